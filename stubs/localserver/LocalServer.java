/*
 * A stand-in for the app's backend, which can't be had: a small local HTTP server (the JDK's
 * com.sun.net.httpserver) that does the work of each endpoint the app calls, from the data files
 * in stubs/localserver/data. The app's base URLs are pointed at it by the system property
 * "videoconvert.server" (net.AppConfig). Sign-in binding and billing are plain: nobody becomes
 * VIP or paid. The speech service behind it is plain too: it recognises no speech, and answers an
 * upload with a log id and that id's detail with what it computed from the file. So is the
 * customer-service and chat page: it says what it is and echoes its query.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sollalor.network.NetWork;
import com.sollalor.network.aes.PublicAESEncrypUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenlanex.videoconvert.api.publicapi.PublicApiConst;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LocalServer {

    /** What an endpoint answers: an HTTP status and a JSON body. */
    private static class Answer {
        final int code;
        final Object body;

        Answer(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** An answer that is a web page, not JSON. */
    private static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private interface Endpoint {
        Answer handle(JsonObject request) throws Exception;
    }

    private final Gson gson = new Gson();
    private final File dataDir;
    private final File messagesFile;
    private final Map<String, Map<String, Object>> usersByToken = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;
    private int nextUserId = 1;
    private final Map<Integer, JsonObject> uploads = new HashMap<>();

    /** Serves on port (0: a free one), reads dataDir, keeps feedback in stateDir. */
    public LocalServer(int port, File dataDir, File stateDir) throws IOException {
        this.dataDir = dataDir;
        stateDir.mkdirs();
        messagesFile = new File(stateDir, "leaving-messages.json");
        // the public API: AES "content" in, enveloped AES "data" out
        endpoints.put("/commonconfig/common/packageStatus", r -> ok(packageStatus(r)));
        endpoints.put("/commonconfig/common/addLeavingMessage", r -> ok(addLeavingMessage(r)));
        endpoints.put("/commonconfig/personal/info", r -> user(r, false));
        endpoints.put("/commonconfig/personal/quit", r -> user(r, true));
        endpoints.put("/commonconfig/personal/cancel", this::cancel);
        endpoints.put("/commonpay/personal/login", r -> ok(login(r)));
        endpoints.put("/commonpay/goods/getVipGoods", r -> ok(readData("goods.json")));
        endpoints.put("/commonpay/pay/createOrder", this::createOrder);
        // the app server: plain JSON
        endpoints.put("/appset/getAppSet", this::appSet);
        endpoints.put("/advert/getAllAdList", r -> model(readData("ads.json")));
        endpoints.put("/advert/getWebViewH5", r -> model(readData("h5.json")));
        endpoints.put("/config/getFreeTime", r -> model(config().get("freeTime")));
        endpoints.put("/config/getPolicyUpdate", r -> model(config().get("policyUpdate")));
        // the speech service, relayed by the app server
        endpoints.put("/record/uploadFile", r -> model(recordUpload(r)));
        endpoints.put("/record/getRecordDetail", this::recordDetail);
        // the customer-service and chat page the app set and the config name
        endpoints.put("/service", r -> new Answer(200, servicePage(r)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback stored so far, oldest first. */
    public List<Map<String, Object>> leavingMessages() throws IOException {
        if (!messagesFile.exists()) {
            return new ArrayList<>();
        }
        return gson.fromJson(new String(Files.readAllBytes(messagesFile.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            JsonObject request = type != null && type.startsWith("multipart/") ? uploadedFile(type, body)
                    : text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                request.addProperty(pair.split("=", 2)[0], pair.substring(pair.indexOf('=') + 1));
            }
            if (request.has("content")) {
                boolean noAes = request.has("noAes") && request.get("noAes").getAsInt() == 1;
                String content = request.get("content").getAsString();
                request = JsonParser.parseString(noAes ? content
                        : PublicAESEncrypUtil.Decrypt(content, PublicApiConst.INSTANCE.getApiAes())).getAsJsonObject();
            }
            answer = endpoint == null ? new Answer(404, "no such endpoint") : endpoint.handle(request);
        } catch (Exception e) {
            answer = new Answer(400, String.valueOf(e.getMessage()));
        }
        boolean page = answer.body instanceof Page;
        byte[] bytes = (page ? ((Page) answer.body).html : gson.toJson(answer.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", (page ? "text/html" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(answer.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The public API's envelope, its data AES-encrypted with the key the app reads it with. */
    private Answer ok(Object data) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("msg", "success");
        body.put("data", PublicAESEncrypUtil.Encrypt(data instanceof String ? (String) data : gson.toJson(data),
                NetWork.INSTANCE.getApiAes()));
        return new Answer(200, body);
    }

    private Answer fail(int status, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("msg", msg);
        return new Answer(200, body);
    }

    /** The app server's answer: code, msg and plain data. */
    private Answer model(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("msg", "success");
        body.put("data", data);
        return new Answer(200, body);
    }

    /** A data file, with ${server} standing for this server's address. */
    private JsonElement readData(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)
                .replace("${server}", url()));
    }

    private JsonObject config() throws IOException {
        return readData("config.json").getAsJsonObject();
    }

    /** The package's switch from config.json; a package not named there is off. */
    private boolean packageStatus(JsonObject request) throws IOException {
        JsonElement on = config().getAsJsonObject("packageStatus").get(request.get("packageName").getAsString());
        return on != null && on.getAsBoolean();
    }

    private synchronized Map<String, Object> addLeavingMessage(JsonObject request) throws IOException {
        List<Map<String, Object>> messages = leavingMessages();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", messages.size() + 1);
        message.put("userId", request.get("userId").getAsInt());
        message.put("userName", request.get("userName").getAsString());
        message.put("contact", request.get("contact").getAsString());
        message.put("deviceType", request.get("deviceType").getAsString());
        message.put("packageName", request.get("packageName").getAsString());
        message.put("channel", request.get("channel").getAsString());
        message.put("message", request.get("message").getAsString());
        message.put("reply", "");
        message.put("packageAlias", "");
        messages.add(message);
        Files.write(messagesFile.toPath(), gson.toJson(messages).getBytes(StandardCharsets.UTF_8));
        return message;
    }

    /** Binds a WeChat/QQ account to a user of the app (made on first sign-in); never a VIP. */
    private synchronized Map<String, Object> login(JsonObject request) {
        String openid = request.get("openid").getAsString();
        Map<String, Object> user = null;
        for (Map<String, Object> known : new ArrayList<>(usersByToken.values())) {
            if (openid.equals(known.get("openid"))) {
                user = known;
                usersByToken.remove(known.get("token"));
            }
        }
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("id", nextUserId++);
            user.put("openid", openid);
            user.put("userType", request.get("userType").getAsInt());
            user.put("vip", 0);
            user.put("vipExpireDate", null);
        }
        for (String key : new String[]{"mobile", "avatar", "deviceId", "nickname"}) {
            user.put(key, request.get(key).getAsString());
        }
        user.put("deviceType", request.get("deviceType").getAsInt());
        user.put("shareCode", "");
        user.put("createTime", "");
        user.put("token", UUID.randomUUID().toString());
        usersByToken.put((String) user.get("token"), user);
        return user;
    }

    /** The token's user (info), or signs the token out (quit). */
    private synchronized Answer user(JsonObject request, boolean quit) throws Exception {
        String token = request.get("token").getAsString();
        Map<String, Object> user = quit ? usersByToken.remove(token) : usersByToken.get(token);
        return user == null ? fail(401, "not signed in") : ok(user);
    }

    /** Deletes the signed-in user when the ids name it. */
    private synchronized Answer cancel(JsonObject request) throws Exception {
        Map<String, Object> user = usersByToken.get(request.get("token").getAsString());
        if (user == null || !request.get("ids").toString().contains("\"" + user.get("id") + "\"")) {
            return fail(401, "not signed in");
        }
        usersByToken.values().removeIf(known -> known.get("id").equals(user.get("id")));
        return ok(user);
    }

    /**
     * Billing, plain: an order for the goods, never paid here. payType 2: the Alipay order string;
     * else the WeChat pay request's fields (no merchant, blank sign), as PublicWxPayInfo reads them.
     */
    private Answer createOrder(JsonObject request) throws Exception {
        for (JsonElement goods : readData("goods.json").getAsJsonArray()) {
            JsonObject item = goods.getAsJsonObject();
            if (item.get("id").getAsLong() != request.get("goodsId").getAsLong()) {
                continue;
            }
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            if (request.get("payType").getAsInt() == 2) {
                return ok("out_trade_no=" + orderNo + "&subject=" + item.get("title").getAsString()
                        + "&total_amount=" + item.get("disPrice").getAsString());
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appId", "");
            pay.put("partnerId", "");
            pay.put("prepayId", orderNo);
            pay.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", "");
            return ok(pay);
        }
        return fail(404, "no such goods");
    }

    /** The app set of the package named in stringEntity.F_Package, from appset.json. */
    private Answer appSet(JsonObject request) throws IOException {
        String pkg = request.getAsJsonObject("stringEntity").get("F_Package").getAsString();
        JsonElement set = readData("appset.json").getAsJsonObject().get(pkg);
        return set == null ? new Answer(404, "no app set for " + pkg) : new Answer(200, set);
    }

    /** The file part of a multipart upload: its name, its length in bytes, its duration in ms (ffprobe). */
    private JsonObject uploadedFile(String type, byte[] body) throws IOException, InterruptedException {
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"") + 10;
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf(boundary, start);
        File file = File.createTempFile("upload", ".audio");
        Files.write(file.toPath(), Arrays.copyOfRange(body, start, end));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        String seconds = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        probe.waitFor();
        file.delete();
        JsonObject upload = new JsonObject();
        upload.addProperty("file_name", new String(text.substring(name, text.indexOf('"', name))
                .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        upload.addProperty("file_size", end - start);
        upload.addProperty("duration", seconds.matches("[0-9.]+") ? Math.round(Double.parseDouble(seconds) * 1000) : -1);
        return upload;
    }

    /** Keeps the upload under a new log id and answers with it. */
    private synchronized JsonObject recordUpload(JsonObject upload) {
        int logId = uploads.size() + 1;
        uploads.put(logId, upload);
        JsonObject trans = new JsonObject();
        trans.addProperty("log_id", logId);
        trans.add("file_name", upload.get("file_name"));
        trans.addProperty("file_size", upload.get("file_size").getAsString());
        return trans;
    }

    /** The finished job of a log id: one sentence saying that no speech was recognised, and what the file was. */
    private synchronized Answer recordDetail(JsonObject request) {
        int logId = request.get("log_id").getAsInt();
        JsonObject upload = uploads.get(logId);
        if (upload == null) {
            return new Answer(404, "no upload with log_id " + logId);
        }
        long duration = upload.get("duration").getAsLong();
        JsonObject sentence = new JsonObject();
        sentence.addProperty("BeginTime", 0);
        sentence.addProperty("EndTime", Math.max(duration, 0));
        sentence.addProperty("Text", String.format(Locale.ROOT,
                "No speech recognised: this local stand-in of the speech service recognises no speech. "
                        + "It received %s, %d bytes, %s.", upload.get("file_name").getAsString(),
                upload.get("file_size").getAsLong(), duration < 0 ? "duration unknown"
                        : String.format(Locale.ROOT, "%.1f s", duration / 1000.0)));
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        JsonObject result = new JsonObject();
        result.add("Sentences", sentences);
        JsonObject response = new JsonObject();
        response.addProperty("StatusText", "NO_SPEECH_RECOGNISED");
        response.addProperty("BizDuration", Math.max(duration, 0));
        response.add("Result", result);
        JsonObject detail = new JsonObject();
        detail.addProperty("log_id", logId);
        detail.add("file_name", upload.get("file_name"));
        detail.add("file_size", upload.get("file_size"));
        detail.addProperty("state", 2);
        detail.add("response", response);
        return model(detail);
    }

    /** The customer-service page, plain: it says what it is and echoes the query it was given. */
    private Page servicePage(JsonObject query) {
        StringBuilder items = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : query.entrySet()) {
            items.append("<li>").append(escape(entry.getKey())).append(" = ").append(escape(entry.getValue().getAsString())).append("</li>");
        }
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Customer service</title></head><body>"
                + "<h1>Customer service: local stand-in</h1><p>This is the local server's stand-in for the customer-service"
                + " and chat page. Nobody answers here. It was given:</p><ul>" + items + "</ul></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Starts the server: java localserver.LocalServer [port], from the project folder. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer server = new LocalServer(port, new File("stubs/localserver/data"), new File("target/localserver"));
        System.out.println("local server at " + server.url() + " (set -Dvideoconvert.server=" + server.url() + ")");
    }
}
