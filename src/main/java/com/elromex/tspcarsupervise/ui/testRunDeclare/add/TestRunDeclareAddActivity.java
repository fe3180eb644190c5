/*
 * Form screen for filing a test-drive move declaration. initData shortens the presenter's dealer
 * code and attaches the back and submit listeners. The presenter reports back through onAddSuccess
 * or onAddFailure. Both close the progress dialog and show a toast, but only success closes the
 * screen.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import testrun.TestRunAddClickListener;
import testrun.TestRunBackListener;

public class TestRunDeclareAddActivity extends BasePresenterActivity implements TestRunDeclareAddView {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.etChaNo)
    public EditText etChaNo;
    @BindView(R.id.tvMoveType)
    public TextView tvMoveType;
    @BindView(R.id.etContactName)
    public EditText etContactName;
    @BindView(R.id.etContactTel)
    public EditText etContactTel;
    @BindView(R.id.bt_add)
    public Button btAdd;
    public static final int INITIAL_PAGE=0;

    @Override
    public int getLayoutId() {
        return R.layout.ac_test_run_declare_add;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TestRunDeclareAddPresenter();
    }

    @Override
    public void initView() {
        title.setText("移动申报");
    }

    /**
     * Runs before the submit listener is attached, so every request from this screen sends the
     * shortened code; a code of seven or fewer characters is left unchanged.
     */
    @Override
    public void initData() {
        // keep only the first 7 characters of the dealer code
        if(((TestRunDeclareAddPresenter) presenter).dlrCode.length()>7) {
            ((TestRunDeclareAddPresenter) presenter).dlrCode = ((TestRunDeclareAddPresenter) presenter).dlrCode.substring(0,7);
        }
        back.setOnClickListener(new TestRunBackListener(this));
        btAdd.setOnClickListener(new TestRunAddClickListener(this));
    }

    @Override
    public void onAddSuccess() {
        // Both callbacks post their work with runOnUiThread, so dismissing the dialog and showing
        // the toast happen on the main thread whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                ToastUtils.showToast("试车移动申报添加成功");
                finish();
            }
        });
    }


    @Override
    public void onAddFailure(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen stays open on failure, so the entered values remain for another
                // attempt.
                dismissDialog();
                ToastUtils.showToast(msg);
            }
        });
    }
}
