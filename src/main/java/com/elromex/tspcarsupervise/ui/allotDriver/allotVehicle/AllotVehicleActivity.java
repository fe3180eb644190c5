/*
 * Looks up one vehicle by chassis number, typed in or scanned with CaptureActivity, and offers
 * driver binding when the vehicle qualifies. searchByChassisNo checks the number and asks
 * CarStateView to query it. The reply comes back through the listener's queryIsSuccess, which
 * stores carState, shows the details and decides whether the binding button is visible. The
 * binding button forwards carState's fields to AllotDriverActivity, and the header's right button
 * opens AllotRecordActivity. carStateView is released in onDestroy.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle;

import app.tree.AppUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordActivity;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.elromex.tspcarsupervise.view.RippleView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import vehicle.CancelPermissionListener;
import vehicle.ConfirmPermissionListener;
import vehicle.SearchEditorActionListener;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

/**
 * @Description:新绑定司机
 */
public class AllotVehicleActivity extends BasePresenterActivity {
    public static final int defaultIndex = 0;
    /**
     * This field is null until the first queryIsSuccess callback. It is overwritten by every later
     * reply, including failed ones, and the binding button reads it.
     */
    public CarState carState;

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.sl_detail)
    public ScrollView slDetail;
    @BindView(R.id.carStateView)
    public CarStateView carStateView;
    @BindView(R.id.bt_binding_dirver)
    public Button btBindingDirver;
    @BindView(R.id.rv_bt)
    public RippleView rvBt;

    @Override
    public BasePresenter createPresenter() {
        return new AllotVehiclePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_allot_vehicle;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        title.setText("司机分配");
        // The details stay hidden until a query has answered.
        hideViews(slDetail);
        showViews(right);
        right.setText("任务列表");
        // SDK_INT above 22 means API 23 or later, where the camera permission must be requested at
        // run time. Request code 200 identifies the request.
        if (Build.VERSION.SDK_INT>22){
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[] {Manifest.permission.CAMERA},200);
            }
        }
        etSearchNumber.setOnEditorActionListener(new SearchEditorActionListener(this));
        carStateView.setCarStateViewListener(new CarStateView.CarStateViewListener() {
            @Override
            public void showLoadDialog(String message) {
                showMessageDialog(message);
            }

            @Override
            public void dismiss() {
                dismissDialog();
            }

            // success is tested first, so carState's fields are read only for a successful reply.
            // The button shows only when the carrier equals the stored "company" and the status is
            // "总部出库" or "离市". For example, a matching carrier with Status "离市" shows the button,
            // while the same carrier with any other status hides it.
            @Override
            public void queryIsSuccess(boolean success,CarState carState) {
                dismissDialog();
                showViews(slDetail);
                AllotVehicleActivity.this.carState = carState;
                showViews(slDetail);
                if(success && StringUtils.isNotEmpty(AllotVehicleActivity.this.carState.Carrier) && LoginPreferences.getInstance().preferences.getString("company", "").equals(AllotVehicleActivity.this.carState.Carrier)
                        && StringUtils.isNotEmpty(carState.Status) && (carState.Status.equals("总部出库") || carState.Status.equals("离市"))){
                    showViews(rvBt);
                }else {
                    hideViews(rvBt);
                }
            }

            @Override
            public void tel(String phone) {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent _Intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(_Intent);
            }
        });
    }

    @OnClick({R.id.back,R.id.right, R.id.ll_search, R.id.bt_binding_dirver,R.id.iv_search})
    public void onViewClicked(View _View) {
        switch (_View.getId()) {
            case R.id.iv_search:
                // Scanning starts only when a camera is usable. Request code 0 is the code that
                // onActivityResult checks for the scanned number.
                if (CameraUtils.isCameraAvailable()){
                    jumpForResult(CaptureActivity.class,0);
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定",new ConfirmPermissionListener(this))
                            .setNegativeButton("取消",new CancelPermissionListener(this))
                            .show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.right:
                jumpWithBundle(AllotRecordActivity.class,null);
                break;
            case R.id.ll_search:
                searchByChassisNo();
                break;
            case R.id.bt_binding_dirver:
                // Binding forwards whatever the last reply stored; if there has been no reply yet,
                // a toast is shown instead.
                if(StringUtils.isNotEmpty(carState)){
                    Bundle _Bundle = new Bundle();
                    // "source" tells AllotDriverActivity that this bundle carries a vehicle's
                    // status, contact and route rather than an existing task's driver and task id.
                    _Bundle.putString("source","AllotVehicleActivity");
                    _Bundle.putString("cno",carState.ChassisNo);
                    _Bundle.putString("carrier",carState.Carrier);
                    _Bundle.putString("workState",carState.Status);
                    _Bundle.putString("contactPerson",carState.Contact);
                    _Bundle.putString("contactPhone",carState.ContactPhone);
                    _Bundle.putString("pathDesc",carState.PathDesc);
                    jumpWithBundle(AllotDriverActivity.class,_Bundle);
                }else {
                    ToastUtils.showSingleToast("车辆信息为空");
                }
                break;
        }
    }

    /**
     * 根据底盘号查询车辆状态
     */
    public final void searchByChassisNo() {
        String message;
        // An empty number shows a prompt; a number rejected by sverifyLegitimacy shows the invalid-number
        // toast; neither starts a query.
        String chassisNo = AppUtils.getTrimmedText(etSearchNumber);
        if (TextUtils.isEmpty(chassisNo)) {
            message = "请输入底盘号";
        } else if(VerifyCheckString.sverifyLegitimacy(chassisNo)){
            // Under the "sample_user" account, only numbers whose second character is "C" may be
            // queried. For example, "LC12…" passes, while "L812…" stops with the no-permission
            // toast.
            if (LoginPreferences.getInstance().preferences.getString("uname", "").equals("sample_user") && !String.valueOf(chassisNo.charAt(1)).equals("C")){
                ToastUtils.showToast("当前账号无权限查看该车辆状态");
                return;
            }
            // The result arrives later through the listener's queryIsSuccess, not as a return
            // value.
            carStateView.getCarStateByChassisNoNew(chassisNo);
            return;
        }else {
            message = "请输入合法的底盘号";
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the scan started from iv_search, and -1 is Activity.RESULT_OK.
        // The scanned text is placed in the box with the cursor at its end and then goes through
        // the same checks as a typed number.
        if (requestCode == 0 && resultCode == -1){
            Bundle _Bundle = data.getExtras();
            String cno = _Bundle.getString("result");
            etSearchNumber.setText(cno);
            etSearchNumber.setSelection(cno.length());
            searchByChassisNo();
        }
    }

    @Override
    public void onDestroy() {
        // carStateView is released before super.onDestroy, and only when it was bound.
        if(carStateView != null){
            carStateView.release();
        }
        super.onDestroy();
    }
}
