package app.listener;

import app.playback.PlaybackInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import mediautil.ListenerNotifier;

import permission.PermissionSettings;

import relay.EventRelay;

/**
 * 多内部类合并到一个
 */
public final class SendVideoCloseListener implements SweetAlertDialog.OnSweetClickListener,
        ListenerNotifier.ResponseCallback,
        EventRelay.Callback,
        ObjectConstructor {
    public final int kind;
    public final Object target;

    /**
     * target is a PlaybackInfo only for kind 1 in invoke. onClick needs a SendVideoActivity
     * target, and construct needs a Class.
     */
    public SendVideoCloseListener(Object playbackInfo, int i) {
        this.target = playbackInfo;
        this.kind = i;
    }

    @Override
    public void invoke(Object o) {
        // kind 1 forwards the playback parameters. Any other kind treats target as an r_2 value.
        switch (kind) {
            case 1: {
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                com.google.android.exoplayer2.w_2.d_2 listener = (com.google.android.exoplayer2.w_2.d_2) o;
                listener.g0(playbackInfo.playbackParameters);
                break;
            }
            default: {
                com.google.android.exoplayer2.r_2 error = (com.google.android.exoplayer2.r_2) this.target;
                com.google.android.exoplayer2.w_2.d_2 mock = (com.google.android.exoplayer2.w_2.d_2) o;
                mock.Q(error);
            }
        }
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // 隐藏Dialog，并跳转到设置页
        SendVideoActivity activity = (SendVideoActivity) this.target;
        // Dismissed before settings open, as in the other permission prompts.
        dialog.dismiss();
        PermissionSettings.openSettings(activity);
    }

    @Override
    public Object construct() {
        Class<?> rawType = (Class<?>) this.target;
        return ConstructorConstructor.k(rawType);
    }
}
