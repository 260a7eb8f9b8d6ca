/*
 * A stand-in for the app's backend, which can't be had: a small local HTTP server (the JDK's
 * com.sun.net.httpserver) that does the work of each endpoint the app calls, from the data files
 * in stubs/localserver/data. The app's base URLs are pointed at it by the system property
 * "videoconvert.server" (net.AppConfig). Sign-in binding and billing are plain: nobody becomes
 * VIP or paid. Room is left for the speech service (more handlers in the same table).
 */
package localserver;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
        endpoints.put("/commonpay/pay/createOrder", r -> fail(403, "billing is not available here"));
        // the app server: plain JSON
        endpoints.put("/appset/getAppSet", this::appSet);
        endpoints.put("/advert/getAllAdList", r -> model(readData("ads.json")));
        endpoints.put("/config/getFreeTime", r -> model(config().get("freeTime")));
        endpoints.put("/config/getPolicyUpdate", r -> model(config().get("policyUpdate")));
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
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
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
        byte[] bytes = gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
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
        body.put("data", PublicAESEncrypUtil.Encrypt(gson.toJson(data), NetWork.INSTANCE.getApiAes()));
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

    private JsonElement readData(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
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

    /** The app set of the package named in stringEntity.F_Package, from appset.json. */
    private Answer appSet(JsonObject request) throws IOException {
        String pkg = request.getAsJsonObject("stringEntity").get("F_Package").getAsString();
        JsonElement set = readData("appset.json").getAsJsonObject().get(pkg);
        return set == null ? new Answer(404, "no app set for " + pkg) : new Answer(200, set);
    }

    /** Starts the server: java localserver.LocalServer [port], from the project folder. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer server = new LocalServer(port, new File("stubs/localserver/data"), new File("target/localserver"));
        System.out.println("local server at " + server.url() + " (set -Dvideoconvert.server=" + server.url() + ")");
    }
}
