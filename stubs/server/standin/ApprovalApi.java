// Stand-in server: the approval, history and inventory endpoints, computed from data.json and what the app sent.
// A task's state (data.json's tasks): 1 shot and awaiting approval, 2/3 passed/refused by the supervisor (utype 3),
// 4/5 passed/refused at headquarters (utype 0). The supervisor approves state 1, headquarters states 1 and 2.
package standin;

import com.google.gson.Gson;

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
import java.util.stream.Stream;

final class ApprovalApi {

    /** What a shot task holds beyond TaskApi.Task: its files (in stubs/server/approval), addresses and times. */
    static class Shot {
        int pk_Id, outState;
        boolean inventory;
        String file1, file2, address1, address2, shotTime, uploadTime, sendTime, sap, servedCode, servedName, hgzState,
                vehicleAttr, outTime;
    }

    /** A vehicle's record for the headquarters inventory check; createTime is set when it is checked. */
    static class OrgCheck {
        String cno, mateCode, sap, dynasty, xCusName, vehicleAttr, distrib, distribCode, deliveryOrde, deliveryDate,
                routeCodeTemp, routeAddTemp, nextAction, outTime, hgzState, createTime;
        int checkedBy;
    }

    /** A dealer's mobile-business application: auditResult 0 pending, 1 approved, 2 refused; its videos. */
    static class MobileAudit {
        String id, rowId, orderNo, receiptTime, bStartTime, bEndTime, startAddr, destination, business, device,
                submitTime, dlrName, dlrCode, carCode, applicant, cno, auditOpnion, auditTime, area, vary, prov, city,
                tel, passCity, modifyCop, divCode, divName;
        int auditResult;
        List<Video> videos = new ArrayList<>();
    }

    static class Video {
        String createTime, file;
    }

    private static final Path MEDIA = Paths.get("stubs/server/approval");
    private static final Gson GSON = new Gson();

    private ApprovalApi() {
    }

    static void register(StandInServer server) {
        try (Stream<Path> files = Files.list(MEDIA)) {
            files.forEach(file -> server.on("/approval/" + file.getFileName(), request -> read(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.on("/check/getCheckTaskList.do", request -> batches(server, request, false));
        server.on("/check/getCheckTTaskList.do", request -> batches(server, request, true));
        server.on("/check/getCheckDealerList.do", request -> dealers(server, request));
        server.on("/check/getCheckTaskDetailList.do", request -> items(server, request, "taskId", false));
        server.on("/check/getCheckTTaskDetailList.do", request -> items(server, request, "taskId", true));
        server.on("/check/getCheckDealerDetailList.do", request -> items(server, request, "dealerId", false));
        server.on("/check/getVehicleByCno.do", request -> byCno(server, request, false));
        server.on("/check/getTVehicleByCno.do", request -> byCno(server, request, true));
        server.on("/check/getCheckTaskDetail.do", request -> detail(server, request, false));
        server.on("/check/getCheckTTaskDetail.do", request -> detail(server, request, true));
        server.on("/check/uploadCheckTask.do", request -> verdict(server, request, false));
        server.on("/check/uploadCheckTTask.do", request -> verdict(server, request, true));
        server.on("/task/getTaskHistoryList.do", request -> history(server, request, false));
        server.on("/task/getTTaskHistoryList.do", request -> history(server, request, true));
        server.on("/task/getTaskHistoryDetail.do", request -> historyDetail(server, request, false));
        server.on("/task/getTTaskHistoryDetail.do", request -> historyDetail(server, request, true));
        server.on("/check/uploadOrgCheck.do", request -> orgCheck(server, request));
        server.on("/Crm/mobileAuditList.do", request -> audits(server, request));
        server.on("/Crm/getMobileAuditDetail.do", request -> audit(server, request));
        server.on("/Crm/mobileAudit.do", request -> auditVerdict(server, request));
        server.on("/Crm/getMobileNew.do", request -> videos(server, request, true));
        server.on("/Crm/getMobile.do", request -> videos(server, request, false));
    }

    private static byte[] read(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String url(StandInServer server, String file) {
        return file == null || file.isEmpty() ? "" : server.url() + (file.startsWith("/") ? file : "/approval/" + file);
    }

    /** Whether the user may see the task: dealers their own, users with an area its province, others all. */
    private static boolean sees(StandInServer.User user, TaskApi.Task task) {
        return user != null && TaskApi.sees(user, task.dealerId, task.divName);
    }

    /** A photo or video task awaiting this approver's verdict ("1" is how the by-cno lookup names the supervisor). */
    private static boolean awaits(String utype, TaskApi.Task task) {
        if (task.type > 1) {
            return false;
        }
        if (utype.equals("3") || utype.equals("1")) {
            return task.state == 1;
        }
        return utype.equals("0") && (task.state == 1 || task.state == 2);
    }

    private static List<TaskApi.Task> pending(StandInServer server, StandInServer.Request request, boolean inventory) {
        StandInServer.User user = server.user(request.number("uid", -1));
        String utype = request.text("utype").isEmpty() ? request.text("uType") : request.text("utype");
        List<TaskApi.Task> tasks = new ArrayList<>();
        for (TaskApi.Task task : TaskApi.tasks(server)) {
            if (task.inventory == inventory && sees(user, task) && awaits(utype, task)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** What the app uploaded for the task (UploadApi), else the seeded approvalShots record. */
    private static Shot shot(StandInServer server, TaskApi.Task task) {
        UploadApi.Upload upload = UploadApi.upload(task.pk_Id, task.inventory);
        if (upload != null) {
            Shot shot = new Shot();
            shot.file1 = upload.served.get(0);
            shot.file2 = upload.served.size() > 1 ? upload.served.get(1) : null;
            shot.address1 = address(upload.address1);
            shot.address2 = address(upload.address2);
            shot.shotTime = upload.shotTime;
            shot.uploadTime = upload.uploadTime;
            return shot;
        }
        for (Shot shot : server.section("approvalShots", Shot.class)) {
            if (shot.pk_Id == task.pk_Id && shot.inventory == task.inventory) {
                return shot;
            }
        }
        return new Shot();
    }

    private static String address(Map<String, String> address) {
        return address.get("province") + address.get("city") + address.get("area") + address.get("street");
    }

    /** The task's time as the lists parse it, yyyy-MM-dd HH:mm:ss. */
    private static String time(String time) {
        return time != null && time.length() == 10 ? time + " 00:00:00" : time;
    }

    /** The list's own state: 0 awaiting, 1 passed by the supervisor. */
    private static int listState(TaskApi.Task task) {
        return task.state == 2 ? 1 : 0;
    }

    private static Object batches(StandInServer server, StandInServer.Request request, boolean inventory) {
        Map<Integer, Map<String, Object>> batches = new LinkedHashMap<>();
        for (TaskApi.Task task : pending(server, request, inventory)) {
            Map<String, Object> batch = batches.computeIfAbsent(task.taskId, id -> new HashMap<>());
            batch.put("taskId", task.taskId);
            batch.put("count", (int) batch.getOrDefault("count", 0) + 1);
            String sent = shot(server, task).sendTime;
            batch.put("sendTime", sent != null ? sent : time(task.time));
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", new ArrayList<>(batches.values()));
        return reply;
    }

    private static Object dealers(StandInServer server, StandInServer.Request request) {
        Map<String, Map<String, Object>> dealers = new LinkedHashMap<>();
        for (TaskApi.Task task : pending(server, request, false)) {
            Map<String, Object> dealer = dealers.computeIfAbsent(task.dealerId, id -> new HashMap<>());
            dealer.put("dealerId", task.dealerId);
            dealer.put("dealerName", task.dealerName);
            dealer.put("count", (int) dealer.getOrDefault("count", 0) + 1);
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", new ArrayList<>(dealers.values()));
        return reply;
    }

    /** A task as the approval and history lists show it, with the state they show. */
    private static Map<String, Object> row(TaskApi.Task task, int state) {
        Map<String, Object> item = new HashMap<>();
        item.put("pk_Id", task.pk_Id);
        item.put("taskId", task.taskId);
        item.put("cno", task.cno);
        item.put("dealerName", task.dealerName);
        item.put("divName", task.divName);
        item.put("time", time(task.time));
        item.put("type", task.type);
        item.put("state", state);
        return item;
    }

    /** The awaiting tasks of one batch (taskId) or dealer (dealerId). */
    private static Object items(StandInServer server, StandInServer.Request request, String key, boolean inventory) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskApi.Task task : pending(server, request, inventory)) {
            if (request.text(key).equals(key.equals("taskId") ? String.valueOf(task.taskId) : task.dealerId)) {
                list.add(row(task, listState(task)));
            }
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", list);
        return reply;
    }

    /** The awaiting tasks of one chassis number; no list when there are none. */
    private static Object byCno(StandInServer server, StandInServer.Request request, boolean inventory) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskApi.Task task : pending(server, request, inventory)) {
            if (task.cno.equalsIgnoreCase(request.text("cno").trim())) {
                Map<String, Object> item = new HashMap<>();
                item.put("pkId", task.pk_Id);
                item.put("taskId", task.taskId);
                item.put("company", task.dealerName);
                item.put("createTime", time(task.time));
                item.put("taskType", task.type);
                item.put("state", listState(task));
                list.add(item);
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("rc", 0);
        reply.put("errMsg", "");
        reply.put("list", list.isEmpty() ? null : list);
        return reply;
    }

    /** The shot task to approve; state 2 while it awaits this approver, 1 once it is past them. */
    private static Object detail(StandInServer server, StandInServer.Request request, boolean inventory) {
        TaskApi.Task task = TaskApi.task(server, request.number("pk_Id", -1), inventory);
        Map<String, Object> reply = StandInServer.reply(task != null, task == null ? "任务不存在" : "");
        reply.put("timestamp", reply.remove("timeStamp"));
        if (task != null) {
            Shot shot = shot(server, task);
            reply.put("file1Url", url(server, shot.file1));
            reply.put("file2Url", url(server, shot.file2));
            reply.put("address1", shot.address1);
            reply.put("address2", shot.address2);
            reply.put("shotTime", shot.shotTime);
            reply.put("state", awaits(request.text("utype"), task) ? 2 : 1);
        }
        return reply;
    }

    /** result 1 passes, 0 refuses (with a remark); the supervisor moves the task to 2/3, headquarters to 4/5. */
    private static Object verdict(StandInServer server, StandInServer.Request request, boolean inventory) {
        TaskApi.Task task = TaskApi.task(server, request.number("pk_Id", -1), inventory);
        String utype = request.text("utype");
        if (task == null || !awaits(utype, task)) {
            return StandInServer.reply(false, task == null ? "任务不存在" : "已审批");
        }
        int result = request.number("result", -1);
        if (result != 0 && result != 1 || result == 0 && request.text("remark").trim().isEmpty()) {
            return StandInServer.reply(false, "拒绝时审批备注不能为空");
        }
        task.state = (utype.equals("0") ? 4 : 2) + (result == 1 ? 0 : 1);
        task.desc = request.text("remark");
        return StandInServer.reply(true, "");
    }

    /** The shot tasks (states 1 to 5) of a chassis number that the user may see. */
    private static Object history(StandInServer server, StandInServer.Request request, boolean inventory) {
        StandInServer.User user = server.user(request.number("uid", -1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskApi.Task task : TaskApi.tasks(server)) {
            if (task.inventory == inventory && task.state >= 1 && task.state <= 5 && sees(user, task)
                    && task.cno.equalsIgnoreCase(request.text("cno").trim())) {
                list.add(row(task, task.state));
            }
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", list);
        return reply;
    }

    private static Object historyDetail(StandInServer server, StandInServer.Request request, boolean inventory) {
        TaskApi.Task task = TaskApi.task(server, request.number("pkId", -1), inventory);
        Map<String, Object> reply = StandInServer.reply(task != null, task == null ? "任务不存在" : "");
        if (task != null) {
            Shot shot = shot(server, task);
            reply.put("taskId", task.taskId);
            reply.put("cno", task.cno);
            reply.put("type", task.type);
            reply.put("state", task.state);
            reply.put("divName", task.divName);
            reply.put("file1Url", url(server, shot.file1));
            reply.put("file2Url", url(server, shot.file2));
            reply.put("addr", shot.address1);
            reply.put("sap", shot.sap);
            reply.put("servedCode", shot.servedCode);
            reply.put("servedName", shot.servedName);
            reply.put("shotTime", shot.shotTime);
            reply.put("uploadTime", shot.uploadTime);
            reply.put("sendTime", shot.sendTime != null ? shot.sendTime : time(task.time));
            reply.put("hgzState", shot.hgzState);
            reply.put("vehicleAttr", shot.vehicleAttr);
            reply.put("outState", shot.outState);
            reply.put("outTime", shot.outTime);
        }
        return reply;
    }

    /** Headquarters checks a vehicle: the check is recorded (time, user) and the vehicle's record answered. */
    private static Object orgCheck(StandInServer server, StandInServer.Request request) {
        for (OrgCheck check : server.section("orgChecks", OrgCheck.class)) {
            if (check.cno.equalsIgnoreCase(request.text("cno").trim())) {
                check.createTime = StandInServer.now();
                check.checkedBy = request.number("uid", 0);
                Map<String, Object> reply = StandInServer.reply(true, "");
                reply.putAll(GSON.fromJson(GSON.toJson(check), Map.class));
                return reply;
            }
        }
        return StandInServer.reply(false, "未查询到车辆信息");
    }

    private static MobileAudit mobileAudit(StandInServer server, String id) {
        for (MobileAudit audit : server.section("mobileAudits", MobileAudit.class)) {
            if (audit.id.equals(id)) {
                return audit;
            }
        }
        return null;
    }

    /** The applications of the approver's division (divName) with the asked audit result. */
    private static Object audits(StandInServer server, StandInServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MobileAudit audit : server.section("mobileAudits", MobileAudit.class)) {
            if (audit.divName.equals(request.text("divName")) && String.valueOf(audit.auditResult).equals(request.text("auditResult"))) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", audit.id);
                item.put("cno", audit.cno);
                item.put("dlrName", audit.dlrName);
                item.put("submitTime", audit.submitTime);
                item.put("status", audit.auditResult);
                list.add(item);
            }
        }
        Map<String, Object> reply = StandInServer.rc(true, "");
        reply.put("list", list);
        return reply;
    }

    private static Object audit(StandInServer server, StandInServer.Request request) {
        MobileAudit audit = mobileAudit(server, request.text("id"));
        if (audit == null) {
            return StandInServer.rc(false, "未找到申请");
        }
        Map<String, Object> reply = StandInServer.rc(true, "");
        reply.putAll(GSON.fromJson(GSON.toJson(audit), Map.class));
        reply.remove("videos");
        reply.put("auditResult", audit.auditResult);
        return reply;
    }

    /** auditResult 1 approves, 2 refuses with a reason (auditOpnion); only a pending application takes a verdict. */
    private static Object auditVerdict(StandInServer server, StandInServer.Request request) {
        MobileAudit audit = mobileAudit(server, request.text("id"));
        String result = request.text("auditResult");
        if (audit == null || audit.auditResult != 0) {
            return StandInServer.rc(false, audit == null ? "未找到申请" : "已审批");
        }
        if (!result.equals("1") && !result.equals("2") || result.equals("2") && request.text("auditOpnion").trim().isEmpty()) {
            return StandInServer.rc(false, "拒绝原因不能为空");
        }
        audit.auditResult = Integer.parseInt(result);
        audit.auditOpnion = request.text("auditOpnion");
        audit.auditTime = StandInServer.now();
        return StandInServer.rc(true, "");
    }

    /** An application's videos, newest first: all of them (getMobile) or the latest (getMobileNew). */
    private static Object videos(StandInServer server, StandInServer.Request request, boolean latest) {
        MobileAudit audit = mobileAudit(server, request.text("mobileAuditId"));
        if (audit == null || audit.videos == null || audit.videos.isEmpty()) {
            return StandInServer.rc(false, "暂无视频");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video video : audit.videos) {
            Map<String, Object> item = new HashMap<>();
            item.put("mobileAuditId", Integer.parseInt(audit.id));
            item.put("createTime", video.createTime);
            item.put("mediaAddress", url(server, video.file));
            list.add(item);
        }
        list.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        Map<String, Object> reply = StandInServer.rc(true, "");
        reply.put("totalCount", list.size());
        reply.put(latest ? "mobileAuditNew" : "list", latest ? list.get(0) : list);
        return reply;
    }
}
