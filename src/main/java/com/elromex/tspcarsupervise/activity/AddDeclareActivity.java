/*
 * Collects a fault declaration (reporter name, phone, address, chassis number, device number and
 * five photos) and posts it as one multipart request. Tapping one of five photo rows records the
 * slot in selectedIndex, checks that the chassis and device numbers are filled in, obtains camera
 * permission, and launches the camera into a timestamped file. The result is compressed, and
 * showCapturedPhoto stores the compressed file in the matching photoFileN field. onCreate gives
 * this activity to a text watcher on each input, and submitEvent reads the String fields rather
 * than the EditTexts. Leaving after anything is entered asks for confirmation first.
 */
package com.elromex.tspcarsupervise.activity;

import app.tree.FileSizeUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.device.CommonUtils;

import app.base.BaseToolbarActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.luban.ImageCompressor;
import com.elromex.tspcarsupervise.utils.luban.PathInputProvider;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listener.AddDeclareAddressWatcher;
import app.listener.AddDeclareNumberWatcher;
import app.listener.AddDeclareUserWatcher;
import app.listener.DeviceNumberWatcher;
import app.listener.AddDeclareQueryWatcher;
import app.listener.DeclareSubmitCallback;
import app.listener.AddDeclareCancelListener;
import app.listener.AddDeclarePermissionRequestListener;
import app.listener.CompressResultCallback;

import logging.Logger2;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_declare)
public class AddDeclareActivity extends BaseToolbarActivity {

    /**
     * Request code passed to startActivityForResult; onActivityResult handles only results that
     * carry it.
     */
    public static final int REQUEST_CAPTURE = 0;
    /**
     * Photo slot from 1 to 5 that the user tapped last; 0 means none yet. It must still name the
     * same slot when the permission result and showCapturedPhoto arrive, because both read it
     * instead of taking a slot argument.
     */
    public int selectedIndex = 0;

    @ViewInject(R.id.ll_1)
    private LinearLayout ll_1;
    @ViewInject(R.id.ll_2)
    private LinearLayout ll_2;
    @ViewInject(R.id.ll_3)
    private LinearLayout ll_3;
    @ViewInject(R.id.ll_4)
    private LinearLayout ll_4;
    @ViewInject(R.id.ll_5)
    private LinearLayout ll_5;
    @ViewInject(R.id.img_1)
    private ImageView img_1;
    @ViewInject(R.id.img_2)
    private ImageView img_2;
    @ViewInject(R.id.img_3)
    private ImageView img_3;
    @ViewInject(R.id.img_4)
    private ImageView img_4;
    @ViewInject(R.id.img_5)
    private ImageView img_5;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_telephoneNo)
    private EditText et_telephoneNo;
    @ViewInject(R.id.et_deviceNo)
    private EditText et_deviceNo;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.et_chassisNo)
    private EditText et_chassisNo;
    @ViewInject(R.id.shoot_status_1)
    private TextView shoot_status_1;
    @ViewInject(R.id.shoot_status_2)
    private TextView shoot_status_2;
    @ViewInject(R.id.shoot_status_3)
    private TextView shoot_status_3;
    @ViewInject(R.id.shoot_status_4)
    private TextView shoot_status_4;
    @ViewInject(R.id.shoot_status_5)
    private TextView shoot_status_5;

    /**
     * Target of the capture in progress, as the Uri handed to the camera app. photoFile is the
     * same location as a File. Only one capture can be pending, because each launch overwrites
     * both.
     */
    public Uri photoUri;
    public File photoFile;
    /**
     * These form values start as null and are read by submitEvent and handleExit; null counts as
     * "not filled in".
     */
    public String reporterName = null;
    public String phoneNo = null;
    public String address = null;
    public String chassisNo = null;
    public String deviceNo = null;
    /**
     * Sum of the five int sizes from FileSizeUtils, sent as the fileSize form field.
     */
    public Long totalFileSize = 0L;
    /**
     * Compressed photo for each slot, set by showCapturedPhoto. Submission requires all five to be
     * non-null.
     */
    public File photoFile1 = null;
    public File photoFile2 = null;
    public File photoFile3 = null;
    public File photoFile4 = null;
    public File photoFile5 = null;
    /**
     * SpotsDialog created at the end of onCreate and shown when the upload starts.
     */
    public AlertDialog progressDialog = null;

    /**
     * 拍照
     */
    @Event(value = {R.id.ll_1,R.id.ll_2,R.id.ll_3,R.id.ll_4,R.id.ll_5})
    private void getEvent(View view){
        // Each row records its slot number before validation, so a later permission grant still
        // knows which slot to capture.
        switch (view.getId()){
            case R.id.ll_1:
                this.selectedIndex = 1;
                this.validateAndCapture(1);
                break;
            case R.id.ll_2:
                this.selectedIndex = 2;
                this.validateAndCapture(2);
                break;
            case R.id.ll_3:
                this.selectedIndex = 3;
                this.validateAndCapture(3);
                break;
            case R.id.ll_4:
                this.selectedIndex = 4;
                this.validateAndCapture(4);
                break;
            case R.id.ll_5:
                this.selectedIndex = 5;
                this.validateAndCapture(5);
                break;
        }
    }

    /**
     * Checks run in this order, and the first failure shows its own message: address present,
     * chassis number format, name and phone present, device number present, all five photos taken,
     * and finally an 11-character phone number.
     */
    @Event(value = R.id.submit)
    private void submitEvent(View view){
        Logger2.PRINTER.log("file1=" + photoFile1);
        if(this.address != null){
            // validateChassisNo returns false for null, so an empty chassis field shows the
            // chassis message, not the generic one.
            if(this.validateChassisNo(this.chassisNo)){
                if(this.reporterName != null && this.phoneNo!= null){
                    if(this.chassisNo != null){
                        if(this.deviceNo != null){
                            if(photoFile1 != null && photoFile2 != null && photoFile3 != null && photoFile4 != null && photoFile5 != null){
                                // Only the length is checked here; for example, a 10-character
                                // phone shows the error dialog and nothing is sent.
                                if(this.phoneNo.length() != 11){
                                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Sorry")
                                            .setContentText("请填写11位数字电话号码")
                                            .setConfirmText("确认")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            })
                                            .show();
                                }else {
                                    // Sizes are truncated to int and widened back to Long before
                                    // summing, so the total loses any fraction each file's size
                                    // had.
                                    int size1 = (int) FileSizeUtils.getFileSize(photoFile1.getAbsolutePath(), 1);
                                    int size2 = (int) FileSizeUtils.getFileSize(photoFile2.getAbsolutePath(), 1);
                                    int size3 = (int) FileSizeUtils.getFileSize(photoFile3.getAbsolutePath(), 1);
                                    int size4 = (int) FileSizeUtils.getFileSize(photoFile4.getAbsolutePath(), 1);
                                    int size5 = (int) FileSizeUtils.getFileSize(photoFile5.getAbsolutePath(), 1);
                                    this.totalFileSize = Long.valueOf(size1) + Long.valueOf(size2) + Long.valueOf(size3) + Long.valueOf(size4) + Long.valueOf(size5);
                                    progressDialog.show();
                                    LoginPreferences loginPreferences = LoginPreferences.getInstance();
                                    int uid = loginPreferences.preferences.getInt("user_uid", 0);
                                    String filePath = CommonUtils.uploadApplyUrl;
                                    RequestParams params = new RequestParams(filePath);
                                    // Five parts share the name "files" and are added in slot
                                    // order 1 to 5, so the server receives them in that order.
                                    params.addHeader("Content-Type", "multipart/form-data");
                                    params.addBodyParameter("files", photoFile1);
                                    params.addBodyParameter("files", photoFile2);
                                    params.addBodyParameter("files", photoFile3);
                                    params.addBodyParameter("files", photoFile4);
                                    params.addBodyParameter("files", photoFile5);
                                    params.addBodyParameter("uid", String.valueOf(LoginPreferences.getInstance().preferences.getInt("user_uid", 0)));
                                    params.addBodyParameter("ruser", this.reporterName);
                                    params.addBodyParameter("phone", this.phoneNo);
                                    params.addBodyParameter("address", this.address);
                                    params.addBodyParameter("cno", this.chassisNo);
                                    params.addBodyParameter("did", this.deviceNo);
                                    params.addBodyParameter("fileSize", totalFileSize + "");

                                    // The request URI and its parameters are logged before
                                    // sending, which helps when comparing with the server side.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append("url=").append(params.getUri());
                                    stringBuilder.append("\n json=").append(params.toString());

                                    Logger2.PRINTER.log(stringBuilder.toString());

                                    // The callback gets this activity, so the response handling
                                    // can reach its dialog and state.
                                    x.http().post(params, new DeclareSubmitCallback(this));
                                }
                            }else {
                                ToastUtils.showToast("请拍摄照片");
                            }
                        }else {
                            ToastUtils.showToast("请填写合法的设备编号");
                        }
                    }else {
                        ToastUtils.showToast("请填写完所有内容");
                    }
                }else {
                    ToastUtils.showToast("请填写完所有内容");
                }
            }else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        }else {
            ToastUtils.showToast("请填写完所有内容");
        }
    }

    /**
     * 点击编辑框时使其可获取焦点
     */
    public View.OnClickListener editTextClickListener = new View.OnClickListener() {
        // A field becomes focusable only when tapped; each case handles one of the five inputs.
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.et_telephoneNo:
                    et_telephoneNo.setFocusable(true);
                    break;
                case R.id.et_name:
                    et_name.setFocusable(true);
                    break;
                case R.id.et_address:
                    et_address.setFocusable(true);
                    break;
                case R.id.et_chassisNo:
                    et_chassisNo.setFocusable(true);
                    break;
                case R.id.et_deviceNo:
                    et_deviceNo.setFocusable(true);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews and the listener setup below, because they use the
        // injected toolbar and EditTexts.
        x.view().inject(this);
        showLoadingDialog();
        initViews();

        // The back arrow and the hardware back key both go through handleExit, so both get the
        // same unsaved-data check.
        toolbar.setNavigationIcon(R.mipmap.ic_top_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });

        et_name.setOnClickListener(editTextClickListener);
        et_telephoneNo.setOnClickListener(editTextClickListener);
        et_deviceNo.setOnClickListener(editTextClickListener);
        et_chassisNo.setOnClickListener(editTextClickListener);
        et_address.setOnClickListener(editTextClickListener);
        // Each watcher receives this activity; the matching String field is what the rest of this
        // class reads.
        et_address.addTextChangedListener(new AddDeclareAddressWatcher(this));
        et_chassisNo.addTextChangedListener(new AddDeclareNumberWatcher(this));
        et_name.addTextChangedListener(new AddDeclareUserWatcher(this));
        et_deviceNo.addTextChangedListener(new DeviceNumberWatcher(this));
        et_telephoneNo.addTextChangedListener(new AddDeclareQueryWatcher(this));

        progressDialog = new SpotsDialog(this, "处理中");
    }

    /**
     * Both numbers are required first because launchCamera puts them into the photo file name; an
     * empty value stops here with an error toast.
     */
    public final void validateAndCapture(int whichPhoto) {
        if (!StringUtils.isNotEmpty(this.chassisNo)) {
            ToastUtils.showErrorToast("请填写底盘号");
            return;
        }

        if (!StringUtils.isNotEmpty(this.deviceNo)) {
            ToastUtils.showErrorToast("请填写设备编号");
            return;
        }

        // Slot numbers outside 1 to 5 fall through and do nothing.
        switch (whichPhoto) {
            case 1:
                this.checkCameraPermission(1);
                break;

            case 2:
                this.checkCameraPermission(2);
                break;

            case 3:
                this.checkCameraPermission(3);
                break;

            case 4:
                this.checkCameraPermission(4);
                break;

            case 5:
                this.checkCameraPermission(5);
                break;
        }
    }

    /**
     * If the permission is already granted, the camera starts at once. Otherwise the request goes
     * out with code 1, and onRequestPermissionsResult relaunches using selectedIndex, not the
     * whichPhoto argument.
     */
    public final void checkCameraPermission(int whichPhoto) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Camera权限还未授予
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // When Android reports that a rationale should be shown, a dialog with separate OK
                // and Cancel listeners appears instead of a direct request.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("Test")
                        .setPositiveButton("Ok", new AddDeclarePermissionRequestListener(this, Manifest.permission.CAMERA))
                        .setNegativeButton("Cancel", new AddDeclareCancelListener(this))
                        .create();
                alertDialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        1);
            }
        } else {
            // Camera权限已经授予过，直接拍照
            this.launchCamera(whichPhoto);
        }
    }

    /**
     * Builds a file name of 14 timestamp digits (year, then month, day, hour, minute and second,
     * each padded to two digits; for example, month 3 becomes "03"), followed by
     * "_chassis_device_slot". It then launches the camera to write there.
     */
    public final void launchCamera(int id) {
        // 准备好文件夹
        com.elromex.tspcarsupervise.utils.FileUtils.createDir(AppConstants.imageDir);

        // 准备好fileName
        StringBuilder stringBuilder = new StringBuilder();
        String fileName;
        Calendar h_calendar = Calendar.getInstance();
        stringBuilder.append(h_calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added to give the calendar month.
        int month = h_calendar.get(Calendar.MONTH) + 1;
        stringBuilder.append(month < 10 ? "0" + month : month);
        int day = h_calendar.get(Calendar.DAY_OF_MONTH);
        stringBuilder.append(day < 10 ? "0" + day : day);
        int h = h_calendar.get(Calendar.HOUR_OF_DAY);
        stringBuilder.append(h < 10 ? "0" + h : h);
        int m = h_calendar.get(Calendar.MINUTE);
        stringBuilder.append(m < 10 ? "0" + m : m);
        int s = h_calendar.get(Calendar.SECOND);
        stringBuilder.append(s < 10 ? "0" + s : s);
        stringBuilder.append("_" + this.chassisNo + "_" + this.deviceNo + "_" + id);
        // On a name clash, suffixes "(1)", "(2)" and so on are tried until a free one is found.
        // For example, if base.jpg and base(1).jpg exist, the result is base(2).jpg.
        if (new File(AppConstants.imageDir + stringBuilder.toString() + ".jpg").exists()) {
            StringBuilder stringBuilder_new = new StringBuilder(stringBuilder);
            int max = stringBuilder.length();
            String filename_new;
            for (int i = 1; i < Integer.MAX_VALUE; ++i) {
                stringBuilder_new.append('(').append(i).append(')').append(".jpg");
                filename_new = stringBuilder_new.toString();
                if (new File(AppConstants.imageDir + filename_new).exists()) {
                    // Trims the builder back to the base name so the next attempt appends a fresh
                    // suffix.
                    stringBuilder_new.delete(max, stringBuilder_new.length());
                } else {
                    stringBuilder = stringBuilder_new;
                    break;
                }
            }
        } else {
            stringBuilder.append(".jpg");
        }
        // Paths are formed by plain concatenation with imageDir, so imageDir must end with a
        // separator for the file to land inside it.
        fileName = stringBuilder.toString();
        // 指定拍照后的图片路径和名称
        this.photoFile = new File(AppConstants.imageDir + fileName);

        // 打开摄像头拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            this.photoUri = FileProvider.getUriForFile(AddDeclareActivity.this,
                    "com.elromex.tspcarsupervise.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            this.photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT makes the camera write the full image to photoUri instead of returning a
        // thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("id", id);
        this.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Accepts one uppercase letter followed by seven digits, or eight digits. For example,
     * "A1234567" and "12345678" pass, while "a1234567" and "A123456" fail. matches() requires the
     * whole string to fit.
     */
    private boolean validateChassisNo(String chassisNo) {
        if (chassisNo == null) {
            return false;
        }
        Matcher matcher_1 = Pattern.compile("[A-Z]{1}[0-9]{7}").matcher(chassisNo);
        if (matcher_1.matches()) {
            return true;
        } else {
            Matcher matcher_2 = Pattern.compile("[0-9]{8}").matcher(chassisNo);
            if (matcher_2.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled captures and other request codes are ignored, so the slot keeps its previous
        // photo.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE) {
            // A content Uri's path is not a file path, so on API 24 and above the path comes from
            // photoFile. Below that, the file Uri's encoded path is the file path itself.
            String path = Build.VERSION.SDK_INT >= 24 ? String.valueOf(photoFile) : photoUri.getEncodedPath();
            ImageCompressor.Builder builder = new ImageCompressor.Builder(this);
            builder.providers.add(new PathInputProvider(builder, path));
            builder.ignoreSize = 100;
            // Compressed output goes into the same directory as the original capture.
            builder.targetDir = AppConstants.imageDir;
            builder.compressListener = new CompressResultCallback(this, path);
            builder.launch();
        }
    }

    @Override
    public void onResultReceived(String result) {
    }

    /**
     * 显示拍摄的照片
     *
     * @param activity
     */
    public static void showCapturedPhoto(AddDeclareActivity activity, File compressedFile,
                                         String absolutePath) {

        switch (activity.selectedIndex) {
            case 1:
                x.image().bind(activity.img_1, absolutePath);
                // This "已拍摄" text is what handleExit compares against, so a filled slot makes exit
                // ask for confirmation.
                activity.shoot_status_1.setText("已拍摄");
                activity.shoot_status_1.setTextColor(Color.rgb(6, 5, 255));
                activity.photoFile1 = compressedFile;
                break;

            case 2:
                x.image().bind(activity.img_2, absolutePath);
                activity.shoot_status_2.setText("已拍摄");
                activity.shoot_status_2.setTextColor(Color.rgb(6, 5, 255));
                activity.photoFile2 = compressedFile;
                break;

            case 3:
                x.image().bind(activity.img_3, absolutePath);
                activity.shoot_status_3.setText("已拍摄");
                activity.shoot_status_3.setTextColor(Color.rgb(6, 5, 255));
                activity.photoFile3 = compressedFile;
                break;

            case 4:
                x.image().bind(activity.img_4, absolutePath);
                activity.shoot_status_4.setText("已拍摄");
                activity.shoot_status_4.setTextColor(Color.rgb(6, 5, 255));
                activity.photoFile4 = compressedFile;
                break;

            case 5:
                x.image().bind(activity.img_5, absolutePath);
                activity.shoot_status_5.setText("已拍摄");
                activity.shoot_status_5.setTextColor(Color.rgb(6, 5, 255));
                activity.photoFile5 = compressedFile;
                break;
        }
    }

    @Override
    public String getTitleText() {
        return "故障申报";
    }

    /**
     * These static accessors expose the private EditTexts to code outside this class that receives
     * the activity.
     */
    public static EditText getNameInput(AddDeclareActivity a) { return a.et_name; }
    public static EditText getTelephoneNoInput(AddDeclareActivity a) { return a.et_telephoneNo; }
    public static EditText getDeviceNoInput(AddDeclareActivity a) { return a.et_deviceNo; }
    public static EditText getAddressInput(AddDeclareActivity a) { return a.et_address; }
    public static EditText getChassisNoInput(AddDeclareActivity a) { return a.et_chassisNo; }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 捕获back事件，将数据清空
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 reacts only to the first key event, so holding back does not open
        // several dialogs. Returning true stops the default back handling from finishing the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            this.handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            // Code 1 is the code used by checkCameraPermission. An empty grantResults array, as
            // when the request is interrupted, counts as not granted.
            case 1:

                boolean granted = grantResults.length == 1
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    // The slot comes from selectedIndex, set when the row was tapped. A value of 0
                    // or any other unknown value starts nothing.
                    switch (selectedIndex) {

                        case 1:
                            this.launchCamera(1);
                            break;

                        case 2:
                            this.launchCamera(2);
                            break;

                        case 3:
                            this.launchCamera(3);
                            break;

                        case 4:
                            this.launchCamera(4);
                            break;

                        case 5:
                            this.launchCamera(5);
                            break;

                        default:
                            break;
                    }
                }
                break;

            // Other request codes are passed on to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * The activity finishes right away only when every form field is still null and all five
     * status labels read "未拍摄". Any entered text or taken photo brings up a yes/no confirmation
     * first.
     */
    public void handleExit() {
        if(this.deviceNo == null
                && this.reporterName == null
                && this.phoneNo == null
                && this.address == null
                && this.chassisNo == null
                && this.shoot_status_1.getText().toString().equals("未拍摄")
                && this.shoot_status_2.getText().toString().equals("未拍摄")
                && this.shoot_status_3.getText().toString().equals("未拍摄")
                && this.shoot_status_4.getText().toString().equals("未拍摄")
                && this.shoot_status_5.getText().toString().equals("未拍摄")
        ){
            this.finish();
        }else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("退出后将不保存数据，是否退出？")
                    .setConfirmText("是")
                    .setCancelText("否")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                            // Confirming clears the five previews, calls delete on the cache
                            // directory File, and finishes. Choosing "否" leaves the form
                            // unchanged.
                            AddDeclareActivity.this.img_1.setImageBitmap(null);
                            AddDeclareActivity.this.img_2.setImageBitmap(null);
                            AddDeclareActivity.this.img_3.setImageBitmap(null);
                            AddDeclareActivity.this.img_4.setImageBitmap(null);
                            AddDeclareActivity.this.img_5.setImageBitmap(null);
                            AddDeclareActivity.this.getCacheDir().delete();
                            AddDeclareActivity.this.finish();
                        }
                    }).show();
        }
    }


}
