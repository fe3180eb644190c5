// Stand-in for the app's back ends (the supervise server, the TSP mobile API, the upload host and the geocoder):
// a small HTTP server on 127.0.0.1 whose users and data come from stubs/server/data.json and live in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    public static class User {
        public String uname, pwd, utype, tureName, phone, company, area, dealer;
        public int uid, firstLogin;
    }

    public static class AppVersion {
        public String appVer;
        public int state;
    }

    public static class Data {
        public AppVersion appVersion;
        public List<User> users;
    }

    public interface Handler {
        Object handle(JsonObject body);
    }

    private static StandInServer shared;

    public final Data data;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> randoms = new HashMap<>();
    private final SecureRandom secureRandom = new SecureRandom();

    public StandInServer(Data data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        handlers.put("/Account/getRandom.do", this::getRandom);
        handlers.put("/Account/Login2.do", this::login);
        handlers.put("/Account/ChangePWD2.do", this::changePwd);
        handlers.put("/task/getAppVersion.do", this::appVersion);
        http.start();
    }

    /** The server of this JVM, started on first use with the data file; the app's setting tsp.server points at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
                shared = new StandInServer(new Gson().fromJson(reader, Data.class));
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

    private void serve(HttpExchange exchange) throws IOException {
        Handler handler = handlers.get(exchange.getRequestURI().getPath());
        byte[] reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            synchronized (this) {
                reply = gson.toJson(handler.handle(body == null ? new JsonObject() : body)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> reply(boolean success, String errMsg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("isSuccess", success);
        reply.put("errMsg", errMsg);
        reply.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    /** A one-time random for the user's next login. */
    private Object getRandom(JsonObject body) {
        User user = user(text(body, "uname"));
        if (user == null) {
            return reply(false, "用户不存在");
        }
        String random = Long.toHexString(secureRandom.nextLong());
        randoms.put(user.uname, random);
        Map<String, Object> reply = reply(true, "");
        reply.put("random", random);
        return reply;
    }

    private Object login(JsonObject body) {
        User user = user(text(body, "uname"));
        String random = user == null ? null : randoms.remove(user.uname);
        if (user == null || random == null || !random.equals(text(body, "random"))) {
            return reply(false, "登录已失效，请重新登录");
        }
        if (!user.pwd.equals(text(body, "upwd"))) {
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

    private Object changePwd(JsonObject body) {
        User user = user(text(body, "uname"));
        if (user == null || !user.pwd.equals(text(body, "oldPwd"))) {
            return reply(false, "原密码错误");
        }
        String newPwd = text(body, "newPwd");
        if (newPwd.isEmpty() || newPwd.equals(user.pwd)) {
            return reply(false, "新密码不能与原密码相同");
        }
        user.pwd = newPwd;
        user.firstLogin = 1;
        return reply(true, "");
    }

    private Object appVersion(JsonObject body) {
        Map<String, Object> reply = reply(true, "");
        reply.put("type", 1);
        reply.put("appVer", data.appVersion.appVer);
        reply.put("state", data.appVersion.state);
        return reply;
    }
}
