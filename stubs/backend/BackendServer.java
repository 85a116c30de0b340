package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's back end, which can't be had: a small HTTP server on this machine.
 * POST user (a user per device id), config (stubs/backend/app_config.json) and appinfo (stores
 * and answers what was reported), each a form with deviceId, answering {"code":0,"data":…}.
 */
public class BackendServer {
    public static final int PORT = 18089;
    private static HttpServer server;
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> APP_INFOS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("back end on http://localhost:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String deviceId = form.get("deviceId");
        String answer;
        if (deviceId == null || deviceId.isEmpty()) {
            answer = "{\"code\":400,\"msg\":\"缺少设备号\"}";
        } else {
            String path = exchange.getRequestURI().getPath();
            String data;
            if (path.endsWith("/user")) {
                data = USERS.computeIfAbsent(deviceId, id -> toJson(Map.of(
                        "uid", UUID.randomUUID().toString().substring(0, 8),
                        "token", UUID.randomUUID().toString(),
                        "createTime", String.valueOf(System.currentTimeMillis()))));
            } else if (path.endsWith("/config")) {
                data = new String(Files.readAllBytes(Paths.get("stubs/backend/app_config.json")), StandardCharsets.UTF_8);
            } else if (path.endsWith("/appinfo")) {
                data = toJson(form);
                APP_INFOS.put(deviceId, data);
            } else {
                data = null;
            }
            answer = data == null ? "{\"code\":404,\"msg\":\"没有这个接口\"}" : "{\"code\":0,\"data\":" + data.trim() + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String toJson(Map<String, String> values) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":\"")
                    .append(entry.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }
}
