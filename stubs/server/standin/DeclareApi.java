// Stand-in server: the declaration and report endpoints, computed from data.json and what the app sent.
// Fault declarations (apply/*), test-run moves (wljg/app/*VehMove), the dealers' mobile-business applications
// (Crm/scanCno, Crm/onceAgain/uploadTask, Crm/getFinishList, on the approval area's `mobileAudits`, whose
// Crm/getMobileNew and Crm/getMobile serve their videos), storage areas (storage/*) and dealer stores
// (TSP Vehicle/ByDealer, Vehicle/UpdateSaleroom).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeclareApi {

    /** A fault declaration of a device; photos are its five pictures (served paths, or files of stubs/server/approval). */
    static class FaultDeclaration {
        int reqid, uid, state;
        String cno, did, reqTime, ruser, phone, address;
        List<String> photos = new ArrayList<>();
    }

    /** A dealer's storage area; center is "lon,lat", empty until reported. */
    static class StorageArea {
        String id, distrName, name, locAttribute, province, city, county, createTime, address, center, xStrains, reason;
    }

    /** A dealer's store (saleroom); AnchorPoint is "lon,lat"; IsReport "1" once reported. */
    static class Saleroom {
        @SerializedName("ID") String id;
        @SerializedName("MARKETGROUP") String marketGroup;
        @SerializedName("DistributorCode") String distributorCode;
        @SerializedName("DEALERNAME") String dealerName;
        @SerializedName("Name") String name;
        @SerializedName("AnchorPoint") String anchorPoint;
        @SerializedName("Address") String address;
        @SerializedName("IsReport") String isReport;
        @SerializedName("StorageName") String storageName;
    }

    private static final Gson GSON = new Gson();

    private DeclareApi() {
    }

    static List<ApprovalApi.MobileAudit> mobileApplications(StandInServer server) {
        return server.section("mobileAudits", ApprovalApi.MobileAudit.class);
    }

    static void register(StandInServer server) {
        server.on("/apply/getApplyList.do", request -> applyList(server, request));
        server.on("/apply/getApplyDetail.do", request -> applyDetail(server, request));
        server.on("/apply/uploadApply.do", request -> uploadApply(server, request));
        server.on("/wljg/app/uploadVehMove", request -> uploadVehMove(server, request));
        server.on("/wljg/app/getVehMove", request -> getVehMove(server, request));
        server.on("/Crm/scanCno.do", request -> scanCno(server, request));
        server.on("/Crm/onceAgain/uploadTask.do", request -> uploadVideo(server, request));
        server.on("/Crm/getFinishList.do", request -> finishList(server, request));
        server.on("/storage/fetchStorage.do", request -> fetchStorage(server, request));
        server.on("/storage/uploadStorage.do", request -> uploadStorage(server, request));
        server.on("/TSPMobile/api/Vehicle/ByDealer", request -> saleroomsByDealer(server, request));
        server.on("/TSPMobile/api/Vehicle/UpdateSaleroom", request -> updateSaleroom(server, request));
    }

    // ---- fault declarations ----

    private static Object applyList(StandInServer server, StandInServer.Request request) {
        int uid = request.number("uid", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        List<FaultDeclaration> all = server.section("faultDeclarations", FaultDeclaration.class);
        for (int i = all.size() - 1; i >= 0; i--) {
            FaultDeclaration declaration = all.get(i);
            if (declaration.uid == uid) {
                Map<String, Object> row = new HashMap<>();
                row.put("reqid", declaration.reqid);
                row.put("cno", declaration.cno);
                row.put("did", declaration.did);
                row.put("reqTime", declaration.reqTime);
                row.put("state", declaration.state);
                list.add(row);
            }
        }
        Map<String, Object> reply = StandInServer.reply(true, "");
        reply.put("list", list);
        return reply;
    }

    private static Object applyDetail(StandInServer server, StandInServer.Request request) {
        int reqid = request.number("reqid", -1);
        for (FaultDeclaration declaration : server.section("faultDeclarations", FaultDeclaration.class)) {
            if (declaration.reqid == reqid) {
                Map<String, Object> reply = StandInServer.reply(true, "");
                reply.put("ruser", declaration.ruser);
                reply.put("phone", declaration.phone);
                reply.put("state", declaration.state);
                reply.put("address", declaration.address);
                for (int i = 0; i < declaration.photos.size(); i++) {
                    reply.put("url" + (i + 1), ApprovalApi.url(server, declaration.photos.get(i)));
                }
                return reply;
            }
        }
        return StandInServer.reply(false, "申报记录不存在");
    }

    /** The multipart declaration: five pictures under "files" and the form fields. */
    private static Object uploadApply(StandInServer server, StandInServer.Request request) {
        List<byte[]> files = request.files.getOrDefault("files", new ArrayList<>());
        int uid = request.number("uid", -1);
        if (uid <= 0 || server.user(uid) == null) {
            return StandInServer.reply(false, "用户不存在");
        }
        if (files.size() != 5 || files.stream().anyMatch(file -> file.length == 0)) {
            return StandInServer.reply(false, "请上传5张照片");
        }
        String phone = request.text("phone");
        if (!phone.matches("[0-9]{11}") || request.text("ruser").isEmpty() || request.text("address").isEmpty()
                || !request.text("cno").matches("[A-Z][0-9]{7}|[0-9]{8}") || request.text("did").isEmpty()) {
            return StandInServer.reply(false, "申报信息不完整");
        }
        List<FaultDeclaration> all = server.section("faultDeclarations", FaultDeclaration.class);
        FaultDeclaration declaration = new FaultDeclaration();
        declaration.reqid = all.stream().mapToInt(d -> d.reqid).max().orElse(10000) + 1;
        declaration.uid = uid;
        declaration.cno = request.text("cno");
        declaration.did = request.text("did");
        declaration.ruser = request.text("ruser");
        declaration.phone = phone;
        declaration.address = request.text("address");
        declaration.reqTime = StandInServer.now();
        declaration.state = 0;
        for (int i = 1; i <= files.size(); i++) {
            byte[] photo = files.get(i - 1);
            String path = "/apply/photos/" + declaration.reqid + "_" + i + ".jpg";
            declaration.photos.add(path);
            server.on(path, served -> photo);
        }
        all.add(declaration);
        return StandInServer.reply(true, "");
    }

    // ---- test-run moves (keys as the TSP move service writes them, with spaces) ----

    private static Map<String, Object> wljg(Object status, String msg, Object data) {
        Map<String, Object> inner = new HashMap<>();
        inner.put("Status", status);
        inner.put("Msg", msg);
        inner.put("Data", data);
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 200);
        reply.put("msg", "");
        reply.put("data", inner);
        return reply;
    }

    private static Object uploadVehMove(StandInServer server, StandInServer.Request request) {
        StandInServer.Vehicle vehicle = server.vehicle(request.text("chaNo"));
        StandInServer.User user = dealerOf(server, request.text("dlrCode"));
        Map<String, Object> result = new HashMap<>();
        if (vehicle == null || user == null || !user.company.equals(vehicle.Dealer)) {
            result.put("Status", "1");
            result.put("Message", "未查询到本店车辆：" + request.text("chaNo"));
            return wljg("0", "", result);
        }
        List<JsonObject> moves = server.section("vehicleMoves", JsonObject.class);
        int id = moves.stream().mapToInt(m -> m.get("Id").getAsInt()).max().orElse(10000) + 1;
        JsonObject move = new JsonObject();
        move.addProperty("Id", String.valueOf(id));
        move.addProperty("Ord No", "YD" + id);
        move.addProperty("Chassis No", vehicle.ChassisNo);
        move.addProperty("Dlr Code", request.text("dlrCode"));
        move.addProperty("Dlr Name", user.company);
        move.addProperty("Div Name", vehicle.Province);
        move.addProperty("Order Date", StandInServer.now());
        move.addProperty("Move Type", request.text("moveType"));
        move.addProperty("Car Status", vehicle.Status);
        move.addProperty("Start Dt", "");
        move.addProperty("End Dt", "");
        move.addProperty("Actual End Dt", "");
        move.addProperty("Req Name", request.text("contactName"));
        move.addProperty("Req Ph", request.text("contactTel"));
        move.addProperty("Car Model", vehicle.CarType);
        move.addProperty("Div Ret", "已提交");
        moves.add(move);
        result.put("Status", "0");
        result.put("Message", "");
        return wljg("0", "", result);
    }

    /** The dealer whose login name the app sends as dlrCode (cut to its first 7 characters). */
    private static StandInServer.User dealerOf(StandInServer server, String dlrCode) {
        for (StandInServer.User user : server.data.users) {
            if (user.uname.equals(dlrCode)) {
                return user;
            }
        }
        for (StandInServer.User user : server.data.users) {
            if (dlrCode.length() == 7 && user.uname.startsWith(dlrCode)) {
                return user;
            }
        }
        return null;
    }

    /** The dealer's moves, newest first, whose chassis number contains cno, one page of pageSize. */
    private static Object getVehMove(StandInServer server, StandInServer.Request request) {
        String dlrCode = request.text("dlrCode");
        String cno = request.text("cno").toUpperCase();
        int pageNo = Math.max(1, request.number("pageNo", 1));
        int pageSize = Math.max(1, request.number("pageSize", 10));
        List<JsonObject> moves = server.section("vehicleMoves", JsonObject.class);
        List<JsonObject> found = new ArrayList<>();
        for (int i = moves.size() - 1; i >= 0; i--) {
            JsonObject move = moves.get(i);
            if (move.get("Dlr Code").getAsString().equals(dlrCode) && move.get("Chassis No").getAsString().contains(cno)) {
                found.add(move);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            page.add(found.get(i));
        }
        int pages = (found.size() + pageSize - 1) / pageSize;
        Map<String, Object> data = new HashMap<>();
        data.put("PageCounts", String.valueOf(pages));
        data.put("RecordCounts", String.valueOf(found.size()));
        data.put("LastPage", String.valueOf(Math.max(1, pages)));
        data.put("Record", page);
        return wljg(0, "", data);
    }

    // ---- mobile-business applications ----

    private static ApprovalApi.MobileAudit application(StandInServer server, String id) {
        for (ApprovalApi.MobileAudit application : mobileApplications(server)) {
            if (application.id.equals(id)) {
                return application;
            }
        }
        return null;
    }

    /** The dealer's application for a chassis number. */
    private static Object scanCno(StandInServer server, StandInServer.Request request) {
        String cno = request.text("cno").trim();
        String dealerName = request.text("dealerName");
        for (ApprovalApi.MobileAudit application : mobileApplications(server)) {
            if (application.cno.equalsIgnoreCase(cno) && application.dlrName.equals(dealerName)) {
                JsonObject audit = GSON.toJsonTree(application).getAsJsonObject();
                audit.remove("videos");
                Map<String, Object> reply = StandInServer.rc(true, "");
                reply.put("totalCount", 1);
                reply.put("mobileAudit", audit);
                return reply;
            }
        }
        return StandInServer.rc(false, "未查询到该底盘号的移动业务申请");
    }

    /** A new video for the application: it goes back to pending, and the video becomes its latest. */
    private static Object uploadVideo(StandInServer server, StandInServer.Request request) {
        ApprovalApi.MobileAudit application = application(server, request.text("mobileAuditId"));
        List<byte[]> files = request.files.getOrDefault("file", new ArrayList<>());
        if (application == null || !application.cno.equals(request.text("cno"))
                || !String.valueOf(application.rowId).equals(request.text("rowId"))) {
            return StandInServer.rc(false, "移动业务申请不存在");
        }
        if (files.isEmpty() || files.get(0).length == 0) {
            return StandInServer.rc(false, "请上传视频");
        }
        ApprovalApi.Video video = new ApprovalApi.Video();
        video.createTime = StandInServer.now();
        video.file = application.id + "_" + (application.videos.size() + 1) + ".mp4";
        application.videos.add(video);
        byte[] recording = files.get(0);
        server.on("/approval/" + video.file, served -> recording);
        application.auditResult = 0;
        application.auditOpnion = "";
        application.submitTime = video.createTime;
        return StandInServer.rc(true, "视频上传成功");
    }

    /** The dealer's applications with one audit result. */
    private static Object finishList(StandInServer server, StandInServer.Request request) {
        int auditResult = request.number("auditResult", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ApprovalApi.MobileAudit application : mobileApplications(server)) {
            if (application.dlrName.equals(request.text("dealerName")) && application.auditResult == auditResult) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", application.id);
                row.put("cno", application.cno);
                row.put("dlrName", application.dlrName);
                row.put("submitTime", application.submitTime);
                row.put("status", application.auditResult);
                list.add(row);
            }
        }
        Map<String, Object> reply = StandInServer.rc(true, "");
        reply.put("list", list);
        return reply;
    }

    // ---- storage areas ----

    private static Object fetchStorage(StandInServer server, StandInServer.Request request) {
        List<StorageArea> areas = new ArrayList<>();
        for (StorageArea area : server.section("storageAreas", StorageArea.class)) {
            if (area.distrName.equals(request.text("distrName"))) {
                areas.add(area);
            }
        }
        Map<String, Object> reply = StandInServer.rc(true, "");
        reply.put("fetchStorageVos", areas);
        return reply;
    }

    private static Object uploadStorage(StandInServer server, StandInServer.Request request) {
        String center = request.text("center");
        if (!center.matches("-?[0-9.]+,-?[0-9.]+") || request.text("address").isEmpty() || request.text("reason").isEmpty()) {
            return StandInServer.rc(false, "上报信息不完整");
        }
        for (StorageArea area : server.section("storageAreas", StorageArea.class)) {
            if (area.id.equals(request.text("id"))) {
                area.center = center;
                area.address = request.text("address");
                area.reason = request.text("reason");
                area.createTime = StandInServer.now();
                return StandInServer.rc(true, "");
            }
        }
        return StandInServer.rc(false, "库区不存在");
    }

    // ---- dealer stores (TSP API) ----

    private static Object saleroomsByDealer(StandInServer server, StandInServer.Request request) {
        List<Saleroom> rooms = new ArrayList<>();
        for (Saleroom room : server.section("salerooms", Saleroom.class)) {
            if (room.distributorCode.equals(request.text("DistributorCode"))) {
                rooms.add(room);
            }
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("Data", rooms);
        return reply;
    }

    private static Object updateSaleroom(StandInServer server, StandInServer.Request request) {
        String anchor = request.text("AnchorPoint");
        if (!anchor.matches("-?[0-9.]+,-?[0-9.]+") || request.text("Address").isEmpty()) {
            return StandInServer.tspReply(false, "定位信息不完整");
        }
        for (Saleroom room : server.section("salerooms", Saleroom.class)) {
            if (room.id.equals(request.text("ID"))) {
                room.anchorPoint = anchor;
                room.address = request.text("Address");
                room.isReport = "1";
                return StandInServer.tspReply(true, "");
            }
        }
        return StandInServer.tspReply(false, "门店不存在");
    }
}
