// Stand-in server: the task endpoints, computed from data.json's tasks and what the app sent.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public final class TaskApi {

    /** One vehicle's task: type 0 photos, 1 video, 2 Bluetooth; inventory (T) tasks are served by the getT* paths. */
    public static class Task {
        public int pk_Id, taskId, type, state;
        String time, cno, dealerName, divName, dealerId, area, desc;
        boolean inventory;
        boolean abnormal; // an abnormal (异常) task, not a customised (定制) one
    }

    /** A physical-abnormal risk warning of a vehicle, for the dealer that serves it (servedCode) in divName. */
    static class RiskWarning {
        String divCode, divName, chassisNo, chassisNoNew, gpsTime, gpsLocation, gpsBarCode, locName, servedName,
                refitName, orderNo, startDt, riskType, riskReason, dataAdvice, riskCode, bxStatus, vComment,
                vehicleAttr, orderBy, servedCode, mateCode;
        Integer days;
    }

    private TaskApi() {
    }

    public static List<Task> tasks(StandInServer server) {
        return server.section("tasks", Task.class);
    }

    public static Task task(StandInServer server, int pkId, boolean inventory) {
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
        server.on("/task/getAreaList.do", request -> counts(server, request, task -> task.area, "addr"));
        server.on("/task/getDealerList.do", request -> counts(server, request, task -> task.dealerId, "dealerId"));
        server.on("/task/getTaskList.do", request -> batches(server, request, false));
        server.on("/task/getTTaskList.do", request -> batches(server, request, true));
        server.on("/task/getTaskByTID.do", request -> list(server, request, false, null, "taskId"));
        server.on("/task/getTTaskByTID.do", request -> list(server, request, true, null, "taskId"));
        server.on("/task/getBTaskByAddr.do", request -> list(server, request, false, false, "addr"));
        server.on("/task/getBTaskByCNO.do", request -> list(server, request, false, false, "cno"));
        server.on("/task/getTaskByDID.do", request -> list(server, request, false, false, "dealerId", "cno"));
        server.on("/task/getUTaskByAddr.do", request -> list(server, request, false, true, "addr"));
        server.on("/task/getUTaskByCNO.do", request -> list(server, request, false, true, "cno"));
        server.on("/task/getUTaskByDID.do", request -> list(server, request, false, true, "dealerId"));
        server.on("/task/getTTaskByCNO.do", request -> list(server, request, true, null, "cno"));
        server.on("/task/getErrorVehicle.do", request -> riskWarnings(server, request));
    }

    /** A user with a dealer sees that dealer's records, one with an area those provinces' records, the others all. */
    static boolean sees(StandInServer.User user, String dealerId, String divName) {
        if (user.dealer != null && !user.dealer.isEmpty()) {
            return user.dealer.equals(dealerId);
        }
        List<String> provinces = user.provinces();
        return provinces.isEmpty() || provinces.contains(divName);
    }

    /** Still to be done: neither awaiting approval (1) nor passed (2, 4). */
    static boolean isOpen(Task task) {
        return task.state != 1 && task.state != 2 && task.state != 4;
    }

    /** A task as the lists send it: a rejected task (3, 5) is listed as 1 (to be done again). */
    static Map<String, Object> row(Task task) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pk_Id", task.pk_Id);
        row.put("taskId", task.taskId);
        row.put("type", task.type);
        row.put("time", task.time);
        row.put("state", task.state == 3 || task.state == 5 ? 1 : task.state);
        row.put("cno", task.cno);
        row.put("dealerName", task.dealerName);
        row.put("divName", task.divName);
        return row;
    }

    /** The user's tasks still to be done (isOpen) of one kind. */
    private static List<Task> open(StandInServer server, StandInServer.User user, boolean inventory, Predicate<Task> also) {
        List<Task> open = new ArrayList<>();
        for (Task task : tasks(server)) {
            if (task.inventory == inventory && isOpen(task)
                    && sees(user, task.dealerId, task.divName) && also.test(task)) {
                open.add(task);
            }
        }
        return open;
    }

    /** Customised (dingZhi) and abnormal (yiChang) open tasks per area or per dealer. */
    private static Object counts(StandInServer server, StandInServer.Request request, Function<Task, String> by, String key) {
        StandInServer.User user = server.user(request.number("uid", -1));
        if (user == null) {
            return StandInServer.reply(false, "用户不存在");
        }
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Task task : open(server, user, false, task -> true)) {
            Map<String, Object> row = rows.computeIfAbsent(by.apply(task), k -> {
                Map<String, Object> made = new LinkedHashMap<>();
                made.put(key, k);
                if (key.equals("dealerId")) {
                    made.put("dealerName", task.dealerName);
                }
                made.put("dingZhi", 0);
                made.put("yiChang", 0);
                return made;
            });
            String count = task.abnormal ? "yiChang" : "dingZhi";
            row.put(count, (Integer) row.get(count) + 1);
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", new ArrayList<>(rows.values()));
        return reply;
    }

    /** The batches of open tasks with their count and send time: tType 0 customised, 1 abnormal; or inventory ones. */
    private static Object batches(StandInServer server, StandInServer.Request request, boolean inventory) {
        StandInServer.User user = server.user(request.number("uid", -1));
        if (user == null) {
            return StandInServer.reply(false, "用户不存在");
        }
        boolean abnormal = request.number("tType", 0) == 1;
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Task task : open(server, user, inventory, task -> inventory || task.abnormal == abnormal)) {
            Map<String, Object> row = rows.computeIfAbsent(task.taskId, k -> new LinkedHashMap<>());
            row.put("taskId", task.taskId);
            row.merge("count", 1, (a, b) -> (Integer) a + (Integer) b);
            String sent = task.time.length() == 10 ? task.time + " 00:00:00" : task.time;
            row.merge("sendTime", sent, (a, b) -> ((String) a).compareTo((String) b) <= 0 ? a : b);
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", new ArrayList<>(rows.values()));
        return reply;
    }

    /**
     * The user's open tasks that match the first of keys the app sent (taskId, addr = area, dealerId, cno), of one
     * kind (abnormal true/false) or both (null), as rows.
     */
    private static Object list(StandInServer server, StandInServer.Request request, boolean inventory, Boolean abnormal,
                               String... keys) {
        StandInServer.User user = server.user(request.number("uid", -1));
        if (user == null) {
            return StandInServer.reply(false, "用户不存在");
        }
        String key = keys[0];
        for (String sent : keys) {
            if (!request.text(sent).isEmpty()) {
                key = sent;
                break;
            }
        }
        String value = request.text(key).trim();
        Map<String, Function<Task, String>> fields = new HashMap<>();
        fields.put("taskId", task -> String.valueOf(task.taskId));
        fields.put("addr", task -> task.area);
        fields.put("dealerId", task -> task.dealerId);
        fields.put("cno", task -> task.cno);
        Function<Task, String> field = fields.get(key);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Task task : open(server, user, inventory, task -> (abnormal == null || task.abnormal == abnormal)
                && field.apply(task).equalsIgnoreCase(value))) {
            rows.add(row(task));
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", rows);
        return reply;
    }

    /** The risk warnings of the vehicles the user sees, of one chassis number (old or new) when one is sent. */
    private static Object riskWarnings(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.number("uid", -1));
        if (user == null) {
            return StandInServer.reply(false, "用户不存在");
        }
        String cno = request.text("cno").trim();
        List<RiskWarning> rows = new ArrayList<>();
        for (RiskWarning warning : server.section("riskWarnings", RiskWarning.class)) {
            if (sees(user, warning.servedCode, warning.divName) && (cno.isEmpty()
                    || cno.equalsIgnoreCase(warning.chassisNo) || cno.equalsIgnoreCase(warning.chassisNoNew))) {
                rows.add(warning);
            }
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", rows);
        return reply;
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
