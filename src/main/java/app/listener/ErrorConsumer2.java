package app.listener;

import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Two shared instances. errorKind 0 takes the first branch and every other value takes the
 * default. Both branches show the same message.
 */
public final class ErrorConsumer2 implements Consumer {
    public static final ErrorConsumer2 locationErrorHandler = new ErrorConsumer2(0);
    public static final ErrorConsumer2 bleErrorHandler = new ErrorConsumer2(1);

    public final int errorKind;

    public ErrorConsumer2(int errorKind) {
        this.errorKind = errorKind;
    }

    @Override
    public final void accept(Object o) {
        switch (errorKind) {
            case 0: {
                final Throwable throwable = (Throwable) o;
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
