// Stand-in server: the task photo, video and upload endpoints, computed from data.json's tasks and what the app sent.
package standin;

final class UploadApi {

    private UploadApi() {
    }

    static void register(StandInServer server) {
    }
}
