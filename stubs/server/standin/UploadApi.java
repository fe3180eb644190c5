// Stand-in server: the task photo, video and upload endpoints, computed from data.json's tasks and what the app sent.
// An upload (multipart: uid, utype, pk_Id, type, fileSize1[, fileSize2], files, address1.*, address2.*, shotTime,
// state) is kept with its files (in memory and under target/uploads, served at /uploads/...) and moves the task to 1
// (awaiting approval); the approval area's detail and history show what it brought.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UploadApi {

    /** What one upload of a task brought: its files (photos or a video) and where and when they were taken. */
    public static class Upload {
        public int pkId, type;
        public boolean inventory;
        public String uid, utype, shotTime, uploadTime;
        public final Map<String, String> address1 = new LinkedHashMap<>(), address2 = new LinkedHashMap<>();
        public final List<byte[]> files = new ArrayList<>();
        /** The files as they were stored under target/uploads, in the order sent. */
        public final List<String> paths = new ArrayList<>();
        /** The paths the stand-in serves the files at, in the order sent. */
        public final List<String> served = new ArrayList<>();
    }

    /** The last upload of each task, by "T" + pk_Id for inventory tasks and pk_Id for the others. */
    private static final Map<String, Upload> UPLOADS = new HashMap<>();

    private UploadApi() {
    }

    public static synchronized Upload upload(int pkId, boolean inventory) {
        return UPLOADS.get((inventory ? "T" : "") + pkId);
    }

    static void register(StandInServer server) {
        server.on("/task/uploadTask.do", request -> upload(server, request, false));
        server.on("/task/uploadTTask.do", request -> upload(server, request, true));
    }

    /** "60": no such task; "99": the task was uploaded already (awaiting or passed approval). */
    private static Object upload(StandInServer server, StandInServer.Request request, boolean inventory) {
        TaskApi.Task task = TaskApi.task(server, request.number("pk_Id", -1), inventory);
        if (task == null) {
            return StandInServer.reply(false, "60");
        }
        if (task.state == 1 || task.state == 2 || task.state == 4) {
            return StandInServer.reply(false, "99");
        }
        List<byte[]> files = request.files.getOrDefault("files", new ArrayList<>());
        if (files.size() != (task.type == 0 ? 2 : 1) || files.stream().anyMatch(file -> file.length == 0)) {
            return StandInServer.reply(false, "文件不完整");
        }
        Upload upload = new Upload();
        upload.pkId = task.pk_Id;
        upload.inventory = inventory;
        upload.type = request.number("type", task.type);
        upload.uid = request.text("uid");
        upload.utype = request.text("utype");
        upload.shotTime = request.text("shotTime");
        upload.uploadTime = StandInServer.now();
        for (String part : new String[]{"province", "city", "area", "street", "lon", "lat"}) {
            upload.address1.put(part, request.text("address1." + part));
            upload.address2.put(part, request.text("address2." + part));
        }
        Path dir = Paths.get("target", "uploads", (inventory ? "T" : "") + task.pk_Id);
        try {
            Files.createDirectories(dir);
            for (int i = 0; i < files.size(); i++) {
                Path file = dir.resolve("file" + (i + 1) + (task.type == 1 ? ".mp4" : ".jpg"));
                Files.write(file, files.get(i));
                upload.files.add(files.get(i));
                upload.paths.add(file.toAbsolutePath().toString());
                byte[] content = files.get(i);
                upload.served.add("/uploads/" + dir.getFileName() + "/" + file.getFileName());
                server.on(upload.served.get(i), served -> content);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (UploadApi.class) {
            UPLOADS.put((inventory ? "T" : "") + task.pk_Id, upload);
        }
        task.state = 1;
        return StandInServer.reply(true, "");
    }
}
