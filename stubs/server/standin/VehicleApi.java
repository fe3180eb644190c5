// Stand-in server: the vehicle state endpoints, computed from data.json and what the app sent.
package standin;

final class VehicleApi {

    private VehicleApi() {
    }

    static void register(StandInServer server) {
    }
}
