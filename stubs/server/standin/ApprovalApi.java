// Stand-in server: the approval, history and inventory endpoints, computed from data.json and what the app sent.
package standin;

final class ApprovalApi {

    private ApprovalApi() {
    }

    static void register(StandInServer server) {
    }
}
