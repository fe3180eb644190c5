/*
 * RxJava consumer with two shared instances chosen by kind. ERROR_HANDLER ignores its argument and
 * shows a location-failure toast. UNDELIVERABLE_HANDLER casts the argument to Throwable, logs it
 * and reports it through Bugly's CrashReport.
 */
package app.listener;

import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import logging.Logger2;

/**
 * 多内部类合并到一个
 */
public final class ThrowableConsumer implements Consumer {
    public static final ThrowableConsumer ERROR_HANDLER = new ThrowableConsumer(0);
    public static final ThrowableConsumer UNDELIVERABLE_HANDLER = new ThrowableConsumer(1);

    public final int kind;

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // 异常处理
                ToastUtils.showSingleToast("获取位置信息失败");
                break;
            }
            // Any kind other than 0 takes this branch, and here the argument must be a Throwable
            // or the cast throws.
            default: {
                Throwable throwable = (Throwable) o;
                // 异常处理
                Logger2.errorWithMessage(throwable, "RxJava undeliverable error");
                // 上报异常
                try {
                    CrashReport.postCatchedException(throwable);
                } catch (Throwable e) {
                    // 加在这里防止上报异常的时候发生异常导致程序崩溃
                }
            }
        }
    }
}
