/*
 * Runs a camera preview behind four shade views that leave a randomly placed capture window, takes
 * a JPEG photo and hands it to PhotoSaveFragment. The surface callback surfaceCreated opens the
 * camera, and configureAndStartPreview sets orientation, sizes, focus and flash, starts the
 * preview and sets readyToCapture. onStop stops and releases the camera, and onResume reopens it
 * when it is null. Clicks go through getEvent: the shutter calls takePicture with this fragment as
 * the JPEG callback. onPictureTaken then computes the image rotation from OrientationListener and
 * replaces the fragment with the save page, passing the top and left shade sizes and a copy of
 * imageParameters. The flash mode persists in shared preferences across stops and in the saved
 * state across recreation.
 */
package com.elromex.tspcarsupervise.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.CameraActivity;
import com.elromex.tspcarsupervise.utils.ScreenUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.SquareCameraPreview;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.listener2.CameraTouchListener;
import app.listener2.PhotoSaveFragment;

import logging.Logger2;

@ContentView(R.layout.fragment_camera)
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PictureCallback {
    /**
     * The camera id opened when there is no saved state.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * cropWidth is the left shade's width and cropHeight the top shade's height; both are set in
     * onViewCreated and sent to the save page as "wight" and "height".
     */
    public  int cropWidth,cropHeight;
    @ViewInject(R.id.tv_shadeTop)
    private TextView tvTop;
    @ViewInject(R.id.tv_shadeBottom)
    private TextView tvBottom;
    @ViewInject(R.id.tv_shadeLeft)
    private TextView tvLeft;
    @ViewInject(R.id.tv_shadeRight)
    private TextView tvRight;
    @ViewInject(R.id.camera_preview_view)
    private SquareCameraPreview mPreviewView;
    @ViewInject(R.id.tack_pic)
    private ImageView takePhotoBtn;
    @ViewInject(R.id.flash_view)
    private ImageView flash;
    @ViewInject(R.id.focus_index)
    private View focusIndex;
    @ViewInject(R.id.back)
    private ImageView back;
    public Activity activity;
    /**
     * Checked and cleared by the shutter click and set again after a successful preview start or a
     * delivered picture, so taps during a capture are ignored.
     */
    public boolean readyToCapture = false;
    /**
     * Set by surfaceCreated; configureAndStartPreview attaches the preview to it.
     */
    public SurfaceHolder surfaceHolder;
    public boolean cameraOpened;
    public int cameraId;
    /**
     * Read back from the camera after each flash click, saved to preferences in onStop and
     * restored in onCreate.
     */
    public String flashMode; // 闪光灯模式
    public Camera camera;
    public Handler handler = new Handler();
    /**
     * Holds screen size, preview size and orientations for the save page; taken from the bundle in
     * onCreate when the fragment is recreated.
     */
    public ImageParameters imageParameters;
    /**
     * Created in onAttach(Context), enabled in onViewCreated and disabled in onStop;
     * onPictureTaken reads its rotation.
     */
    public CameraFragment.OrientationListener orientationListener;

    /**
     * 方向传感器，检测设备导向
     */
    public static class OrientationListener extends OrientationEventListener {
        /**
         * The latest binned device angle; it starts at 0 and keeps its last value while the
         * orientation is unknown.
         */
        public int rotation = 0;

        public OrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /**
         * 方向改变时，把设备的角度归入0、90、180、270四个类别之一
         */
        @Override
        public void onOrientationChanged(int orientation) {
            int newRotation = 0;
            //旋转的角度
            if (orientation != ORIENTATION_UNKNOWN) {
                //根据角度作出切换
                if ((orientation > 315 || orientation <= 45)) {
                    newRotation = 0;
                } else if (orientation > 45 && orientation <= 135) {
                    newRotation = 90;
                } else if (orientation > 135 && orientation <= 225) {
                    newRotation = 180;
                } else if (orientation > 225 && orientation <= 315) {
                    newRotation = 270;
                } else {
                    // We shouldn't ever reach this point
                    throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
                }
                // Written only for known angles, so ORIENTATION_UNKNOWN leaves the previous bin in
                // place.
                rotation = newRotation;
            }
        }
    }

    /**
     * 这个接口是为了监听点击事件的
     */
    @Event(value = {R.id.flash_view, R.id.tack_pic, R.id.back})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back: {
                // Throws if the fragment is detached, before the activity stored in onAttach is
                // finished.
                Objects.requireNonNull((CameraActivity) getActivity());
                activity.finish();
                break;
            }
            case R.id.flash_view: {
                // 选择闪光灯模式
                if (camera != null && camera.getParameters() != null && camera.getParameters().getSupportedFlashModes() != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    String currentFlashMode = camera.getParameters().getFlashMode();
                    List<String> supportFlashModes = camera.getParameters().getSupportedFlashModes();
                    // Click cycle: off goes to on, on goes to auto or else to off, and auto goes
                    // to off; each step happens only when the target mode is supported, otherwise
                    // the mode stays.
                    if (Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode)
                            && supportFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(parameters);
                        flash.setImageResource(R.mipmap.camera_flash_on);
                    } else if (Camera.Parameters.FLASH_MODE_ON.equals(currentFlashMode)) {// Open自动模式
                        if (supportFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                            flash.setImageResource(R.mipmap.camera_flash_auto);
                            camera.setParameters(parameters);
                        } else if (supportFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            flash.setImageResource(R.mipmap.camera_flash_off);
                            camera.setParameters(parameters);
                        }
                    } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(currentFlashMode)
                            && supportFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        flash.setImageResource(R.mipmap.camera_flash_off);
                    }
                    // The mode is read back from the camera so that flashMode matches what the
                    // hardware accepted.
                    flashMode = camera.getParameters().getFlashMode();
                }
                break;
            }
            case R.id.tack_pic: {
                // A photo is refused until CameraActivity has a non-empty location.
                if (StringUtils.isEmpty(((CameraActivity) getActivity()).location)) {
                    ToastUtils.showToast("正在定位，请稍后");
                    return;
                }
                CameraActivity activity = Objects.requireNonNull((CameraActivity) getActivity());
                activity.tvInfo.setText(null);
                // Clearing the flag before takePicture keeps repeated taps from starting a second
                // capture.
                if (readyToCapture) {
                    readyToCapture = false;
                    int rotation = orientationListener.rotation; // 旋转角度
                    // Only the JPEG callback is passed, so onPictureTaken receives compressed JPEG
                    // bytes.
                    camera.takePicture(null, null, null, CameraFragment.this);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start, the flash mode comes from shared preferences with auto as the default;
        // on recreation, the camera id, flash mode and image parameters come from the bundle that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            cameraId = DEFAULT_INDEX;
            SharedPreferences preferences = getActivity().getSharedPreferences("com.example.squarecamera", Context.MODE_PRIVATE);
            flashMode = preferences != null ? preferences.getString("squarecamera__flash_mode",
                    Camera.Parameters.FLASH_MODE_AUTO) : Camera.Parameters.FLASH_MODE_AUTO;
            imageParameters = new ImageParameters();
        } else {
            cameraId = savedInstanceState.getInt("camera_id");
            flashMode = savedInstanceState.getString("flash_mode");
            imageParameters = savedInstanceState.getParcelable("image_info");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host used for finishing and display metrics; androidx's onAttach(Context) also
        // calls this overload.
        this.activity = activity;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener receives sensor updates only after onViewCreated enables it.
        orientationListener = new OrientationListener(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match those read back in onCreate.
        outState.putInt("camera_id", cameraId);
        outState.putString("flash_mode", flashMode);
        outState.putParcelable("image_info", imageParameters);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Random random = new Random();
        //随机访问摄像头取景框
        int min = 30 * ScreenUtils.getScreenHeight() / 100;
        int r = (15 * ScreenUtils.getScreenHeight() / 100) - random.nextInt(Math.abs(min));
        min = 30 * ScreenUtils.getScreenWidth() / 100;
        // The same scheme for width: the right and left shades are 20% plus and minus r1 and
        // together take 40% of the width.
        int r1 = (15 * ScreenUtils.getScreenWidth() / 100) - random.nextInt(Math.abs(min));

        //设置上部阴影view的高度
        ViewGroup.LayoutParams layoutParams_shadeTop = tvTop.getLayoutParams();
        layoutParams_shadeTop.height = (20 * ScreenUtils.getScreenHeight() / 100) + r;
        // The top shade's height is the window's vertical offset, kept for the save page.
        cropHeight = layoutParams_shadeTop.height;
        tvTop.setLayoutParams(layoutParams_shadeTop);

        //设置下部阴影view的高度
        ViewGroup.LayoutParams layoutParams_shadeBoom = tvBottom.getLayoutParams();
        layoutParams_shadeBoom.height = (20 * ScreenUtils.getScreenHeight() / 100) - r;
        tvBottom.setLayoutParams(layoutParams_shadeBoom);

        //设置右部阴影view的宽度
        ViewGroup.LayoutParams layoutParams_shadeRight = tvRight.getLayoutParams();
        layoutParams_shadeRight.width = (20 * ScreenUtils.getScreenWidth() / 100) + r1;
        tvRight.setLayoutParams(layoutParams_shadeRight);

        //设置左部阴影view的宽度
        ViewGroup.LayoutParams layoutParams_shadeLeft = tvLeft.getLayoutParams();
        layoutParams_shadeLeft.width = (20 * ScreenUtils.getScreenWidth() / 100) - r1;
        // The left shade's width is the window's horizontal offset, kept for the save page.
        cropWidth = layoutParams_shadeLeft.width;
        tvLeft.setLayoutParams(layoutParams_shadeLeft);

        orientationListener.enable();
        // Opening the camera waits for the surfaceCreated callback registered here.
        mPreviewView.getHolder().addCallback(this);

        imageParameters.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        //检查窗口大小
        if (savedInstanceState == null) {
            //视图树的观察者
            mPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

                    int measuredWidth = displayMetrics.widthPixels; // 手机屏幕的宽
                    int measuredHeight = displayMetrics.heightPixels; // 手机屏幕的高
                    imageParameters.screenWidth = measuredWidth;
                    imageParameters.screenHeight = measuredHeight;

                    imageParameters.previewWidth = mPreviewView.getViewWidth();
                    imageParameters.previewHeight = mPreviewView.getViewHeight();
                    // Overwrites the measured view size with half the gap between screen height
                    // and width; for example, 1080 by 1920 gives 420 for both.
                    imageParameters.previewWidth = imageParameters.previewHeight = Math.abs(imageParameters.screenHeight - imageParameters.screenWidth) / 2;
                    // Removing itself makes the measurement run only on the first layout pass.
                    mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder must be stored before configureAndStartPreview attaches the preview to it.
        this.surfaceHolder = holder;
        openCamera(cameraId);
        configureAndStartPreview();
    }

    /**
     * 打开指定id的相机并交给预览控件
     */
    public final void openCamera(int id) {
        // On failure the exception is logged and camera keeps its previous value;
        // configureAndStartPreview returns early when that is null.
        try {
            camera = Camera.open(id);
            mPreviewView.setCamera(camera);
        } catch (Exception exp) {
            Logger2.tree.log("Can't open camera with id " + id, new Object[0]);
            exp.printStackTrace();
        }
    }

    //拿到可用照相机时，后台进行的操作，保存界面等等
    public final void configureAndStartPreview() {
            // Nothing is configured when no camera could be opened.
            if (camera == null) {
                return;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int degrees = 0;
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int displayOrientation;
            // 前置摄像头
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera: the sum of sensor angle and display rotation is inverted, so
                // sensor 270 with display 0 gives 90.
                displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
            } else {  // 后置摄像头
                // Back camera: sensor angle minus display rotation, so sensor 90 with display 0
                // gives 90 and with display 90 gives 0.
                displayOrientation = (info.orientation - degrees + 360) % 360;
            }
            imageParameters.displayOrientation = displayOrientation;
            imageParameters.layoutOrientation = degrees;
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            // Preview and picture sizes use the same 4:3 rule, so both share one aspect ratio.
            Camera.Size previewSize = findBestSize(supportedPreviewSizes);
            Camera.Size pictureSize = findBestSize(supportedPictureSizes);
            try {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            } catch (Exception ex) {
                // If setting the sizes throws, fresh parameters are taken and the camera's default
                // sizes stay.
                parameters = camera.getParameters();
            }
            List<String> mSupportedFocusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only where supported; otherwise the default focus
            // mode stays.
            if (mSupportedFocusModes.contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            // The remembered flash mode is applied only if supported; the icon shows on, off, or
            // auto for any other mode.
            if (flashMode != null && supportedFlashModes != null && supportedFlashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                if (flash != null) {
                    flash.setImageResource(Camera.Parameters.FLASH_MODE_ON.equals(flashMode) ? R.mipmap.camera_flash_on
                            : Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) ? R.mipmap.camera_flash_off
                            : R.mipmap.camera_flash_auto);
                }
            }
            // Every parameter change above reaches the camera only through this one call.
            camera.setParameters(parameters);
            mPreviewView.setOnTouchListener(new CameraTouchListener(this));
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                // The shutter is enabled only after startPreview returned without an exception.
                readyToCapture = true;
                // 预览启动后允许手动对焦
                if (mPreviewView != null) {
                    mPreviewView.setIsFocusReady(true);
                }
            } catch (IOException e) {
                Logger2.tree.log("Can't start camera preview due to IOException " + e, new Object[0]);
                e.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
    }

    public final void stopPreview() {
        // Capture and manual focus are turned off before the preview stops, so taps do not reach a
        // stopped camera.
        readyToCapture = false;
        if (mPreviewView != null) {
            mPreviewView.setIsFocusReady(false);
        }
        // Callers must ensure camera is non-null; onStop and onResume check it before calling.
        camera.stopPreview();
        mPreviewView.setCamera(null);
    }

    /**
     * 选择宽高比为4:3且宽度最大的尺寸，找不到时返回最后一个
     */
    public final Camera.Size findBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size s : sizes) {
            // Integer division makes this a loose check: 1920 by 1440 gives 480 and 480 and
            // passes, while 1920 by 1080 gives 480 and 360 and fails.
            boolean isDesireRatio = (s.width / 4) == (s.height / 3);
            // Among matching sizes the widest wins, and a tie keeps the earlier entry.
            boolean isBetterSize = (bestSize == null || s.width > bestSize.width);
            if (isDesireRatio && isBetterSize) {
                bestSize = s;
            }
        }
        if (bestSize == null) {
            Logger2.tree.log("cannot find the best camera size", new Object[0]);
            // With no 4:3 size, the last entry of the camera's list is used.
            return sizes.get(sizes.size() - 1);
        }
        return bestSize;
    }

    /**
     * 当Surface尺寸改变的时候调用此方法
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 当Surface被销毁的时候调用此方法
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int rotation = orientationListener.rotation; // 旋转角度
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int orientation;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: sensor angle minus device rotation, so 270 minus 90 gives 180; back
            // camera: the sum, so 90 plus 270 wraps to 0.
            orientation = (info.orientation - rotation + 360) % 360;
        } else {
            orientation = (info.orientation + rotation) % 360;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int width=cropWidth;
        int height=cropHeight;
        // 复制一份图片参数交给保存页面
        ImageParameters imageInfo = new ImageParameters();
        imageInfo.isPortrait = imageParameters.isPortrait;
        imageInfo.displayOrientation = imageParameters.displayOrientation;
        imageInfo.layoutOrientation = imageParameters.layoutOrientation;
        imageInfo.previewHeight = imageParameters.previewHeight;
        imageInfo.previewWidth = imageParameters.previewWidth;
        imageInfo.screenHeight = imageParameters.screenHeight;
        imageInfo.screenWidth = imageParameters.screenWidth;
        Fragment saveFragment = new PhotoSaveFragment();
        Bundle args = new Bundle();
        // The save page gets the window offsets, the JPEG bytes, the computed rotation and the
        // copied parameters under these keys.
        args.putInt("wight",width);
        args.putInt("height",height);
        args.putByteArray("bitmap_byte_array",data);
        args.putInt("rotation",orientation);
        args.putParcelable("image_info",imageInfo);
        saveFragment.setArguments(args);
        // Adding to the back stack lets back navigation return to this camera page.
        transaction.replace(R.id.fragment_container, saveFragment, PhotoSaveFragment.TAG)
                .addToBackStack(null).commit();
        // Re-enables the shutter that the click handler cleared.
        readyToCapture = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened only when onStop has released it, so resuming while it is open
        // does nothing.
        if (camera == null) {
            //如果相机被锁定就从播放器停留上锁相机
            if (camera != null) {
                stopPreview();
                camera.release();
                camera = null;
            }
            openCamera(cameraId);
            configureAndStartPreview();
        }
    }

    @Override
    public void onStop() {
        // Sensor updates stop while the fragment is not visible.
        orientationListener.disable();
        // 停止相机预览和释放资源
        if (camera != null) {
            // stopPreview runs before release because it still uses camera; setting camera to null
            // then lets onResume reopen it.
            stopPreview();
            camera.release();
            camera = null;
        }

        Context context = getActivity();
        String value = flashMode;
        // The flash mode is saved so the next fresh onCreate can restore it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.squarecamera", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("squarecamera__flash_mode", value);
            editor.apply();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored; request code 1 is handled here and every other code
        // goes to the superclass.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 1:
                    data.getData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * These static accessors give classes outside the fragment the private injected preview and
     * focus indicator views.
     */
    public static SquareCameraPreview getPreviewView(CameraFragment cameraFragment) {
       return cameraFragment.mPreviewView;
    }

    public static View getFocusIndex(CameraFragment cameraFragment) {
        return cameraFragment.focusIndex;
    }
}
