package app.listener;

import com.elromex.tspcarsupervise.activity.CameraActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReportActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CarStateView;

import io.reactivex.functions.Consumer;

/**
 * Dispatch to error handlers for different kinds of targets.
 */
public final class ErrorConsumer implements Consumer {
    /**
     * Error consumer configured to handle an error with {@link CameraActivity}.
     */
    public static final ErrorConsumer cameraError = new ErrorConsumer(0);

    /**
     * Error consumer configured to handle an error with {@link SendVideoActivity}.
     */
    public static final ErrorConsumer sendVideoError = new ErrorConsumer(1);

    /**
     * Error consumer configured to handle an error with {@link InBoundActivity}.
     */
    public static final ErrorConsumer inboundError = new ErrorConsumer(2);

    /**
     * Error consumer configured to handle an error with {@link ReportActivity}.
     */
    public static final ErrorConsumer reportError = new ErrorConsumer(3);

    /**
     * Error consumer configured to handle an error with {@link CarStateView}.
     */
    public static final ErrorConsumer carStateError = new ErrorConsumer(4);

    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        // Kinds 0 to 3 show the same toast and ignore the value. Kind 4 needs a Throwable.
        switch (kind) {
            case 0:
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            case 1:
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            case 2:
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            case 3:
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            case 4:
                CarStateView.showAddressError((Throwable) t);
                break;
        }
    }
}
