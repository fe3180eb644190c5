/*
 * Lets the user take a photo with the camera and hands the picture to an image compressor. A tap
 * on the image view checks the camera and storage permissions on Android 6.0 and later, and asks
 * for both under request code 3 when either is missing. openCamera runs either straight away or
 * from the permission callback. It fixes photoFile and starts the capture intent with request code
 * 161. onActivityResult then reads that same photoFile, so the path is saved and restored with the
 * instance state while the camera app is in front.
 */
package com.elromex.tspcarsupervise.ui.account.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.tree.AppUtils;

import photo.CompressListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.account.login.presenter.SupervisorPhotoPresenter;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.luban.ImageCompressor;
import com.elromex.tspcarsupervise.utils.luban.PathInputProvider;

import java.io.File;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

public class SupervisorPhotoActivity extends BasePresenterActivity {
    @BindView(R.id.img)
    public ImageView img;
    /**
     * File the camera app writes into. It is set by openCamera and read back in onActivityResult,
     * so it must survive the activity being recreated in between.
     */
    public File photoFile;
    /**
     * Uri handed to the camera app; unlike photoFile it is not kept in the saved instance state.
     */
    public Uri photoUri;
    @Override
    public int getLayoutId() {
        return R.layout.activity_supervisor_photo;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new SupervisorPhotoPresenter();
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.img})
    public void onViewClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must already be granted to skip the request; if either is missing,
            // both are asked for together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限 拒绝过一次
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ToastUtils.showToast("您已经拒绝过一次");
                }
                // Request code 3 is the value onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * 开启相机
     */
    public final void openCamera() {
        // The photo goes to external storage, so without mounted media only a toast is shown and
        // no intent is started.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            String fileDirPath = AppConstants.baseDir;
            FileUtils.createDir(fileDirPath);
            // The name is fixed, so each capture overwrites the previous photo.jpg in the base
            // directory.
            photoFile = new File(AppUtils.concat(fileDirPath, "/photo.jpg"));
            photoUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= 24) {
                photoUri = FileProvider.getUriForFile(this, "com.elromex.tspcarsupervise.fileprovider", photoFile);
            }
            Uri uri = photoUri;
            Intent getImageByCamera = new Intent();
            getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //开启前置摄像头
            getImageByCamera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            // EXTRA_OUTPUT makes the camera write the full image to photoUri, which is why the
            // result is later read from photoFile rather than from the returned Intent.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 161 is the request code that onActivityResult switches on.
            startActivityForResult(getImageByCamera, 161);
        } else {
            ToastUtils.showToast("设备没有SD卡! ");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // Only the first entry, the camera permission, decides whether the camera opens here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.showToast("请允许打开相机！！");
            }
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored; onRestoreInstanceState rebuilds the File from it.
        if (photoFile != null) outState.putString("photoFile", photoFile.getPath());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("photoFile");
        if (path != null) photoFile = new File(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, and nothing is compressed.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 161:
                File file = photoFile;
                ImageCompressor.Builder builder = new ImageCompressor.Builder(this);
                // The compressor reads the captured file by its path and writes its output into
                // the same base directory. The CompressListener built with this activity is the
                // one given the result.
                builder.providers.add(new PathInputProvider(builder, file.getPath()));
                builder.ignoreSize = 100;
                builder.targetDir = AppConstants.baseDir;
                builder.compressListener = new CompressListener(this);
                builder.launch();
                break;

        }
    }
}
