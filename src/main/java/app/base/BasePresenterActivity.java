/*
 * Base screen for presenter-driven activities. In onCreate it builds the presenter and attaches
 * this activity as its view, then sets the layout, binds views with ButterKnife, colors the title
 * bar, and hands off to the subclass through initView and initData. onDestroy detaches the
 * presenter and releases the bindings. It also adds helpers for the loading dialog, for starting
 * activities, and for toggling view visibility, plus a no-network alert that opens system
 * settings.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BasePresenter;
import com.elromex.tspcarsupervise.base.NiubActivity;
import com.elromex.tspcarsupervise.receiver.NetBroadcastReceiver;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.NetworkUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;

import dialog.LoadingDialog;

public abstract class BasePresenterActivity<V, T extends BasePresenter<V>> extends NiubActivity implements NetBroadcastReceiver.NetEventHandler {

    public T presenter;
    public Unbinder unbinder;
    public Context context;

    /**
     * Holds only the most recently shown loading dialog. Each showMessageDialog call replaces it
     * with a new instance, so dismissDialog can reach only that latest one.
     */
    public LoadingDialog dialog;

    public void showMessageDialog(String title) {
        dialog = new LoadingDialog(this);
        dialog.message = title;
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public void jumpForResult(Class<?> targetClazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetClazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle starts the target activity with no extras, rather than failing.
     */
    public void jumpWithBundle(Class<?> targetClazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, targetClazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 提供一个初始化ui的方法, 具体的初始化操作交给实现类来做
     */
    public abstract void initView();

    /**
     * 初始化数据, 具体的初始化操作交给实现类来做
     */
    public abstract void initData();

    /**
     * 获取内容布局Id
     *
     * @return 必须是有效的资源id
     */
    public abstract int getLayoutId();

    /**
     * 创建对应的Presenter
     *
     * @return Presenter
     */
    public abstract T createPresenter();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created and attached before the layout and initView run, so subclass
        // setup code can already call it. A null presenter is allowed and simply skipped here and
        // in onDestroy.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        // The content view must be set before ButterKnife.bind below, because binding looks up
        // views in the inflated layout.
        setContentView(getLayoutId());

        // ButterKnife 绑定
        unbinder = ButterKnife.bind(this);
        this.context = this;

        // The title bar is tinted with the blue color resource before the subclass initializes its
        // UI.
        TitleBarHelper helper = new TitleBarHelper(this);
        helper.color = getResources().getColor(R.color.blue);
        helper.apply();

        // 初始化 ui
        initView();

        // 初始化 data
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here ends the presenter's link to this activity when the activity is
        // destroyed. The unbinder is then used, which assumes onCreate has already reached the
        // ButterKnife bind.
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
    }

    /**
     * A null or empty array does nothing, and null entries are skipped. VISIBLE here pairs with
     * GONE in hideViews, so hidden views take up no layout space.
     */
    public void showViews(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    public void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNetChange() {
        // 手机未连接网络
        if (NetworkUtils.getNetworkType(this) == 0) {
            String tag = AppConstants.TAG;

            // Confirming dismisses the alert and launches the system Settings screen, where the
            // user can turn a connection on.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("请检查网络连接")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });

            sweetAlertDialog.show();
        } else {
            String tag = AppConstants.TAG;
        }
    }

}
