/*
 * Looks up or creates the shared notification stream for one characteristic. Lookup and insertion
 * happen under the lock on config.entries. A cached entry is reused when its enable flag matches
 * and rejected with a conflict error when it does not. A new entry first writes to the GATT, then
 * runs the transformer over the filtered change stream and shares the result among subscribers.
 */
package ble.notify;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.listener.TaggedCallback;

import ble.state.CharacteristicKey;
import ble.state.NotificationCacheEntry;

import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.exceptions.BleConflictingNotificationAlreadySetException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Returns the cached notification/indication observable of a characteristic, or, if there is none yet,
 * sets one up and caches it.
 */
public final class NotificationCallable implements Callable {

  public final NotificationConfig config;

  public final BluetoothGattCharacteristic characteristic;

  public final boolean enable;

  public final NotificationSetupMode setupMode;

  public NotificationCallable(
      NotificationConfig config,
      BluetoothGattCharacteristic characteristic,
      boolean enable,
      NotificationSetupMode setupMode
  ) {
    this.config = config;
    this.characteristic = characteristic;
    this.enable = enable;
    this.setupMode = setupMode;
  }

  @Override
  public final Object call() {
    // Holding the lock across the get and the put keeps two callers from both creating an entry
    // for the same key.
    synchronized (config.entries) {
      // The instance id is part of the key, so two characteristics sharing a UUID get separate
      // entries.
      final CharacteristicKey key
          = new CharacteristicKey(characteristic.getUuid(), characteristic.getInstanceId());

      final NotificationCacheEntry entry = config.entries.get(key);
      if (entry != null) {
        if (entry.enable != enable) {
          // Because entry.enable differs from enable, !enable is the mode already set for this
          // characteristic.
          return Observable.error(new BleConflictingNotificationAlreadySetException(characteristic.getUuid(), !enable));
        } else {
          return entry.observable;
        }
      } else {
        // Only enableValue or disableValue is chosen here; indicateValue is not read.
        final byte[] value = enable ? config.enableValue : config.disableValue;
        final PublishSubject<Boolean> subject = PublishSubject.create();

        final BluetoothGatt target = config.gatt;
        final Completable action = Completable.fromAction(new GattWriteAction(target, characteristic, true));

        final GattConnectionHolder holder = config.connection;
        // Merges the error stream with characteristic changes. delay(0) on holder.scheduler moves
        // delivery onto that scheduler, and TaggedCallback(key, 9) keeps only the items it accepts
        // before ValueMapper turns them into byte arrays.
        final Observable<byte[]> filteredResponses = Observable.merge(holder.errorRouter.errors, holder.characteristicChanges)
            .delay(0, TimeUnit.SECONDS, holder.scheduler)
            .filter(new TaggedCallback(key, 9)).map(ValueMapper.INSTANCE);

        // The filtered responses observable itself is emitted as the only item; the stream never completes.
        final Observable<Observable<byte[]>> setupFlow
            = action.andThen(Observable.<Observable<byte[]>>never().startWith(filteredResponses));

        final CharacteristicWriter writer = config.writer;
        final CharacteristicTransformer transformer = new CharacteristicTransformer(setupMode, characteristic, writer, value);

        // replay(1).refCount() shares one setup among all subscribers and replays the last item to
        // new ones. When the last subscriber leaves, the upstream is disposed and CleanupAction
        // runs in doFinally. mergeWith makes connection errors reach every subscriber.
        Observable<byte[]> observable = setupFlow.compose(transformer)
            .map(new ReplayMapper(subject, 0))
            .doFinally(new CleanupAction(config, subject, key, characteristic, setupMode))
            .mergeWith(holder.errorRouter.errors)
            .replay(1).refCount();

        // The entry is stored before anyone subscribes, so a later call gets the same lazy
        // observable even if setup has not started yet.
        config.entries.put(key, new NotificationCacheEntry(observable, enable));
        return observable;
      }
    }
  }
}
