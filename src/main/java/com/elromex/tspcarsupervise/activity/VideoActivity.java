/*
 * The record button has three states, kept in recording and in the visibility of videoView: stop a
 * running recording, leave playback for the preview, or start a new recording. startRecord hands
 * the camera to a MediaRecorder and stopRecord takes it back. previewReady and camera are not set
 * in this class's methods, and recording is refused until previewReady is true. videoPath names
 * only a finished recording: it is cleared when starting or stopping fails, which also blocks
 * playback and the OK button.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import java.io.File;

import app.listener.VideoCompletionListener;
import app.listener.VideoRecorderErrorListener;
import app.listener.VideoSurfaceCallback;
import logging.Logger2;

/**
 * 录像页面：相机预览 + MediaRecorder 录制，可回放，确定后以结果码 1001 返回视频路径（extra "result"）。
 */
public class VideoActivity extends AppCompatActivity {
    public static final int RESULT_VIDEO = 1001;
    public Camera camera;
    public boolean previewReady;
    public MediaRecorder recorder;
    public boolean recording;
    public SurfaceView surfaceView;
    public VideoView videoView;
    private Button btnVideoPlay;
    public Button btnVideoRecord;
    public String cno;
    public String folderPath;
    public String videoPath;

    public static Button getBtnVideoPlay(VideoActivity activity) {
        return activity.btnVideoPlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        cno = getIntent().getStringExtra("cno");
        folderPath = getIntent().getStringExtra("VIDEO_FOLDER_PATH");
        surfaceView = findViewById(R.id.surface_view);
        videoView = findViewById(R.id.video_view);
        btnVideoPlay = findViewById(R.id.btn_video_play);
        btnVideoRecord = findViewById(R.id.btn_video_record);
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        btnVideoRecord.setOnClickListener(v -> {
            if (recording) {
                stopRecord();
            } else if (videoView.getVisibility() == View.VISIBLE) {
                // 回放中：回到相机预览，再点一次开始录制
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                btnVideoPlay.setBackgroundResource(R.mipmap.vvc_ic_media_play);
            } else {
                startRecord();
            }
        });
        btnVideoPlay.setOnClickListener(v -> play());
        findViewById(R.id.btn_video_ok).setOnClickListener(v -> {
            if (videoPath == null || recording) {
                ToastUtils.showToast("请先录像");
                return;
            }
            setResult(RESULT_VIDEO, new Intent().putExtra("result", videoPath));
            finish();
        });
    }

    public void startRecord() {
        if (!previewReady) {
            ToastUtils.showToast("相机未就绪");
            return;
        }
        // Each recording gets a new name from the vehicle number and the current time, joined
        // directly to folderPath; for example folder /v/, cno A1 and time 123 give /v/A1_123.mp4,
        // replacing the earlier path.
        videoPath = folderPath + cno + "_" + System.currentTimeMillis() + ".mp4";
        try {
            recorder = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder can take it over.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format, and the format before
            // encoders and size.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            // 1024 * 1024 = 1,048,576 bits per second.
            recorder.setVideoEncodingBitRate(1024 * 1024);
            // Marks the file to be shown rotated by 90 degrees.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOnErrorListener(new VideoRecorderErrorListener(this));
            // prepare must succeed before start; an exception from either one lands in the catch
            // below.
            recorder.prepare();
            recorder.start();
            recording = true;
            btnVideoRecord.setText("停止");
        } catch (Exception e) {
            Logger2.logError(e);
            // Releases the recorder and relocks the camera for the preview; clearing the path
            // keeps play and OK refusing.
            recorder.release();
            recorder = null;
            camera.lock();
            videoPath = null;
            ToastUtils.showToast("录制出错");
        }
    }

    public void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制时间太短，没有写入数据
            new File(videoPath).delete();
            videoPath = null;
        }
        // Runs on both paths, so the recorder is freed and the camera is locked back for the
        // preview even after a failed stop.
        recorder.release();
        recorder = null;
        recording = false;
        camera.lock();
        btnVideoRecord.setText("录制");
    }

    public void play() {
        if (videoPath == null || recording) {
            return;
        }
        // A tap while playing pauses; the next tap resumes from the same spot, because the view is
        // still visible and setVideoPath is skipped.
        if (videoView.isPlaying()) {
            videoView.pause();
            btnVideoPlay.setBackgroundResource(R.mipmap.vvc_ic_media_play);
            return;
        }
        // Only the first play after recording, or after leaving playback, swaps the preview for
        // the video view and loads the file.
        if (videoView.getVisibility() != View.VISIBLE) {
            surfaceView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
        }
        videoView.start();
        btnVideoPlay.setBackgroundResource(R.mipmap.vvc_ic_media_pause);
    }

    @Override
    protected void onPause() {
        // A running recording is stopped when the screen leaves the foreground, so its file is
        // either finished or deleted.
        if (recording) {
            stopRecord();
        }
        super.onPause();
    }
}
