// The host of the app under Robolectric: before the app's own BaseApplication starts, it starts the stand-in server
// (the setting tsp.server points the app at it), installs the key store and camera stand-ins and sets up the phone's
// Bluetooth with the vehicle boxes (HostBluetoothBox).
package standin;

import com.elromex.tspcarsupervise.base.BaseApplication;

import java.io.IOException;
import java.io.UncheckedIOException;

public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            StandInServer.shared();
            HostBluetoothBox.install(this);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HostKeyStore.install();
        HostCamera.install();
        super.onCreate();
    }
}
