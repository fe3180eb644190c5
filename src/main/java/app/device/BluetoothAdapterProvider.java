/*
 * Hands out the platform's default Bluetooth adapter through one shared Holder instance. get() may
 * return null, which the platform does on devices without Bluetooth.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.Nullable;

public final class BluetoothAdapterProvider implements bleshadow.javax.inject.Provider {
    public static final class Holder {
        public static final BluetoothAdapterProvider INSTANCE = new BluetoothAdapterProvider();
    }

    @Override
    @Nullable
    public Object get() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
