/*
 * Holds six providers and builds a new NotificationConfig from their current values on each get().
 * No config is cached, so every call also creates a fresh, empty notification cache.
 */
package ble.notify;

import android.bluetooth.BluetoothGatt;

/**
 * Creates a {@link NotificationConfig} from the provided values.
 *
 * @see NotificationConfig
 */
public final class NotificationConfigProvider implements e.a_2 {

    /**
     * Supplies one of the three descriptor byte arrays; the next two fields supply the other two.
     */
    public final e.a_2<byte[]> enableProvider;

    public final e.a_2<byte[]> disableProvider;

    public final e.a_2<byte[]> indicateProvider;

    public final e.a_2<BluetoothGatt> gattProvider;

    /**
     * Supplies the connection holder whose error and change streams notification setup merges.
     */
    public final e.a_2<GattConnectionHolder> connectionProvider;

    public final e.a_2<CharacteristicWriter> writerProvider;

    public NotificationConfigProvider(
            e.a_2<byte[]> enableProvider,
            e.a_2<byte[]> disableProvider,
            e.a_2<byte[]> indicateProvider,
            e.a_2<BluetoothGatt> gattProvider,
            e.a_2<GattConnectionHolder> connectionProvider,
            e.a_2<CharacteristicWriter> writerProvider
    ) {
        this.enableProvider = enableProvider;
        this.disableProvider = disableProvider;
        this.indicateProvider = indicateProvider;
        this.gattProvider = gattProvider;
        this.connectionProvider = connectionProvider;
        this.writerProvider = writerProvider;
    }

    @Override
    public Object get() {
        // Each provider is read exactly once per call, in the order written.
        return new NotificationConfig(
                enableProvider.get(),
                disableProvider.get(),
                indicateProvider.get(),
                gattProvider.get(),
                connectionProvider.get(),
                writerProvider.get()
        );
    }
}
