// Stand-in server: the Bluetooth check endpoints, computed from data.json and what the app sent.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BluetoothApi {

    /** A vehicle box within the phone's reach (paired), by its terminal id; see HostBluetoothBox. */
    static class Box {
        String tid;
        /** The VIN the box was set up with when it is not its vehicle's own (a box moved from another car). */
        String vin;
        /** False: the box is paired but no longer answers a connection. */
        boolean answers = true;
    }

    /** What one Bluetooth check uploaded (a CarInspectionRecord's fields). */
    static class Check {
        int pkId, userId;
        String stockTakingTid, shotTime, uploadTime, shotProv, shotCity, shotArea, shotStreet, carProv, carCity, carArea,
                carStreet;
    }

    private BluetoothApi() {
    }

    static List<Box> boxes(StandInServer server) {
        return server.section("bleBoxes", Box.class);
    }

    static void register(StandInServer server) {
        server.on("/wljg/ssi_vehicle_book/getTidByTaskCno", request -> tidByTaskCno(server, request));
        server.on("/wljg/boxing/sendMsg", request -> sendMsg(server, request));
        server.on("/wljg/app/uploadTask", request -> upload(server, request));
        server.on("/task/getDriverTask.do", request -> driverTasks(server, request));
    }

    private static Map<String, Object> wljgReply(boolean ok, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", ok ? 200 : 0);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static TaskApi.Task task(StandInServer server, int taskId, String cno) {
        for (TaskApi.Task task : TaskApi.tasks(server)) {
            if (task.taskId == taskId && task.cno.equalsIgnoreCase(cno.trim())) {
                return task;
            }
        }
        return null;
    }

    /** The check record of the task's vehicle: its box (tid) and what the last check uploaded. */
    private static Object tidByTaskCno(StandInServer server, StandInServer.Request request) {
        TaskApi.Task task = task(server, request.number("taskId", -1), request.text("cno"));
        if (task == null) {
            return wljgReply(false, "未查询到盘点任务", null);
        }
        StandInServer.Vehicle vehicle = server.vehicle(task.cno);
        if (vehicle == null || vehicle.TID == null || vehicle.TID.isEmpty()) {
            return wljgReply(false, "该车辆未安装终端", null);
        }
        Map<String, Object> record = new HashMap<>();
        for (Check check : server.section("bleChecks", Check.class)) {
            if (check.pkId == task.pk_Id) {
                record.put("stockTakingTid", check.stockTakingTid);
                record.put("userId", check.userId);
                record.put("shotTime", check.shotTime);
                record.put("uploadTime", check.uploadTime);
                record.put("shotProv", check.shotProv);
                record.put("shotCity", check.shotCity);
                record.put("shotArea", check.shotArea);
                record.put("shotStreet", check.shotStreet);
                record.put("carProv", check.carProv);
                record.put("carCity", check.carCity);
                record.put("carArea", check.carArea);
                record.put("carStreet", check.carStreet);
            }
        }
        record.put("tid", vehicle.TID);
        record.put("cno", task.cno);
        record.put("taskId", task.taskId);
        record.put("pkId", task.pk_Id);
        record.put("taskType", task.type);
        record.put("state", task.state);
        return wljgReply(true, "", record);
    }

    /** The wake-up command goes to the vehicle's box over the air: a box online with the platform wakes. */
    private static Object sendMsg(StandInServer server, StandInServer.Request request) {
        StandInServer.Vehicle vehicle = server.vehicle(request.text("chaNoNew"));
        if (vehicle == null || !request.text("tid").equals(vehicle.TID)) {
            return wljgReply(false, "终端与车辆不符", null);
        }
        if (!"D10C".equals(request.text("commandId"))) {
            return wljgReply(false, "不支持的指令", null);
        }
        if (!"1".equals(vehicle.IsOnline)) {
            return wljgReply(false, "终端不在线", null);
        }
        vehicle.IsOn = "1";
        return wljgReply(true, "唤醒指令已下发", null);
    }

    /** A Bluetooth check's result: the VIN the box gave must be the vehicle's; the task then waits for approval. */
    private static Object upload(StandInServer server, StandInServer.Request request) {
        int pkId = request.number("pk_Id", -1);
        TaskApi.Task task = TaskApi.task(server, pkId, false);
        if (task == null) {
            task = TaskApi.task(server, pkId, true);
        }
        if (task == null) {
            return StandInServer.reply(false, "任务不存在");
        }
        if (task.type != 2) {
            return StandInServer.reply(false, "该任务不是蓝牙盘点任务");
        }
        if (task.state == 6) {
            return StandInServer.reply(false, "任务已过期");
        }
        if (task.state == 2) {
            return StandInServer.reply(false, "任务已上传，请勿重复上传");
        }
        StandInServer.Vehicle vehicle = server.vehicle(task.cno);
        String vin = request.text("stockTakingTid");
        if (vehicle == null || !vin.equalsIgnoreCase(vehicle.Vin)) {
            return StandInServer.reply(false, "蓝牙读取的车架号(" + vin + ")与车辆不符");
        }
        Check check = new Check();
        check.pkId = task.pk_Id;
        check.stockTakingTid = vin;
        check.userId = request.number("uid", 0);
        check.shotTime = request.text("shotTime");
        check.shotProv = request.text("address2.province");
        check.shotCity = request.text("address2.city");
        check.shotArea = request.text("address2.area");
        check.shotStreet = request.text("address2.street");
        check.carProv = request.text("address1.province");
        check.carCity = request.text("address1.city");
        check.carArea = request.text("address1.area");
        check.carStreet = request.text("address1.street");
        check.uploadTime = StandInServer.now();
        server.section("bleChecks", Check.class).add(check);
        task.state = 2;
        return StandInServer.reply(true, "");
    }

    /** The driver's tasks: those still to be done (TaskApi.isOpen) of the vehicles he carries (Driver and DriverPhone are his). */
    private static Object driverTasks(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.number("uid", -1));
        Map<String, Object> reply = StandInServer.reply(user != null && "1".equals(user.utype), "");
        if (user == null || !"1".equals(user.utype)) {
            reply.put("errMsg", "非司机用户");
            return reply;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<TaskApi.Task> tasks = new ArrayList<>(TaskApi.tasks(server));
        tasks.sort(Comparator.comparingInt(task -> task.pk_Id));
        for (TaskApi.Task task : tasks) {
            StandInServer.Vehicle vehicle = server.vehicle(task.cno);
            if (task.inventory || !TaskApi.isOpen(task) || vehicle == null
                    || !user.tureName.equals(vehicle.Driver) || !user.phone.equals(vehicle.DriverPhone)) {
                continue;
            }
            list.add(TaskApi.row(task));
        }
        reply.put("list", list);
        return reply;
    }
}
