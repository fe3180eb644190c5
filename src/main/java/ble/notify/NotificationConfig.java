/*
 * Gathers the descriptor values, GATT handle, connection holder and writer that notification setup
 * needs. It also owns the per-characteristic cache used by NotificationCallable. writeDescriptor
 * writes to the configuration descriptor through the writer's queue, or fails at once when the
 * characteristic has no such descriptor.
 */
package ble.notify;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import ble.state.CharacteristicKey;
import ble.state.NotificationCacheEntry;

import com.polidea.rxandroidble2.exceptions.BleCannotSetCharacteristicNotificationException;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the descriptor values and connection objects used to set up notifications and indications,
 * and caches the active notification observables per characteristic.
 */
public class NotificationConfig {

    /**
     * The standard Bluetooth Client Characteristic Configuration Descriptor UUID, 0x2902 on the
     * base UUID.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG
            = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final byte[] enableValue;

    public final byte[] indicateValue;

    public final byte[] disableValue;

    public final BluetoothGatt gatt;

    public final GattConnectionHolder connection;

    public final CharacteristicWriter writer;

    /**
     * A plain HashMap with no locking of its own; NotificationCallable synchronizes on this map
     * around each lookup and insertion.
     */
    public final Map<CharacteristicKey, NotificationCacheEntry> entries
            = new HashMap<CharacteristicKey, NotificationCacheEntry>();

    /**
     * The three descriptor values are taken in the order disable, enable, indicate, ahead of the
     * connection objects.
     */
    public NotificationConfig(byte[] disableValue, byte[] enableValue, byte[] indicateValue, BluetoothGatt gatt, GattConnectionHolder connection, CharacteristicWriter writer) {
        this.disableValue = disableValue;
        this.enableValue = enableValue;
        this.indicateValue = indicateValue;
        this.gatt = gatt;
        this.connection = connection;
        this.writer = writer;
    }

    /**
     * Writes the given value to the client characteristic configuration descriptor of the characteristic.
     */
    @NonNull
    public static Completable writeDescriptor(BluetoothGattCharacteristic characteristic, CharacteristicWriter writer, byte[] value) {
        // getDescriptor returns null when the characteristic lacks the descriptor, which selects
        // the error branch below.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            // The queued write's items are dropped, so only completion or an error remains; any
            // error is replaced by what ErrorFallback builds for this characteristic.
            return writer.queue.enqueue(writer.operations.createDescriptorWrite(descriptor, value)).ignoreElements()
                    .onErrorResumeNext(new ErrorFallback(characteristic));
        } else {
            // Fails immediately without queueing anything; the 2 and null are passed to the
            // exception as they stand.
            return Completable.error(new BleCannotSetCharacteristicNotificationException(characteristic, 2, null));
        }
    }
}
