/*
 * Lets the user look up a vehicle's online state by chassis number, typed in, scanned with the
 * capture screen, or picked from the scan record screen. Typed numbers go through searchFromInput,
 * which validates them, and scanned or picked numbers go through fillSearchNumber, which does not;
 * both end in queryByChassisNo, which checks the account rule and hands the query to CarStateView.
 * The view answers through the listener set in initData, which updates the abnormal count, saves
 * scanned numbers to the ScanHelper history and keeps chassisNo for the abnormal detail screen.
 * The isFromScan flag carries the input source from the query to that callback.
 */
package com.elromex.tspcarsupervise.ui.carStateSearch;

import app.tree.AppUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.CarAbnormalDataActivity;
import com.elromex.tspcarsupervise.activity.ScanRecordActivity;
import com.elromex.tspcarsupervise.db.ScanHelper;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

public class CarStateSearchActivity extends BasePresenterActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Number passed as "panNo" to the abnormal detail screen. queryByChassisNo sets it, a
     * successful callback replaces it with the returned ChassisNo when that is not empty, and a
     * failed callback replaces it with the trimmed input text.
     */
    public String chassisNo = "";

    @BindView(R.id.carStateView)
    public CarStateView carStateView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_abnormal_info_num)
    public TextView tvAbnormalInfoNum;
    @BindView(R.id.ll_car_state_search)
    public LinearLayout llCarStateSearch;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.rl_abnormal_detail)
    public RelativeLayout rlAbnormalDetail;

    /**
     * One intent is reused for every abnormal detail click, so only its class and the "panNo"
     * extra are set each time.
     */
    public Intent abnormalDetailIntent;
    public ScanHelper scanHelper;
    /**
     * Set to true by fillSearchNumber and to false by searchFromInput, then read by the success
     * callback to decide whether the number is saved to the scan history.
     */
    public boolean isFromScan = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_onlin_state;
    }

    @Override
    public void initView() {
        showViews(right);
        hideViews(llCarStateSearch);
        title.setText(getResources().getString(R.string.car_online_state_title));
        right.setText(getResources().getString(R.string.scan_record_title));
    }

    @Override
    public void initData() {
        abnormalDetailIntent = new Intent();
        scanHelper = new ScanHelper(this);
        // Runtime permissions exist only above API 22, so older devices skip the camera check; 200
        // is the request code for this request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }
        etSearchNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFromInput();
                }
                // Returning false leaves the IME action unconsumed, so the editor still runs its
                // default handling after the search starts.
                return false;
            }
        });

        carStateView.setCarStateViewListener(new CarStateView.CarStateViewListener() {
            @Override
            public void showLoadDialog(String msg) {
                showMessageDialog(msg);
            }

            @Override
            public void queryIsSuccess(boolean isSuccess, CarState carState) {
                // The query result can arrive after the screen is closing, so views and dialogs
                // are not touched then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissDialog();
                showViews(llCarStateSearch);

                if (isSuccess) {
                    // Defaults to "0" when the result has no IssueCount.
                    String abnormalNum = "0";
                    if (carState != null && StringUtils.isNotEmpty(carState.ChassisNo)) {
                        chassisNo = carState.ChassisNo;
                    }
                    if (isFromScan) {
                        if (etSearchNumber != null) {
                            // This local variable shadows the field, so the history stores the
                            // trimmed input text rather than the ChassisNo returned by the query.
                            String chassisNo = AppUtils.getTrimmedText(etSearchNumber);
                            // Inserts only numbers not already in the history, with the current
                            // local time at second precision as the scan time.
                            if (!chassisNo.equals("") && !scanHelper.find(chassisNo)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String scanTime = simpleDateFormat.format(new Date());
                                scanHelper.insert(chassisNo, scanTime);
                            }
                        }
                    }
                    if (carState != null && !TextUtils.isEmpty(carState.IssueCount)) {
                        abnormalNum = carState.IssueCount;
                    }
                    if (tvAbnormalInfoNum == null) {
                        return;
                    }
                    // Fills the count into the string resource's format placeholder, so an
                    // IssueCount of "3" shows 3 abnormal items.
                    tvAbnormalInfoNum.setText(String.format(getResources().getString(R.string.abnormal_info_num), abnormalNum));
                } else {
                    // After a failed query, the typed text still becomes the number opened by the
                    // abnormal detail screen.
                    if (etSearchNumber != null) {
                        chassisNo = AppUtils.getTrimmedText(etSearchNumber);
                    }
                    if (tvAbnormalInfoNum == null) {
                        return;
                    }
                    tvAbnormalInfoNum.setText(String.format(getResources().getString(R.string.abnormal_info_num), "0"));
                }
            }

            @Override
            public void tel(String phoneNumber) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                // FLAG_ACTIVITY_NEW_TASK opens the dialer in its own task; DIAL only fills in the
                // number and does not place the call.
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }

            @Override
            public void dismiss() {
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.back, R.id.ll_search, R.id.right, R.id.rl_abnormal_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // Hides the soft keyboard before searching, but only when the window's input mode
                // does not already keep it hidden and some view has focus to give a window token.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                searchFromInput();
                break;
            case R.id.iv_search:
                // Without a camera the scanner is not opened. "确定" closes this whole screen, and
                // "取消" only dismisses the dialog.
                if (!CameraUtils.isCameraAvailable()) {
                    new AlertDialog.Builder(this)
                            .setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CarStateSearchActivity.this.finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();

                    return;
                }
                // Request code 0 marks the scanner result in onActivityResult.
                jumpForResult(CaptureActivity.class, 0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.right:
                // Request code 1 marks the scan record result. That screen is read back with
                // result code 2 and a "ChassisNo" extra.
                jumpForResult(ScanRecordActivity.class, 1);
                break;
            case R.id.rl_abnormal_detail:
                abnormalDetailIntent.setClass(CarStateSearchActivity.this, CarAbnormalDataActivity.class);
                abnormalDetailIntent.putExtra("panNo", chassisNo);
                startActivity(abnormalDetailIntent);
                break;
            default:
                break;
        }
    }

    public final void searchFromInput() {
        if (etSearchNumber == null) {
            return;
        }
        // Typed input must pass the sverifyLegitimacy check before a query. Scanned input skips this check.
        isFromScan = false;
        String chassisNo = AppUtils.getTrimmedText(etSearchNumber);

        if (!TextUtils.isEmpty(chassisNo)) {
            if (VerifyCheckString.sverifyLegitimacy(chassisNo)) {
                queryByChassisNo(chassisNo);
            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        } else {
            ToastUtils.showToast("请输入底盘号");
        }
    }

    public void fillSearchNumber(String number) {
        if (etSearchNumber == null) {
            return;
        }
        etSearchNumber.setText(number);
        // Moves the cursor to the end of the filled number.
        etSearchNumber.setSelection(number.length());
        // Set before the query so the success callback sees this number as scanned and records it.
        isFromScan = true;
        if (!TextUtils.isEmpty(number)) {
            queryByChassisNo(number);
        } else {
            ToastUtils.showToast("请输入底盘号");
        }
    }

    public final void queryByChassisNo(String chassisNo) {
        if (TextUtils.isEmpty(chassisNo)) {
            ToastUtils.showToast("请输入查找条件");
        } else {
            // Stored before the query so the abnormal detail screen has a number even if no
            // callback updates it.
            this.chassisNo = chassisNo;
            String unameKey = AppConstants.UNAME;
            // True only when the saved "uname" preference equals this one literal account; with no
            // saved name the default "" leaves the check false.
            boolean loginName = LoginPreferences.getInstance().preferences.getString("uname", "").equals("sample_account");
            // this account may only query chassis numbers whose second character is "C"
            if (loginName) {
                // Reads the second character; a number shorter than two characters is refused.
                String ctt = this.chassisNo.length() > 1 ? String.valueOf(this.chassisNo.charAt(1)) : "";
                if(ctt.equals("C")){
                    carStateView.getCarStateByChassisNoNew(chassisNo);
                }else {
                    ToastUtils.showToast("当前账号无权限查看该车辆状态");
                }
            } else {
                carStateView.getCarStateByChassisNoNew(chassisNo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A scan result arrives in the bundle's "result" extra.
            case 0:
                if (resultCode == CaptureActivity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    fillSearchNumber(bundle.getString("result"));
                }
                // falls through
            case 1:
                // A number picked from the scan record arrives as result code 2, and the query
                // then runs as a scanned number.
                if (resultCode == 2) {
                    Bundle bundle = data.getExtras();
                    fillSearchNumber(bundle.getString("ChassisNo"));
                }
            default:
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new CarStateSearchPresenter();
    }

    @Override
    public void onDestroy() {
        if (carStateView != null) {
            // Releases the view's resources before the base class finishes destroying the
            // activity.
            carStateView.release();
        }
        super.onDestroy();
    }
}
