/*
 * Shows a searchable list of vehicle risk records and opens a detail screen for a tapped record.
 * initData wires the search box and search button to listeners, binds the adapter to the shared
 * items list, and asks the presenter for the full list by passing an empty chassis number. The
 * presenter answers through showVehicles or showError, which refill or empty items in place and
 * then notify the adapter. A tapped record is put into a Bundle under the key "data" and handed to
 * ClassificationRegulationDetailsActivity.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import app.tree.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.classificationRegulation.details.ClassificationRegulationDetailsActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import classificationui.ClassificationClickListener;
import classificationui.ClassificationEditorActionListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class ClassificationRegulationActivity extends BasePresenterActivity<ClassificationRegulationView, ClassificationRegulationPresenter> implements ClassificationRegulationView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.et_input_search_number)
    public EditText et;
    @BindView(R.id.rl_btn_search)
    public LinearLayout rlBtnSearch;
    /**
     * The adapter is built over this same list instance, so showVehicles and showError must change
     * its contents in place rather than assign a new list, or the adapter would keep showing the
     * old rows.
     */
    public List<ClassificationRegulationEntity.ListDTO> items = new ArrayList<>();
    public ClassificationRegulationAdapter adapter;

    @Override
    public ClassificationRegulationPresenter createPresenter() {
        return new ClassificationRegulationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_classification_regulation;
    }

    @Override
    public void initData() {
        /*
         * 搜索框
         */
        et.setOnEditorActionListener(new ClassificationEditorActionListener(this));
        // 搜索按钮
        rlBtnSearch.setOnClickListener(new ClassificationClickListener(this));

        // The adapter must exist before the presenter call at the end of initData, because the
        // view callbacks use it to notify changes.
        adapter = new ClassificationRegulationAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger2.logger.log("position = " + position);
                Bundle bundle = new Bundle();
                // Position indexes items directly, which matches the row because the adapter's
                // data is this same list.
                bundle.putSerializable("data", items.get(position));
                jumpWithBundle(ClassificationRegulationDetailsActivity.class, bundle);
            }
        });

        // 获取列表
        presenter.getErrorVehicle("");

    }

    /**
     * Empty input reloads the full list. Non-empty input is sent only when sverifyLegitimacy accepts it;
     * otherwise a toast is shown and no request is made.
     */
    public static void startSearch(ClassificationRegulationActivity v) {
        String number = AppUtils.getTrimmedText(v.et);
        if (TextUtils.isEmpty(number)) {
            // The loading dialog opened here is closed in showVehicles or showError, one of which
            // the presenter calls for each result. The first load from initData opens no dialog.
            v.showMessageDialog("正在加载请稍后");
            v.presenter.getErrorVehicle("");
            return;
        } else {
            // A rejected number only shows a toast, so no dialog is opened and none needs
            // dismissing.
            if (!VerifyCheckString.sverifyLegitimacy(number)) {
                ToastUtils.showToast("请输入合法的底盘号");
            } else {
                v.showMessageDialog("正在加载请稍后");
                v.presenter.getErrorVehicle(number);
            }
        }
    }

    @Override
    public void showVehicles(List<ClassificationRegulationEntity.ListDTO> list) {
        // The dialog is closed first, then the rows are replaced wholesale; an empty list leaves
        // the screen with no rows.
        dismissDialog();
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        // Old rows are cleared on error, so results from an earlier search are not left on screen
        // under the error toast.
        items.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(msg);
    }

    @Override
    public void initView() {
        title.setText("实物异常风险预警");
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // The back button is the only view bound to this handler, so it is the only case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
