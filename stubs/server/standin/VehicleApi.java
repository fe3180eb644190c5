// Stand-in server: the vehicle state endpoints, computed from data.json and what the app sent.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VehicleApi {

    /** One abnormal record of a vehicle (data.json's vehicleIssues), newest first in the file. */
    static class Issue {
        String ChassisNo, Type, Name, Time;
    }

    private VehicleApi() {
    }

    static void register(StandInServer server) {
        server.on("/TSPMobile/api/Vehicle/IssueList", request -> issueList(server, request));
        server.on("/TSPMobile/api/Vehicle/NotOnlineList", request -> notOnlineList(server, request));
        server.on("/TSPMobile/api/Vehicle/ByDispatcher", request -> byDispatcher(server, request));
        server.on("/TSPMobile/api/Vehicle/BySupervisor", request -> bySupervisor(server, request));
        server.on("/TSPMobile/api/Vehicle/VehicleList", request -> vehicleList(server, request));
    }

    static List<Issue> issues(StandInServer server, String chassisNo) {
        List<Issue> found = new ArrayList<>();
        for (Issue issue : server.section("vehicleIssues", Issue.class)) {
            if (issue.ChassisNo.equalsIgnoreCase(chassisNo.trim())) {
                found.add(issue);
            }
        }
        return found;
    }

    /**
     * The vehicles the user may see: those of the provinces in the user's area (a comma-separated list, empty = all),
     * narrowed to area (a province or a city) when the app sends one.
     */
    private static List<StandInServer.Vehicle> visible(StandInServer server, StandInServer.User user, String area) {
        List<String> provinces = user.provinces();
        List<StandInServer.Vehicle> found = new ArrayList<>();
        for (StandInServer.Vehicle vehicle : server.data.vehicles) {
            if ((provinces.isEmpty() || provinces.contains(vehicle.Province))
                    && (area.isEmpty() || area.equals(vehicle.Province) || area.equals(vehicle.Area))) {
                found.add(vehicle);
            }
        }
        return found;
    }

    /** The page the app asked for (PageIndex from 1, PageSize rows), empty past the end. */
    private static <T> List<T> page(List<T> all, StandInServer.Request request) {
        int size = Math.max(1, request.number("PageSize", 20));
        int from = (Math.max(1, request.number("PageIndex", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static boolean online(StandInServer.Vehicle vehicle) {
        return "1".equals(vehicle.IsOnline);
    }

    /** A vehicle's abnormal records, paged; an empty page is a failure (none at all, or no more). */
    private static Object issueList(StandInServer server, StandInServer.Request request) {
        List<Issue> all = issues(server, request.text("ChassisNo"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Issue issue : page(all, request)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("Type", issue.Type);
            row.put("Name", issue.Name);
            row.put("Time", issue.Time);
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return StandInServer.tspReply(false, all.isEmpty() ? "该车辆暂无异常信息" : "没有更多数据了");
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("TotalCount", all.size());
        reply.put("List", rows);
        return reply;
    }

    /** The user's offline vehicles, paged, each page's vehicles grouped by their city. */
    private static Object notOnlineList(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.text("UserName"));
        if (user == null) {
            return StandInServer.tspReply(false, "用户不存在");
        }
        List<StandInServer.Vehicle> offline = new ArrayList<>();
        for (StandInServer.Vehicle vehicle : visible(server, user, request.text("Area"))) {
            if (!online(vehicle)) {
                offline.add(vehicle);
            }
        }
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (StandInServer.Vehicle vehicle : page(offline, request)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ChassisNo", vehicle.ChassisNo);
            row.put("Status", vehicle.Status);
            row.put("IsOnline", vehicle.IsOnline);
            groups.computeIfAbsent(vehicle.Area, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> group : groups.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Area", group.getKey());
            item.put("List", group.getValue());
            list.add(item);
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("TotalCount", offline.size());
        reply.put("List", list);
        return reply;
    }

    /** Totals per province of the vehicles in the area sent (the user's): all and offline. */
    private static Object byDispatcher(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.text("UserName"));
        if (user == null) {
            return StandInServer.tspReply(false, "用户不存在");
        }
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (StandInServer.Vehicle vehicle : visible(server, user, "")) {
            int[] counts = totals.computeIfAbsent(vehicle.Province, k -> new int[2]);
            counts[0]++;
            counts[1] += online(vehicle) ? 0 : 1;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, int[]> total : totals.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("Area", total.getKey());
            row.put("Total", String.valueOf(total.getValue()[0]));
            row.put("NoOnline", String.valueOf(total.getValue()[1]));
            list.add(row);
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("List", list);
        return reply;
    }

    /** Per province, its dealers with their vehicles' total and offline counts. */
    private static Object bySupervisor(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.text("UserName"));
        if (user == null) {
            return StandInServer.tspReply(false, "用户不存在");
        }
        Map<String, Map<String, int[]>> provinces = new LinkedHashMap<>();
        for (StandInServer.Vehicle vehicle : visible(server, user, "")) {
            int[] counts = provinces.computeIfAbsent(vehicle.Province, k -> new LinkedHashMap<>())
                    .computeIfAbsent(vehicle.Dealer, k -> new int[2]);
            counts[0]++;
            counts[1] += online(vehicle) ? 0 : 1;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, int[]>> province : provinces.entrySet()) {
            List<Map<String, String>> dealers = new ArrayList<>();
            for (Map.Entry<String, int[]> dealer : province.getValue().entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Dealer", dealer.getKey());
                row.put("Total", String.valueOf(dealer.getValue()[0]));
                row.put("NoOnline", String.valueOf(dealer.getValue()[1]));
                dealers.add(row);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Area", province.getKey());
            item.put("List", dealers);
            list.add(item);
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("List", list);
        return reply;
    }

    /** The user's vehicles of a province (and of a dealer when sent), paged; an empty page is a failure. */
    private static Object vehicleList(StandInServer server, StandInServer.Request request) {
        StandInServer.User user = server.user(request.text("UserName"));
        if (user == null) {
            return StandInServer.tspReply(false, "用户不存在");
        }
        String dealer = request.text("Dealer");
        List<StandInServer.Vehicle> all = new ArrayList<>();
        for (StandInServer.Vehicle vehicle : visible(server, user, request.text("Area"))) {
            if (dealer.isEmpty() || dealer.equals(vehicle.Dealer)) {
                all.add(vehicle);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (StandInServer.Vehicle vehicle : page(all, request)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ChassisNo", vehicle.ChassisNo);
            row.put("IsOnline", vehicle.IsOnline);
            row.put("Status", vehicle.Status);
            row.put("OfflineTime", online(vehicle) ? "" : vehicle.UTC);
            row.put("IssueCount", String.valueOf(issues(server, vehicle.ChassisNo).size()));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return StandInServer.tspReply(false, all.isEmpty() ? "暂无车辆数据" : "没有更多数据了");
        }
        Map<String, Object> reply = StandInServer.tspReply(true, "");
        reply.put("TotalCount", all.size());
        reply.put("List", rows);
        return reply;
    }
}
