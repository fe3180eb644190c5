// Stand-in for the vehicles' Bluetooth boxes (T-boxes named "DFCV" + terminal id) and the phone's Bluetooth: under
// Robolectric the adapter is on, the Bluetooth permissions are granted, and each box of the stand-in server's
// "bleBoxes" is a paired classic (SPP) device. A box that answers takes the RFCOMM connection, reads the request
// A7 00 03 05 01 01 B1 and replies with one frame 7A lenHi lenLo 50 01 00, the plate (7 GBK bytes), the VIN (17 bytes)
// and a check byte, sent in two pieces, built from the vehicle the server holds for its tid; it hangs up when the
// phone closes the link or after two idle seconds.
package standin;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@Implements(BluetoothSocket.class)
public class HostBluetoothBox extends ShadowBluetoothSocket {

    static final byte[] REQUEST = {(byte) 0xA7, 0x00, 0x03, 0x05, 0x01, 0x01, (byte) 0xB1};

    @RealObject
    private BluetoothSocket socket;

    /** The phone: Bluetooth on and allowed, the boxes paired. */
    public static void install(Application application) throws IOException {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> paired = new HashSet<>();
        for (BluetoothApi.Box box : BluetoothApi.boxes(StandInServer.shared())) {
            int tid = Integer.parseInt(box.tid);
            BluetoothDevice device = ShadowBluetoothDevice.newInstance(
                    String.format(Locale.ROOT, "00:1B:35:%02X:%02X:%02X", tid >> 16 & 0xFF, tid >> 8 & 0xFF, tid & 0xFF));
            ShadowBluetoothDevice shadow = shadowOf(device);
            shadow.setName("DFCV" + box.tid);
            shadow.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
            shadow.setBondState(BluetoothDevice.BOND_BONDED);
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
    }

    /** The box's answer to the request: its vehicle's plate and VIN (or the VIN it was set up with). */
    static byte[] frame(String plate, String vin) {
        byte[] frame = new byte[31];
        frame[0] = 0x7A;
        frame[1] = 0;
        frame[2] = (byte) (frame.length - 3);
        frame[3] = 0x50;
        frame[4] = 0x01;
        Arrays.fill(frame, 6, 13, (byte) ' ');
        byte[] plateBytes = plate.getBytes(Charset.forName("GBK"));
        System.arraycopy(plateBytes, 0, frame, 6, Math.min(7, plateBytes.length));
        byte[] vinBytes = vin.getBytes(Charset.forName("GBK"));
        System.arraycopy(vinBytes, 0, frame, 13, Math.min(17, vinBytes.length));
        for (int i = 0; i < 30; i++) {
            frame[30] ^= frame[i];
        }
        return frame;
    }

    @Override
    @Implementation
    protected void connect() throws IOException {
        BluetoothDevice device = ReflectionHelpers.getField(socket, "mDevice");
        String name = device == null ? null : device.getName();
        StandInServer server = StandInServer.shared();
        BluetoothApi.Box found = null;
        for (BluetoothApi.Box box : BluetoothApi.boxes(server)) {
            if (("DFCV" + box.tid).equals(name)) {
                found = box;
            }
        }
        StandInServer.Vehicle vehicle = null;
        for (StandInServer.Vehicle candidate : server.data.vehicles) {
            if (found != null && found.tid.equals(candidate.TID)) {
                vehicle = candidate;
            }
        }
        if (vehicle == null || !found.answers) {
            throw new IOException("read failed, socket might closed or timeout, read ret: -1");
        }
        super.connect();
        byte[] reply = frame(vehicle.Plate, found.vin != null ? found.vin : vehicle.Vin);
        Thread box = new Thread(() -> answer(reply), name);
        box.setDaemon(true);
        box.start();
    }

    private void answer(byte[] reply) {
        try (InputStream in = getOutputStreamSink(); OutputStream out = getInputStreamFeeder()) {
            byte[] request = new byte[REQUEST.length];
            for (int read = 0; read < request.length; ) {
                int n = in.read(request, read, request.length - read);
                if (n < 0) {
                    return;
                }
                read += n;
            }
            if (Arrays.equals(request, REQUEST)) {
                out.write(reply, 0, 12);
                out.flush();
                Thread.sleep(50);
                out.write(reply, 12, reply.length - 12);
                out.flush();
            }
            for (int idle = 0; idle < 20 && isConnected(); idle++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // the phone hung up first
        }
    }
}
