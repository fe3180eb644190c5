// Stand-in server: the task endpoints, computed from data.json's tasks and what the app sent.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TaskApi {

    /** One vehicle's task: type 0 photos, 1 video, 2 Bluetooth; inventory (T) tasks are served by the getT* paths. */
    static class Task {
        int pk_Id, taskId, type, state;
        String time, cno, dealerName, divName, dealerId, area, desc;
        boolean inventory;
    }

    private TaskApi() {
    }

    static List<Task> tasks(StandInServer server) {
        return server.section("tasks", Task.class);
    }

    static Task task(StandInServer server, int pkId, boolean inventory) {
        for (Task task : tasks(server)) {
            if (task.pk_Id == pkId && task.inventory == inventory) {
                return task;
            }
        }
        return null;
    }

    static void register(StandInServer server) {
        server.on("/task/getTaskDetail.do", request -> detail(server, request, false));
        server.on("/task/getTTaskDetail.do", request -> detail(server, request, true));
    }

    /** The task's state and approval remark, and where its vehicle is stored. */
    private static Object detail(StandInServer server, StandInServer.Request request, boolean inventory) {
        Task task = task(server, request.number("pk_Id", -1), inventory);
        Map<String, Object> reply = new HashMap<>();
        reply.put("isSuccess", task != null);
        reply.put("errMsg", task == null ? "任务不存在" : "");
        reply.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (task != null) {
            StandInServer.Vehicle vehicle = server.vehicle(task.cno);
            reply.put("vehicleAddr", vehicle == null ? "" : vehicle.Address);
            reply.put("state", task.state);
            reply.put("desc", task.desc);
        }
        return reply;
    }
}
