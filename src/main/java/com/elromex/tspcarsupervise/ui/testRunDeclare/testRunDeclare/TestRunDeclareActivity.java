/*
 * Entry screen for declarations: it sets its title, its add and list tiles open
 * TestRunDeclareAddActivity and TestRunDeclareListActivity through jumpWithBundle with no extras,
 * and back closes the screen. The layout and presenter come from the BasePresenterActivity hooks
 * below.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.list.TestRunDeclareListActivity;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

public class TestRunDeclareActivity extends BasePresenterActivity {

    /**
     * ButterKnife binds these fields by id, so each id must exist in the layout returned by
     * getLayoutId.
     */
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.add)
    public RelativeLayout add;
    @BindView(R.id.list)
    public RelativeLayout list;

    @Override
    public int getLayoutId() {
        return R.layout.ac_test_run_declare;
    }

    @Override
    public BasePresenter createPresenter() {
        return new TestRunDeclarePresenter();
    }

    @Override
    public void initView() {
        title.setText("移动申报");
    }

    @Override
    public void initData() {

    }

    /**
     * Only add and list reach jumpWithBundle; back and any other id return first, so c is always
     * assigned when it is used.
     */
    @OnClick({R.id.add, R.id.back, R.id.list})
    public void onViewClicked(View view) {
        Class c;
        switch (view.getId()) {
            case R.id.add: //添加申报
                c = TestRunDeclareAddActivity.class;
                break;
            case R.id.list: //申报列表
                c = TestRunDeclareListActivity.class;
                break;
            case R.id.back: //返回
                finish();
                return;
            default:
                return;
        }
        jumpWithBundle(c, null);
    }
}
