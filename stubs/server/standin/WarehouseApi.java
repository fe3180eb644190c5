// Stand-in server: the warehouse and driver endpoints, computed from data.json and what the app sent.
package standin;

final class WarehouseApi {

    private WarehouseApi() {
    }

    static void register(StandInServer server) {
    }
}
