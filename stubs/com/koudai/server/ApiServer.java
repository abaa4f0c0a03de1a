// Stand-in for the app's backend API (not the real server): a small HTTP server that answers the
// requests of com.koudai.core.AppActionImpl from the data in api.json beside it, and serves img/.
package com.koudai.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    private static final String DIR = "stubs/com/koudai/server/";

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> loginTokens = new ConcurrentHashMap<>();

    /** Starts on the loopback address; port 0 takes a free one. */
    public ApiServer(int port) throws IOException {
        try (FileReader reader = new FileReader(DIR + "api.json", StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/img/", exchange -> send(exchange, "image/png",
                Files.readAllBytes(Paths.get(DIR + "img", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString()))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        try {
            answer.add("data", answer(exchange.getRequestURI().getPath().substring(5), params));
            answer.addProperty("code", 0);
        } catch (IllegalStateException refused) {
            String[] codeMessage = refused.getMessage().split(":", 2);
            answer.addProperty("code", Integer.parseInt(codeMessage[0]));
            answer.addProperty("msg", codeMessage[1]);
        }
        send(exchange, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The data of a request's answer; a refusal throws "code:message". */
    private JsonElement answer(String path, Map<String, String> params) {
        JsonObject result = new JsonObject();
        if (path.equals("access_token")) {
            String clientId = params.get("client_id");
            JsonElement signKey = data.getAsJsonObject("clients").get(clientId);
            if (signKey == null || !md5(clientId + params.get("timestamp") + signKey.getAsString()).equals(params.get("sign"))) {
                throw new IllegalStateException("1002:签名错误");
            }
            String token = UUID.randomUUID().toString();
            accessTokens.add(token);
            result.addProperty("access_token", token);
            return result;
        }
        JsonObject user = loginTokens.get(params.get("token"));
        if (user == null && !accessTokens.contains(params.get("access_token"))) {
            throw new IllegalStateException("1001:访问令牌无效");
        }
        switch (path) {
            case "app_list":
                return data.get("apps");
            case "pro_group_list":
                JsonArray groups = new JsonArray();
                for (JsonElement group : data.getAsJsonArray("groups")) {
                    String appId = params.get("app_id");
                    if (appId.equals("0") || appId.equals(group.getAsJsonObject().get("app_id").getAsString())) {
                        groups.add(group);
                    }
                }
                return groups;
            case "version":
                return data.get("version");
            case "login":
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject found = element.getAsJsonObject();
                    if (found.get("phone").getAsString().equals(params.get("phone"))
                            && found.get("password").getAsString().equals(params.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        loginTokens.put(token, found);
                        result.addProperty("token", token);
                        result.add("nickname", found.get("nickname"));
                        return result;
                    }
                }
                throw new IllegalStateException("1003:手机号或密码错误");
            case "account":
            case "task_stat":
                if (user == null) {
                    throw new IllegalStateException("401:登录已失效，请重新登录");
                }
                JsonElement answer = path.equals("task_stat") ? user.get("task")
                        : user.getAsJsonObject("accounts").get(params.get("app_id"));
                if (answer == null) {
                    throw new IllegalStateException("1004:没有这个应用的账户");
                }
                return answer;
            default:
                throw new IllegalStateException("404:没有这个接口");
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
