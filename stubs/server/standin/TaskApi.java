// Stand-in server: the task endpoints, computed from data.json and what the app sent.
package standin;

final class TaskApi {

    private TaskApi() {
    }

    static void register(StandInServer server) {
    }
}
