// Stand-in server: the declaration and report endpoints, computed from data.json and what the app sent.
package standin;

final class DeclareApi {

    private DeclareApi() {
    }

    static void register(StandInServer server) {
    }
}
