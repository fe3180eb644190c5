package app.listener;

import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Rx error consumer that shows a single "location failed" toast. Both shared instances differ only
 * in errorKind.
 */
public final class GeocodeErrorConsumer implements Consumer {
    public static final GeocodeErrorConsumer locationErrorHandler = new GeocodeErrorConsumer(0);
    public static final GeocodeErrorConsumer bleErrorHandler = new GeocodeErrorConsumer(1);

    /**
     * 0 selects the first case and any other value falls to default. Both branches show the same
     * message, so the kind does not yet change the outcome.
     */
    public final int errorKind;

    public GeocodeErrorConsumer(int errorKind) {
        this.errorKind = errorKind;
    }

    @Override
    public final void accept(Object o) {
        switch (errorKind) {
            case 0: {
                final Throwable throwable = (Throwable) o;
                // showSingleToast is used so that repeated errors do not stack several toasts.
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            }
            default: {
                final Throwable throwable = (Throwable) o;
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            }
        }
    }
}
