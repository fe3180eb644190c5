/*
 * Receives the inspection record for the current car, builds the Bluetooth device address from its
 * tid, and only then enables the Bluetooth entry. If the request fails, it logs the error and
 * reveals the shoot and video views.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.http.BaseObserver;
import com.elromex.tspcarsupervise.http.ResponseThrowable;

import logging.Logger2;
import app.model.CarInspectionRecord;

public class BluetoothTidObserver extends BaseObserver<CarInspectionRecord> {

    public final BluetoothActivity activity;

    public BluetoothTidObserver(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CarInspectionRecord carInspectionRecord) {
        // A null record or an empty tid leaves deviceAddress unchanged and does not enable the
        // entry.
        if (carInspectionRecord != null && !TextUtils.isEmpty(carInspectionRecord.gettid())) {
            // The address is the tid with a fixed prefix in front of it.
            activity.deviceAddress = "DFCV" + carInspectionRecord.gettid();
            BluetoothActivity.getLlBluetooth(activity).setEnabled(true);
        }
    }

    @Override
    public void onError(ResponseThrowable responseThrowable) {
        Logger2.logError(responseThrowable);
        // On failure the shoot and video views are made visible.
        BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
        BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {

    }
}
