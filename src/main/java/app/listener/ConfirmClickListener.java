package app.listener;

import android.content.Intent;
import android.view.Display;

import app.playback.PlaybackInfo;

import ble.state.CharacteristicKey;
import ble.state.CharacteristicRecord;

import blehandler.BleStateHandler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.reactivex.functions.Predicate;

import mediasource.SourceEvents;

import mediautil.EventFlags;
import mediautil.ListenerNotifier;
import mediautil.PlayerLog;

import permission.PermissionSettings;

import video.FrameReleaseHelper;
import video.VideoSizeInfo;

/**
 * 内部类合并到一个
 */
public final class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener,
        ListenerNotifier.FinishedCallback,
        ListenerNotifier.ResponseCallback,
        SourceEvents.Callback,
        FrameReleaseHelper.DisplayHelper.Listener,
        ObjectConstructor,
        Predicate {

    /**
     * kind selects the branch only in invoke and onClick. attachListener, updateRefreshRate, test
     * and construct ignore it and cast target to their own type.
     */
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void attachListener(Object o, EventFlags flags) {
        com.google.android.exoplayer2.k_2 source = (com.google.android.exoplayer2.k_2) this.target;

        ((com.google.android.exoplayer2.w_2.d_2) o).R(
                source.f,
                new com.google.android.exoplayer2.w_2.c_2(flags));
    }

    public void updateRefreshRate(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) this.target;
        long vsyncOffsetNs;
        if (display != null) {
            // At 60 Hz, 1E9 / 60 gives a vsync duration of 16,666,666 ns, and 80% of that gives an
            // offset of 13,333,332 ns.
            helper.vsyncDurationNs = (long) (1E9d / display.getRefreshRate());
            // Multiplying before dividing keeps precision; dividing by 100 first would give
            // 13,333,280 ns at 60 Hz.
            vsyncOffsetNs = helper.vsyncDurationNs * 80 / 100;
        } else {
            PlayerLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields get the same marker value.
            vsyncOffsetNs = -9223372036854775807L;
            helper.vsyncDurationNs = -9223372036854775807L;
        }
        helper.vsyncOffsetNs = vsyncOffsetNs;
    }

    @Override
    public void invoke(Object o) {
        // kind 3 expects a PlaybackInfo and kind 4 a VideoSizeInfo. Other kinds expect a
        // PendingOperation, with o as the BleStateHandler.
        switch (kind) {
            case 3: {
                /**
                 * this.target == PlaybackInfo
                 */
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                com.google.android.exoplayer2.w_2.d_2 p = (com.google.android.exoplayer2.w_2.d_2) o;
                p.A(playbackInfo.isLoading);
                p.D(playbackInfo.isLoading);
                break;
            }
            case 4: {
                VideoSizeInfo videoSize = (VideoSizeInfo) this.target;
                ((com.google.android.exoplayer2.w_2.d_2) o).v(videoSize);
                break;
            }
            default: {
                BleStateHandler.PendingOperation pendingOperation = (BleStateHandler.PendingOperation) this.target;
                ((BleStateHandler) o).onOperationEnd(pendingOperation);
            }
        }
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // kind 0 opens location source settings from BluetoothActivity. Other kinds open
        // permission settings for SendImagesActivity. Both dismiss the dialog first.
        switch (this.kind) {
            case 0: {
                /**
                 * this.target == BluetoothActivity.this
                 */
                BluetoothActivity bluetoothActivity = (BluetoothActivity) this.target;
                dialog.dismiss();
                bluetoothActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            }
            default: {
                /**
                 * this.target == SendImagesActivity.this
                 */
                SendImagesActivity sendImagesActivity = (SendImagesActivity) this.target;
                dialog.dismiss();
                PermissionSettings.openSettings(sendImagesActivity);
            }
        }
    }

    @Override
    public boolean test(Object o) {
        // Matches when the record equals the target key; o must be a CharacteristicRecord.
        CharacteristicKey characteristicKey = (CharacteristicKey) this.target;
        CharacteristicRecord record = (CharacteristicRecord) o;
        return record.equals(characteristicKey);
    }

    @Override
    public Object construct() {
        String className = (String) this.target;
        return ConstructorConstructor.n(className);
    }
}
