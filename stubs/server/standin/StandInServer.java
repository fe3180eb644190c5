// Stand-in for the app's back ends (the supervise server, the TSP mobile API, the upload host and the geocoder):
// a small HTTP server on 127.0.0.1 whose users and data come from stubs/server/data.json and live in memory.
// The account, vehicle and geocoder endpoints are here; each area's endpoints are in a class beside it (VehicleApi,
// TaskApi, UploadApi, ApprovalApi, DeclareApi, WarehouseApi, BluetoothApi) that reads its own section of the data file.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    public static class User {
        public String uname, pwd, utype, tureName, phone, company, area, dealer;
        public int uid, firstLogin;

        /** The provinces of the user's area, a comma-separated list (empty: all). */
        List<String> provinces() {
            List<String> provinces = new ArrayList<>();
            for (String province : area == null ? new String[0] : area.split(",")) {
                if (!province.trim().isEmpty()) {
                    provinces.add(province.trim());
                }
            }
            return provinces;
        }
    }

    public static class AppVersion {
        public String appVer;
        public int state;
    }

    /** A vehicle as the TSP API knows it: the CarState fields, its point, and where it belongs. */
    public static class Vehicle {
        public String ChassisNo, TID, OrderNo, CarType, StorageName, PathDesc, Address, Carrier, Location, UTC, IsGps,
                IsOnline, IsAccOpen, IsOn, Status, LimpState, DriverPhone, Driver, Suggestion, Dealer, InspectionOrderNo,
                LimitDate, Contact, ContactPhone;
        /** Degrees; "0" or empty when the box has no fix. */
        public String Lat, Lon;
        public String Vin, Plate, Province, Area, DealerId, Flag;
        /** Known only to the old API (ByChassisNoNewOld). */
        public boolean Old;
    }

    /** A named place the geocoder answers for the points near it. */
    public static class Place {
        public String province, city, district, road;
        public double lat, lon;
    }

    public static class Data {
        public AppVersion appVersion;
        public List<User> users;
        public List<Vehicle> vehicles;
        public List<Place> places;
    }

    /** What the app sent: a JSON body, form or multipart fields and files, and the query. */
    public static final class Request {
        public final String path;
        public final JsonElement json;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, List<byte[]>> files = new HashMap<>();

        Request(String path, JsonElement json) {
            this.path = path;
            this.json = json;
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A value of the JSON body or of the fields, "" when absent. */
        public String text(String key) {
            JsonObject body = body();
            if (body.has(key) && !body.get(key).isJsonNull()) {
                return body.get(key).getAsString();
            }
            return fields.getOrDefault(key, "");
        }

        public int number(String key, int fallback) {
            try {
                return Integer.parseInt(text(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public interface Handler {
        /** The reply: an object sent as JSON, a String sent as it is (the geocoder's XML), or a file's bytes. */
        Object handle(Request request);
    }

    private static StandInServer shared;

    public final Data data;
    private final JsonObject raw;
    private final Map<String, Object> sections = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> randoms = new HashMap<>();
    private final SecureRandom secureRandom = new SecureRandom();

    public StandInServer(JsonObject raw) throws IOException {
        this.raw = raw;
        this.data = gson.fromJson(raw, Data.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        on("/Account/getRandom.do", this::getRandom);
        on("/Account/Login2.do", this::login);
        on("/Account/ChangePWD2.do", this::changePwd);
        on("/task/getAppVersion.do", this::appVersion);
        on("/TSPMobile/api/Vehicle/ByChassisNoNew", request -> carState(request, false));
        on("/TSPMobile/api/Vehicle/ByChassisNoNewOld", request -> carState(request, true));
        on("/TSPMobile/api/Vehicle/GPSByChassisNo", this::gps);
        on("/TSPMobile/api/Vehicle/TerminalConnectStat", this::connectStat);
        on("/task/getFlagByCno.do", this::flag);
        on("/sisserver", this::geocode);
        VehicleApi.register(this);
        TaskApi.register(this);
        UploadApi.register(this);
        ApprovalApi.register(this);
        DeclareApi.register(this);
        WarehouseApi.register(this);
        BluetoothApi.register(this);
        http.start();
    }

    /** Serves path and returns what served it before; the TSP API's two bases (TSPMobile and TSPMobileAPI) are one. */
    public Handler on(String path, Handler handler) {
        return handlers.put(path, handler);
    }

    /** The list under key in the data file, read once; what the endpoints change stays in it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> section(String key, Class<T> type) {
        return (List<T>) sections.computeIfAbsent(key, k -> {
            List<T> list = gson.fromJson(raw.get(k), TypeToken.getParameterized(List.class, type).getType());
            return list == null ? new ArrayList<T>() : list;
        });
    }

    /** The server of this JVM, started on first use with the data file; the app's setting tsp.server points at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
                shared = new StandInServer(JsonParser.parseReader(reader).getAsJsonObject());
            }
            System.setProperty("tsp.server", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized User user(String uname) {
        for (User user : data.users) {
            if (user.uname.equals(uname)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User user(int uid) {
        for (User user : data.users) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    /** The server's clock, as the back ends write times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized Vehicle vehicle(String chassisNo) {
        for (Vehicle vehicle : data.vehicles) {
            if (vehicle.ChassisNo.equalsIgnoreCase(chassisNo.trim())) {
                return vehicle;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replace("/TSPMobileAPI/", "/TSPMobile/");
        Handler handler = handlers.get(path);
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (handler == null) {
            status = 404;
            reply = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            Request request = read(path, exchange);
            Object answer;
            synchronized (this) {
                answer = handler.handle(request);
            }
            if (answer instanceof String) {
                type = "text/xml; charset=utf-8";
                reply = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                type = "application/octet-stream";
                reply = (byte[]) answer;
            } else {
                reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Request read(String path, HttpExchange exchange) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(bytes, StandardCharsets.UTF_8);
        JsonElement json = null;
        if (!contentType.startsWith("multipart/") && !contentType.startsWith("application/x-www-form-urlencoded")
                && !text.trim().isEmpty()) {
            json = JsonParser.parseString(text);
        }
        Request request = new Request(path, json);
        decodeForm(exchange.getRequestURI().getRawQuery(), request.fields);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text, request.fields);
        } else if (contentType.startsWith("multipart/")) {
            readParts(bytes, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), request);
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void decodeForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            try {
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                fields.put(key, value);
            }
        }
    }

    /** Splits a multipart body: a part with a filename is a file, the others are fields. */
    private static void readParts(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headers.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                request.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
            } else {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static Map<String, Object> reply(boolean success, String errMsg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("isSuccess", success);
        reply.put("errMsg", errMsg);
        reply.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    /** A one-time random for the user's next login. */
    private Object getRandom(Request request) {
        User user = user(request.text("uname"));
        if (user == null) {
            return reply(false, "用户不存在");
        }
        String random = Long.toHexString(secureRandom.nextLong());
        randoms.put(user.uname, random);
        Map<String, Object> reply = reply(true, "");
        reply.put("random", random);
        return reply;
    }

    private Object login(Request request) {
        User user = user(request.text("uname"));
        String random = user == null ? null : randoms.remove(user.uname);
        if (user == null || random == null || !random.equals(request.text("random"))) {
            return reply(false, "登录已失效，请重新登录");
        }
        if (!user.pwd.equals(request.text("upwd"))) {
            return reply(false, "用户名或密码错误");
        }
        Map<String, Object> reply = reply(true, "");
        reply.put("uid", user.uid);
        reply.put("utype", user.utype);
        reply.put("tureName", user.tureName);
        reply.put("phone", user.phone);
        reply.put("company", user.company);
        reply.put("area", user.area);
        reply.put("dealer", user.dealer);
        reply.put("firstLogin", user.firstLogin);
        return reply;
    }

    private Object changePwd(Request request) {
        User user = user(request.text("uname"));
        if (user == null || !user.pwd.equals(request.text("oldPwd"))) {
            return reply(false, "原密码错误");
        }
        String newPwd = request.text("newPwd");
        if (newPwd.isEmpty() || newPwd.equals(user.pwd)) {
            return reply(false, "新密码不能与原密码相同");
        }
        user.pwd = newPwd;
        user.firstLogin = 1;
        return reply(true, "");
    }

    private Object appVersion(Request request) {
        Map<String, Object> reply = reply(true, "");
        reply.put("type", 1);
        reply.put("appVer", data.appVersion.appVer);
        reply.put("state", data.appVersion.state);
        return reply;
    }

    /** The supervise server's small reply head: rc 0 on success, 1 on failure. */
    public static Map<String, Object> rc(boolean success, String errMsg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("rc", success ? 0 : 1);
        reply.put("isSuccess", success);
        reply.put("errMsg", errMsg);
        return reply;
    }

    /** The TSP API's reply head: IsSuccess, ErrMsg, Timestamp. */
    public static Map<String, Object> tspReply(boolean success, String errMsg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("IsSuccess", success);
        reply.put("ErrMsg", errMsg);
        reply.put("Timestamp", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    /** The vehicle's state; the new API knows only the vehicles that are not Old. */
    private Object carState(Request request, boolean old) {
        Vehicle vehicle = vehicle(request.text("VID"));
        if (vehicle == null || vehicle.Old && !old) {
            return tspReply(false, "未查询到车辆信息");
        }
        JsonObject reply = gson.toJsonTree(vehicle).getAsJsonObject();
        reply.addProperty("IssueCount", String.valueOf(VehicleApi.issues(this, vehicle.ChassisNo).size()));
        reply.addProperty("IsSuccess", true);
        reply.addProperty("ErrMsg", "");
        reply.addProperty("Timestamp", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    private Object gps(Request request) {
        Vehicle vehicle = vehicle(request.text("VID"));
        if (vehicle == null) {
            return tspReply(false, "未查询到车辆位置");
        }
        Map<String, Object> reply = tspReply(true, "");
        reply.put("Lat", vehicle.Lat);
        reply.put("Lon", vehicle.Lon);
        return reply;
    }

    /** The body is a JSON array of chassis numbers; each known one gets its box's connect status. */
    private Object connectStat(Request request) {
        List<Map<String, String>> items = new ArrayList<>();
        JsonArray asked = request.json != null && request.json.isJsonArray() ? request.json.getAsJsonArray() : new JsonArray();
        for (JsonElement chassisNo : asked) {
            Vehicle vehicle = vehicle(chassisNo.getAsString());
            if (vehicle != null) {
                Map<String, String> item = new HashMap<>();
                item.put("ChassisNew", vehicle.ChassisNo);
                item.put("ConnectStatus", "1".equals(vehicle.IsOnline) ? "ONLINE" : "OFFLINE");
                items.add(item);
            }
        }
        Map<String, Object> reply = tspReply(true, "");
        reply.put("Data", items);
        return reply;
    }

    private Object flag(Request request) {
        Vehicle vehicle = vehicle(request.text("cno"));
        Map<String, Object> reply = new HashMap<>();
        reply.put("isSuccess", vehicle != null);
        reply.put("flag", vehicle == null ? "" : vehicle.Flag);
        return reply;
    }

    /** Reverse geocoding: the place nearest to the point in spatialXml (x = lon, y = lat), as the XML the app parses. */
    private Object geocode(Request request) {
        String xml = request.fields.getOrDefault("spatialXml", "");
        double lon = Double.parseDouble(xml.replaceFirst("(?s).*<x>([^<]*)</x>.*", "$1"));
        double lat = Double.parseDouble(xml.replaceFirst("(?s).*<y>([^<]*)</y>.*", "$1"));
        Place nearest = null;
        for (Place place : data.places) {
            if (nearest == null || Math.hypot(place.lat - lat, place.lon - lon) < Math.hypot(nearest.lat - lat, nearest.lon - lon)) {
                nearest = place;
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><spatial_response type=\"searchPoint\">"
                + "<Province><name>" + nearest.province + "</name></Province>"
                + "<City><name>" + nearest.city + "</name></City>"
                + "<District><name>" + nearest.district + "</name></District>"
                + "<roadList><Road><name>" + nearest.road + "</name></Road></roadList></spatial_response>";
    }
}
