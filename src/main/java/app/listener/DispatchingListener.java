package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.details.StoreReportingActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import app.helper.AppHelper;

import java.lang.reflect.Type;

/**
 * One object serves several callback interfaces; target must have the type the invoked callback
 * casts it to, or a ClassCastException follows.
 */
public final class DispatchingListener implements SweetAlertDialog.OnSweetClickListener, BaseQuickAdapter.OnItemClickListener, com.google.android.exoplayer2.m_2.e_2, e4.n_2.a_2, e4.g_2, ObjectConstructor {
    // kind selects which callback role the target object plays
    public final int kind;
    public final Object target;

    public DispatchingListener(Object owner, int number) {
        kind = number;
        target = owner;
    }

    /**
     * Ignores kind; target must be an Exception.
     */
    @Override
    public void accept(Object o) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) o).e((Exception) target);
    }

    @Override
    public void invoke(Object o) {
        // Kind 4 expects an m2.c0_2 target and passes its l and e fields; any other kind expects a
        // com.google.android.exoplayer2.i.
        switch (kind) {
            case 4:
                ((com.google.android.exoplayer2.w_2.d_2) o).W(((m2.c0_2) target).l, ((m2.c0_2) target).e);
                break;
            default:
                ((com.google.android.exoplayer2.w_2.d_2) o).N((com.google.android.exoplayer2.i) target);
        }
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        switch (kind) {
            case 0:
                BluetoothActivity bluetoothActivity = (BluetoothActivity) target;
                // Dismissed before onDialogConfirmed runs, for both activity kinds.
                sweetAlertDialog.dismiss();
                AppHelper.onDialogConfirmed(bluetoothActivity);
                break;
            default:
                SendImagesActivity sendImagesActivity = (SendImagesActivity) target;
                sweetAlertDialog.dismiss();
                AppHelper.onDialogConfirmed(sendImagesActivity);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        StoreReportingListActivity listActivity = (StoreReportingListActivity) target;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", listActivity.dataList.get(i));
        Intent intent = new Intent();
        intent.setClass(listActivity, StoreReportingActivity.class);
        intent.putExtras(bundle);
        // The result returns with request code 17, which the list activity's result handler must
        // match; i must index dataList.
        listActivity.startActivityForResult(intent, 17);
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.a((Type) target);
    }
}
