/*
 * Screen for adding a driver or editing an existing one. The "state" extra picks the mode: in edit
 * mode the fields are filled from the DriverInfo extra and the matching license type is
 * preselected. The license type is picked from a single-choice dialog. Submitting checks the
 * fields in a fixed order and then calls the presenter's addDriver or editDriver, depending on the
 * button text. The presenter replies with onAddSuccess, onEditSuccess or showError, and each of
 * them closes the loading dialog.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.add;

import app.tree.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Pattern;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.model.ApiResult;

import driver.DrivingLicenseConfirmListener;
import driver.DrivingLicenseTypeListener;

/**
 * 添加/修改司机
 */
public class AddDriverActivity extends BasePresenterActivity implements AddDriverView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.et_true_name)
    public EditText etTrueName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_driving_license_type)
    public TextView tvDrivingLicenseType;
    @BindView(R.id.bt_add)
    public Button btAdd;

    public int state;//0：添加，1：修改
    public DriverInfo driverInfo;//传递过来的数据
    public String[] licenseTypes;//驾照类型
    /**
     * Index into licenseTypes that the dialog checks when it opens; it stays 0 when no stored type
     * matches.
     */
    public int selectedLicenseIndex = 0;
    /**
     * Built on the first tap and reused afterwards, so the builder settings are applied only once.
     */
    public AlertDialog licenseDialog;


    @Override
    public BasePresenter createPresenter() {
        return new AddDriverPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_add_driver;
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();//获取传递过来的bundle
        // A missing "state" extra defaults to 0, which is add mode.
        state = bundle.getInt("state", 0);
        // This is the same array resource the dialog lists, so an index found here lines up with
        // the dialog's rows.
        licenseTypes = getResources().getStringArray(R.array.arr_drivingLicenseType);

        if (state == 0) {
            title.setText("添加司机");

        } else if (state == 1) {
            title.setText("修改司机");
            driverInfo = getIntent().getExtras().getParcelable("data");
            //将获得的数据填进对应的控件
            etTrueName.setText(driverInfo.trueName);
            etPhone.setText(driverInfo.phone);
            tvDrivingLicenseType.setText(driverInfo.drivingLicenseType);
            // The cursor goes after the trimmed name; the trimmed length is never longer than the
            // text, so the position stays in range.
            etTrueName.setSelection(etTrueName.getText().toString().trim().length());
            // The button text doubles as the mode flag that the bt_add handler checks.
            btAdd.setText("提交");
            if (StringUtils.isNotEmpty(driverInfo.drivingLicenseType)) {
                // The loop does not break, so when a type appears twice the last matching index
                // wins.
                for (int i = 0; i < licenseTypes.length; i++) {
                    if (driverInfo.drivingLicenseType.equals(licenseTypes[i])) {
                        selectedLicenseIndex = i;
                    }
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back, R.id.tv_driving_license_type, R.id.bt_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_driving_license_type:
                if (licenseDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("驾照类型列表");
                    DrivingLicenseTypeListener drivingLicenseTypeListener = new DrivingLicenseTypeListener(this);
                    builder.setSingleChoiceItems(R.array.arr_drivingLicenseType, selectedLicenseIndex, drivingLicenseTypeListener);//设置列表
                    DrivingLicenseConfirmListener drivingLicenseConfirmListener = new DrivingLicenseConfirmListener(this);
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", drivingLicenseConfirmListener);
                    licenseDialog = builder.create();
                    licenseDialog.setCanceledOnTouchOutside(true);
                }
                licenseDialog.show();
                break;
            case R.id.bt_add:
                if (StringUtils.isEmpty(etTrueName.getText().toString().trim())) {
                    ToastUtils.showToast("请输入真实姓名");
                } else if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showToast("请输入手机号");
                } else if (!Pattern.matches("^1[3-9]\\d{9}$",
                        etPhone.getText().toString().trim())) {
                    ToastUtils.showToast("手机号格式不匹配");
                } else if (StringUtils.isEmpty(tvDrivingLicenseType.getText().toString().trim())) {
                    ToastUtils.showToast("请选择驾照类型");
                } else {
                    // The branch is picked by the button's visible text. Edit mode sets it to the
                    // submit label, and text matching neither label sends nothing.
                    if (btAdd.getText().toString().trim().equals("添加")) {
                        //添加逻辑
                        ((AddDriverPresenter) presenter).addDriver(
                                AppUtils.getTrimmedText(etPhone),
                                AppUtils.getTrimmedText(etTrueName),
                                AppUtils.getTrimmedText(etPhone),
                                tvDrivingLicenseType.getText().toString().trim());
                    } else if (btAdd.getText().toString().trim().equals("提交")) {
                        //修改逻辑
                        showMessageDialog("正在加载请稍后");
                        ((AddDriverPresenter) presenter).editDriver(
                                driverInfo.id,
                                AppUtils.getTrimmedText(etPhone),
                                AppUtils.getTrimmedText(etTrueName),
                                AppUtils.getTrimmedText(etPhone),
                                tvDrivingLicenseType.getText().toString().trim());
                    }
                }
                break;
        }
    }

    @Override
    public void onAddSuccess(ApiResult result) {
        dismissDialog();
        ToastUtils.showToast("添加成功");
        // On success the screen closes at once; no result is set for the caller.
        finish();
    }

    @Override
    public void onEditSuccess(ApiResult editVehicleBean) {
        dismissDialog();
        ToastUtils.showToast("修改成功");
        finish();
    }

    @Override
    public void showError(String errMsg) {
        dismissDialog();
        ToastUtils.showToast(errMsg);
    }
}
