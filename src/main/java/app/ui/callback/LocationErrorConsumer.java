/*
 * A shared singleton that handles any location error by showing one fixed single toast, whatever
 * the error is.
 */
package app.ui.callback;

import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public final class LocationErrorConsumer implements Consumer {
  public static final LocationErrorConsumer INSTANCE = new LocationErrorConsumer();

  @Override
  public final void accept(Object o) {
    // The cast throws if the value passed in is not a Throwable.
    Throwable it = (Throwable) o;
    ToastUtils.showSingleToast("\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f\u5931\u8d25");
  }
}
