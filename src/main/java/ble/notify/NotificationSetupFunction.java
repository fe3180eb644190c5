/*
 * Maps a characteristic to a stream that first runs a NotificationAction and then asks the shared
 * cache for that characteristic's stream with enable set to false.
 */
package ble.notify;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.NotificationSetupMode;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class NotificationSetupFunction implements Function {

  public final NotificationComponents components;
  public final NotificationSetupMode mode;

  public NotificationSetupFunction(NotificationComponents components, NotificationSetupMode mode) {
    this.components = components;
    this.mode = mode;
  }

  @Override
  public Object apply(Object o) {
    final BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) o;
    GattCallbacks callbacks = components.gattCallbacks;
    // Runs when the returned stream is subscribed, before the cache lookup, using the value 16 as
    // given.
    Completable clearState = Completable.fromAction(new NotificationAction(callbacks, characteristic, 16));
    NotificationConfig config = components.notificationConfig;
    NotificationCallable callable = new NotificationCallable(config, characteristic, false, mode);
    // defer calls NotificationCallable separately for each subscription, so the cache is checked
    // at subscribe time rather than when apply runs.
    return clearState.andThen(Observable.defer(callable));
  }
}
