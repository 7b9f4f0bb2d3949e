package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (hcn-web and pcn-core), on loopback. A POST names its service in
 * X-Service-Id and X-Service-Method and sends the arguments as a JSON array. data.json holds, per
 * "service/method", the names of the positional arguments that pick rows ("args"), whether one row
 * is answered ("one") and the rows. An argument that is an object filters by its keys, and its
 * pageNo and pageSize page the list. The answer is {"code":200,"body":...} or {"code":404,"msg":...}.
 * GET .../upload/NAME and .../voice/NAME serve files from the upload folder.
 */
public class AppServer {
    public static final File HOME = new File("stubs/server");
    private final HttpServer server;
    private final JSONObject data;
    private final File uploads;

    public AppServer(JSONObject data, File uploads) throws IOException {
        this.data = data;
        this.uploads = uploads;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server with the data file and upload folder beside this class. */
    public static AppServer start() throws IOException {
        String json = new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8);
        return new AppServer(JSON.parseObject(json), new File(HOME, "upload"));
    }

    /** The base address the app's hcn.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(uploads, name);
            boolean served = path.matches("/(hcn-web/upload|pcn-core/service/chat/voice)/[^/]+") && file.isFile();
            send(exchange, served ? 200 : 404, served ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        String service = exchange.getRequestHeaders().getFirst("X-Service-Id") + "/"
                + exchange.getRequestHeaders().getFirst("X-Service-Method");
        JSONArray args = JSON.parseArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        JSONObject entry = data.getJSONObject(service);
        if (entry == null) {
            answer.put("code", 404);
            answer.put("msg", "unknown service " + service);
        } else {
            Object body = answer(entry, args);
            answer.put("code", body == null ? 404 : 200);
            answer.put(body == null ? "msg" : "body", body == null ? "no such record" : body);
        }
        send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(JSONObject entry, JSONArray args) {
        JSONArray names = entry.getJSONArray("args");
        List<Object> rows = new ArrayList<>(entry.getJSONArray("rows"));
        int pageNo = 1;
        int pageSize = Integer.MAX_VALUE;
        for (int i = 0; i < args.size(); i++) {
            Object arg = args.get(i);
            if (arg instanceof JSONObject) {
                for (Map.Entry<String, Object> filter : ((JSONObject) arg).entrySet()) {
                    if ("pageNo".equals(filter.getKey())) {
                        pageNo = (Integer) filter.getValue();
                    } else if ("pageSize".equals(filter.getKey())) {
                        pageSize = (Integer) filter.getValue();
                    } else {
                        keep(rows, filter.getKey(), filter.getValue());
                    }
                }
            } else if (i < names.size() && names.getString(i) != null) {
                keep(rows, names.getString(i), arg);
            }
        }
        if (entry.getBooleanValue("one")) {
            return rows.isEmpty() ? null : rows.get(0);
        }
        int from = (int) Math.min(rows.size(), (long) (pageNo - 1) * pageSize);
        return rows.subList(from, (int) Math.min(rows.size(), (long) from + pageSize));
    }

    private static void keep(List<Object> rows, String field, Object value) {
        rows.removeIf(row -> !String.valueOf(((JSONObject) row).get(field)).equals(String.valueOf(value)));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
