/*
 * Shared click handler whose behaviour depends on kind. Kind 0 drives the wake-or-connect button
 * of the Bluetooth screen; any other value opens a map route from a navigation dialog. For kind 0,
 * a tap is ignored while connectState is 1, warns when no device address is known, and otherwise
 * connects directly when the car is reported on. If the car is not on, it first posts a wakeup
 * command whose result goes to BluetoothWakeObserver.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class BluetoothClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; target must be of the matching type or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public BluetoothClickListener(Object owner, int number) {
        kind = number;
        target = owner;
    }

    @Override
    public final void onClick(View v) {
        // kind 0: target is a BluetoothActivity; otherwise a NavigationDialog
        switch (kind) {
            case 0:
                BluetoothActivity owner = (BluetoothActivity) target;
                if (owner.connectState == 1) {
                    break;
                }
                if (TextUtils.isEmpty(owner.deviceAddress)) {
                    ToastUtils.showSingleToast("未获取到蓝牙信息");
                } else if (!"1".equals(owner.carState.IsOn)) {
                    if (TextUtils.isEmpty(owner.deviceAddress)) {
                        ToastUtils.showSingleToast("未获取到蓝牙信息，请手动唤醒车辆。");
                    } else {
                        // The loading dialog is shown before the request, so BluetoothWakeObserver
                        // receives a screen that is showing it.
                        owner.showLoadingDialog("正在唤醒车辆");
                        JSONObject jsonParam = new JSONObject();
                        try {
                            jsonParam.put("chaNoNew", owner.chassisNo);
                            jsonParam.put("commandId", "D10C");
                            jsonParam.put("orderName", "唤醒");
                            jsonParam.put("orderNumber", "24");
                            // tid is the device address with every "DFCV" removed, e.g. "DFCV123"
                            // becomes "123".
                            jsonParam.put("tid", owner.deviceAddress.replaceAll("DFCV", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam.toString());
                        // The scheduler transformer is applied first, then the error resume
                        // transformer, before the observer subscribes.
                        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).wakeup(body)
                                .compose(SchedulerTransformer.INSTANCE)
                                .compose(ErrorResumeTransformer.INSTANCE)
                                .subscribe(new BluetoothWakeObserver(owner));
                    }
                } else {
                    // The car is already on, so it connects without a wakeup request.
                    owner.connectBluetooth();
                }
                break;
            default:
                // Every kind other than 0 lands here, so target must be a NavigationDialog.
                NavigationDialog.openAmapRoute((NavigationDialog) target, v);
        }
    }
}
