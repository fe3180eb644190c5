/*
 * Headquarters inventory screen: a chassis number is entered, scanned or picked from the scan
 * records, sent to HeadquartersCheckPresenter, and the returned record is listed. Typed numbers
 * come through the ll_search click and must pass VerifyCheckString.sverifyLegitimacy. Scanned
 * numbers come back from CaptureActivity under request code 0, and numbers picked from
 * ScanRecordActivity arrive under request code 1 with result code 2. Both of those go through
 * searchByNumber. Every search runs doSearch, which empties checkList before the request, and
 * showSearchInfo adds the answer to it. On API 23 and later the camera permission is requested
 * when the view is set up.
 */
package com.elromex.tspcarsupervise.ui.headquartersCheck.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapter.HeadquartersCheckAdapter;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.ScanRecordActivity;
import com.elromex.tspcarsupervise.db.ScanHelper;
import com.elromex.tspcarsupervise.ui.headquartersCheck.presenter.HeadquartersCheckPresenter;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import com.elromex.tspcarsupervise.ui.headquartersCheck.view.HeadquartersCheckView;

import listener.CameraPermissionCancelListener;
import listener.CameraPermissionConfirmListener;
import listener.SearchEditorActionListener;

import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;

import app.tree.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadquartersCheckActivity extends BasePresenterActivity implements
        HeadquartersCheckView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.listview)
    public ListView mListView;

    /**
     * Adapter over checkList. Any change to checkList needs a notifyDataSetChanged call to show
     * up.
     */
    public HeadquartersCheckAdapter listAdapter;
    public List<HeadquartersInventory> checkList;
    public ScanHelper scanHelper;
    /**
     * 是否扫描搜索
     */
    public boolean searchFromScan = false;

    @Override
    public BasePresenter createPresenter() {
        return new HeadquartersCheckPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_headquarters_check;
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        title.setText("总部盘点");
        showViews(right);
        right.setText("扫描记录");
        checkList = new ArrayList<>();
        listAdapter = new HeadquartersCheckAdapter(this, checkList);
        mListView.setAdapter(listAdapter);
        scanHelper = new ScanHelper(this);
        // 动态申请相机权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission
                    .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }
        etSearchNumber.setOnEditorActionListener(new SearchEditorActionListener(HeadquartersCheckActivity.this));
    }

    /**
     * 通过底盘号搜索
     *
     * @param chassisNo 扫描得到的底盘号
     */
    public void searchByNumber(String chassisNo) {
        // The field is filled before the emptiness test, so it shows the picked value even when
        // nothing is searched. chassisNo must be non-null, because length() runs before
        // TextUtils.isEmpty.
        etSearchNumber.setText(chassisNo);
        etSearchNumber.setSelection(chassisNo.length());
        // Set for every searchByNumber call, record picks included, and before the empty check.
        searchFromScan = true;
        if (TextUtils.isEmpty(chassisNo)) {
            ToastUtils.showToast("请输入底盘号");
        } else {
            showMessageDialog("正在加载请稍后");
            doSearch(chassisNo);
        }
    }

    @OnClick({R.id.back, R.id.iv_search, R.id.ll_search, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();//回退
                break;
            case R.id.iv_search:
                // Without a camera, the dialog's two listeners handle the choice instead of
                // opening the scanner.
                if (CameraUtils.isCameraAvailable()) {
                    // Request code 0 is the scanner branch in onActivityResult.
                    jumpForResult(CaptureActivity.class, 0);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定",
                                    new CameraPermissionConfirmListener(this))
                            .setNegativeButton("取消",
                                    new CameraPermissionCancelListener(this))
                            .show();
                }
                break;
            case R.id.ll_search:
                // The keyboard is hidden only when a view holds focus and the window's soft input
                // mode is not already STATE_HIDDEN.
                if (getWindow().getAttributes().softInputMode !=
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    // 隐藏软键盘
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                String number = AppUtils.getTrimmedText(etSearchNumber);
                if (!TextUtils.isEmpty(number)) {
                    // Only typed numbers must pass sverifyLegitimacy. Scanned numbers and numbers picked from
                    // records go through searchByNumber without this check.
                    if (VerifyCheckString.sverifyLegitimacy(number)) {
                        showMessageDialog("正在加载请稍后");
                        // Cleared here so a typed search is not marked as coming from a scan.
                        searchFromScan = false;
                        doSearch(number);
                    } else {
                        ToastUtils.showToast("请输入合法的底盘号");
                    }
                } else {
                    ToastUtils.showToast("请输入底盘号");
                }
                break;
            case R.id.right:
                // Request code 1 does nothing by itself in onActivityResult. The pick is
                // recognised there by result code 2.
                jumpForResult(ScanRecordActivity.class, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Clears the old result before the request, so a failed search leaves the list empty rather
     * than showing the previous vehicle. Each caller opens the loading dialog before calling this.
     */
    public final void doSearch(String number) {
        checkList.clear();
        listAdapter.notifyDataSetChanged();
        ((HeadquartersCheckPresenter) presenter).getSearchInfo(number);
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void showSearchInfo(HeadquartersInventory info) {
        dismissDialog();
        // Appends the record. Because doSearch cleared the list, one finished search shows exactly
        // one row.
        checkList.add(info);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case only decides whether the result-code-2 test below runs. The default case
        // returns, so request codes other than 0 and 1 skip it.
        switch (requestCode) {
            case 0:
                // 处理二维码扫描结果
                if (resultCode == RESULT_OK) {
                    //处理扫描结果（在界面上显示）
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    // The "result" extra holds the scanned text. A cancelled scan returns a code
                    // other than RESULT_OK and starts no search.
                    searchByNumber(scanResult);
                }
                break;
            case 1:
                break;
            default:
                return;
        }
        // A record pick comes back with result code 2 and a "ChassisNo" extra. Example:
        // requestCode 1, resultCode 2 and ChassisNo "X" lead to searchByNumber("X"). Case 0 also
        // reaches this test, but RESULT_OK is -1 and cannot equal 2.
        if (resultCode == 2) {//扫描记录
            Bundle bundle = data.getExtras();
            String result = bundle.getString("ChassisNo");
            searchByNumber(result);
        }
    }

}
