// Replacement for the game's stats server, which can't be had here. It takes the reports that
// NetUtils and ActiveDevice post to http://stats.example/user/<action>.action, checks them, keeps
// each one it accepts and answers {"head":{"code":N}}: 560 when the head, the body or a field of
// the action's body is missing, 570 when the verify-code doesn't match the device id, else 200.
// It listens on 127.0.0.1 port 80; stubs/hosts points the stats server's name at it.
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {
    private static final String SALT = "VERIFY_SALT_PLACEHOLDER";
    private static final Map<String, String[]> FIELDS = new HashMap<String, String[]>();

    static {
        FIELDS.put("device", new String[]{"imei", "gameCode", "pid"});
        FIELDS.put("registuser", new String[]{"global-id", "server-id", "server-type", "regdate", "media-num"});
        FIELDS.put("registrole", new String[]{"global-id", "server-id", "server-type", "regdate", "role_id"});
        FIELDS.put("loginin", new String[]{"role-id", "global-id", "server-id", "server-type", "role-level",
                "game-code", "login-date"});
        FIELDS.put("loginout", new String[]{"role-id", "global-id", "server-id", "server-type", "role-level",
                "game-code", "logout-date"});
        FIELDS.put("paygame", new String[]{"role-id", "server-id", "server-type", "role-level", "game-code",
                "pay-money", "pay-date", "order-id"});
        FIELDS.put("productbuy", new String[]{"role-id", "server-id", "server-type", "product-type", "product-id",
                "buy-num", "buy-date"});
    }

    /** A report the server accepted. */
    public static class Report {
        public final String action;
        public final JSONObject body;

        Report(String action, JSONObject body) {
            this.action = action;
            this.body = body;
        }
    }

    public static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    private static HttpServer server;

    /** Starts the server once for this JVM. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/user/", StatsServer::handle);
            server.start();
        }
    }

    /** Stops the server, as when the stats server is down; start brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring("/user/".length()).replaceFirst("\\.action$", "");
        String[] fields = FIELDS.get(action);
        if (fields == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code;
        String body = "";
        try {
            JSONObject json = new JSONObject(request);
            JSONObject head = json.optJSONObject("head");
            JSONObject bodyJson = json.optJSONObject("body");
            code = check(head, bodyJson, fields);
            body = String.valueOf(bodyJson);
            if (code == 200) {
                reports.add(new Report(action, bodyJson));
            }
        } catch (JSONException e) {
            code = 560;
        }
        System.out.println("StatsServer " + action + " " + body + " -> " + code);
        byte[] answer = ("{\"head\":{\"code\":" + code + "}}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static int check(JSONObject head, JSONObject body, String[] fields) {
        if (head == null || body == null) {
            return 560;
        }
        for (String field : fields) {
            if (!body.has(field)) {
                return 560;
            }
        }
        // NetUtils names the device id "device-id", ActiveDevice "imei".
        String deviceId = head.has("device-id") ? head.optString("device-id") : head.optString("imei");
        return verifyCode(deviceId).equals(head.optString("verify-code")) ? 200 : 570;
    }

    private static String verifyCode(String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((deviceId + SALT).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
