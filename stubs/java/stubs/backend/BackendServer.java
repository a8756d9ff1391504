/*
 * Stand-in for the app's backend server (the endpoints of APIService, reached through NetClient's
 * base URL), which can't be had here. A small in-memory HTTP server on 127.0.0.1: users, orders,
 * feedback, complaints and uploaded images live in memory; products, notices, questions and
 * dictionaries come from the /backend/*.json resources, and the agreement pages from
 * /backend/protocolPage/*.html. Orders stay unpaid until a test calls markPaid. Point the app at
 * it with -Dwxrec.backend=<start()'s URL>.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hy.frame.util.DateUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() {}.getType();

    private static HttpServer server;
    private static String baseUrl;

    private static final Map<String, Map<String, Object>> users = new HashMap<>();      // by machineCode
    private static final Map<String, Map<String, Object>> orders = new HashMap<>();     // by id
    private static final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private static final List<Map<String, Object>> complaints = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static int nextId = 1;

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server once (port 0 = a free one, or -Dwxrec.backend.port) and returns its base URL. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            int port = Integer.getInteger("wxrec.backend.port", 0);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stops the server; like a real restart, everything held in memory is dropped. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        baseUrl = null;
        users.clear();
        orders.clear();
        feedbacks.clear();
        complaints.clear();
        files.clear();
        nextId = 1;
    }

    // ---------------------------------------------------------------- test hooks

    /** Marks an order paid and raises its user to the product's level; false if no such order. */
    public static synchronized boolean markPaid(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) return false;
        order.put("currentStatus", "Success");
        Map<String, Object> product = product((String) order.get("vipGoodsCode"));
        Map<String, Object> user = users.get((String) order.get("machineCode"));
        if (product != null && user != null) user.put("level", product.get("level"));
        return true;
    }

    /** Puts a customer-service reply on a feedback entry; false if no such entry. */
    public static synchronized boolean reply(String feedbackId, String replier, String content) {
        Map<String, Object> f = feedback(feedbackId);
        if (f == null) return false;
        f.put("currentStatus", "Replied");
        f.put("replier", replier);
        f.put("replyContent", content);
        return true;
    }

    /** The complaints received so far, oldest first, each with the fields as they arrived. */
    public static synchronized List<Map<String, Object>> complaints() {
        return new ArrayList<>(complaints);
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        Map<String, Object> in = query(ex.getRequestURI().getRawQuery());
        if (method.equals("POST")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> json = body.isBlank() ? null : GSON.fromJson(body, MAP);
            if (json != null) in.putAll(json);
        }
        if (method.equals("GET") && path.startsWith("files/")) {
            serveFile(ex, path.substring(6));
            return;
        }
        if (method.equals("GET") && BackendServer.class.getResource("/backend/" + path + ".html") != null) {
            send(ex, 200, "text/html;charset=utf-8", resource(path + ".html").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> out;
        synchronized (BackendServer.class) {
            switch (method + " " + path) {
                case "GET Y0Y00/user/user/queryInfo": out = queryUser(in); break;
                case "POST alipay/apply": out = makeOrder(in); break;
                case "GET alipay/query": out = checkOrder(in); break;
                case "POST Y0H10/cms/feedback/submit": out = submitFeedback(in); break;
                case "POST Y0H10/cms/feedback/modify": out = modifyFeedback(in); break;
                case "GET Y0H10/cms/feedback/queryList": out = queryFeedbacks(in); break;
                case "GET Y03H11/cms/askQuestion/queryList": out = page(load("questions.json"), in); break;
                case "GET Y0H05/cms/marquee/queryList": out = page(load("notices.json"), in); break;
                case "GET Y0A01/commons/dict/queryByCategory": out = queryDict(in); break;
                case "POST Y03H11/cms/complain/submit": out = complain(in); break;
                case "POST Y0H09/cms/ftp/uploadImg": out = uploadImage(in); break;
                case "POST Y99/amr/toMp3": out = toMp3(in); break;
                default: notFound(ex, path); return;
            }
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex, String path) throws IOException {
        send(ex, 404, "application/json;charset=utf-8",
                GSON.toJson(envelope(404, "not found: " + path, null)).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- endpoints

    private static Map<String, Object> queryUser(Map<String, Object> in) {
        Map<String, Object> user = users.computeIfAbsent(str(in, "machineCode"), m -> new LinkedHashMap<>(Map.of("level", "L0")));
        // The products the user can still buy: those above the current level.
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> p : load("products.json")) {
            if (((String) p.get("level")).compareTo((String) user.get("level")) > 0) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("code", p.get("code"));
                g.put("price", p.get("price"));
                g.put("linePrice", p.get("linePrice"));
                goods.add(g);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("level", user.get("level"));
        data.put("upgradeGoodsList", goods);
        return ok(data);
    }

    private static Map<String, Object> makeOrder(Map<String, Object> in) {
        String code = str(in, "code");
        String id = String.valueOf(nextId++);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("machineCode", str(in, "machineCode"));
        order.put("vipGoodsCode", code);
        order.put("currentStatus", "Waiting");
        orders.put(id, order);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("orderId", id);
        pay.put("appPayInfo", "out_trade_no=" + id + "&total_amount=" + product(code).get("price") + "&subject=" + code);
        return ok(pay);
    }

    private static Map<String, Object> checkOrder(Map<String, Object> in) {
        return ok(orders.get(str(in, "orderId")));
    }

    private static Map<String, Object> submitFeedback(Map<String, Object> in) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(nextId++));
        f.put("machineCode", str(in, "machineCode"));
        f.put("applyContent", str(in, "applyContent"));
        f.put("applyImgs", str(in, "applyImgs"));
        f.put("applyTime", DateUtil.getNowDateStr());
        feedbacks.add(f);
        return ok(f.get("id"));
    }

    private static Map<String, Object> modifyFeedback(Map<String, Object> in) {
        String id = str(in, "id");
        Map<String, Object> f = feedback(id);
        f.put("applyContent", str(in, "applyContent"));
        f.put("applyImgs", str(in, "applyImgs"));
        f.put("applyTime", DateUtil.getNowDateStr());
        return ok(id);
    }

    private static Map<String, Object> queryFeedbacks(Map<String, Object> in) {
        String machine = str(in, "machineCode");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            if (machine.equals(feedbacks.get(i).get("machineCode"))) mine.add(feedbacks.get(i));
        }
        return page(mine, in);
    }

    private static Map<String, Object> queryDict(Map<String, Object> in) {
        Map<String, Object> all = GSON.fromJson(resource("dicts.json"), MAP);
        Object list = all.get(str(in, "category"));
        return ok(list == null ? new ArrayList<>() : list);
    }

    private static Map<String, Object> complain(Map<String, Object> in) {
        String id = String.valueOf(nextId++);
        complaints.add(in);
        return ok(id);
    }

    private static Map<String, Object> uploadImage(Map<String, Object> in) {
        String data = str(in, "base64Data");
        String name = "img" + nextId++ + str(in, "extName");
        files.put(name, Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1)));
        return ok(baseUrl + "files/" + name);
    }

    private static Map<String, Object> toMp3(Map<String, Object> in) {
        String data = str(in, "base64Data");
        File dir = null;
        try {
            byte[] amr = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
            dir = Files.createTempDirectory("wxrec-amr").toFile();
            File src = new File(dir, "in.amr");
            File dst = new File(dir, "out.mp3");
            Files.write(src.toPath(), amr);
            Process p = new ProcessBuilder("ffmpeg", "-y", "-i", src.getPath(), dst.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0 || !dst.exists()) return envelope(500, "conversion failed", null);
            // AudioUtil decodes data as plain base64, without a data: prefix.
            return ok(Base64.getEncoder().encodeToString(Files.readAllBytes(dst.toPath())));
        } catch (IOException | InterruptedException e) {
            return envelope(500, "conversion failed: " + e.getMessage(), null);
        } finally {
            if (dir != null) {
                for (File f : dir.listFiles()) f.delete();
                dir.delete();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (BackendServer.class) {
            bytes = files.get(name);
        }
        if (bytes == null) {
            notFound(ex, "files/" + name);
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Pages a list by page (from 1) and limit. */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, Object> in) {
        int limit = Integer.parseInt(str(in, "limit"));
        int from = Math.min(all.size(), (Integer.parseInt(str(in, "page")) - 1) * limit);
        return ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> query(String raw) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The value as a string; null when absent or blank. */
    private static String str(Map<String, Object> in, String key) {
        Object v = in.get(key);
        return v == null || v.toString().isBlank() ? null : v.toString();
    }

    private static Map<String, Object> product(String code) {
        for (Map<String, Object> p : load("products.json")) {
            if (p.get("code").equals(code)) return p;
        }
        return null;
    }

    private static Map<String, Object> feedback(String id) {
        for (Map<String, Object> f : feedbacks) {
            if (f.get("id").equals(id)) return f;
        }
        return null;
    }

    private static List<Map<String, Object>> load(String name) {
        return GSON.fromJson(resource(name), LIST);
    }

    private static String resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
