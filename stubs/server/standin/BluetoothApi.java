// Stand-in server: the Bluetooth check endpoints, computed from data.json and what the app sent.
package standin;

final class BluetoothApi {

    private BluetoothApi() {
    }

    static void register(StandInServer server) {
    }
}
