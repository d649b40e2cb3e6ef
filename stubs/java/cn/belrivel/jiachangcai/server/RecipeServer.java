/*
 * Stands in for the recipe server behind BaseUrl.BASE_BELRIVEL_URL (and the A/B server), which can't be had.
 * A small HTTP server on a loopback port (JDK com.sun.net.httpserver) that answers the app's calls from
 * stubs/resources/recipe-server/data.json and from the request, in the envelope BaseResponse reads.
 * The verification code it issues stands in for the SMS: it is logged, and kept in a per-phone inbox.
 */
package cn.belrivel.jiachangcai.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RecipeServer {

    public static final String URL_PROPERTY = "jiachangcai.server.url";

    private static String url;

    private final JsonObject data;
    private final Map<String, JsonObject> recipes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> inbox = new HashMap<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, LinkedList<String>> collections = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    private static RecipeServer instance;

    private RecipeServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("recipes")) {
            recipes.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    /** Starts the server once, sets {@value #URL_PROPERTY} and returns its URL. */
    public static synchronized String start() {
        if (url != null) {
            return url;
        }
        try (InputStream in = RecipeServer.class.getResourceAsStream("/recipe-server/data.json")) {
            instance = new RecipeServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", instance::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("recipe server did not start", e);
        }
        System.setProperty(URL_PROPERTY, url);
        System.out.println("[recipe-server] listening on " + url);
        return url;
    }

    /** The last verification code "sent by SMS" to a phone, as its owner would read it. */
    public static synchronized String inbox(String phone) {
        return instance == null ? null : instance.inbox.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("agreement/")) {
            page(ex, path);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        JsonObject body;
        synchronized (RecipeServer.class) {
            String user = userOf(auth);
            if (needsSession(path) && user == null) {
                status = 401;
                body = fail("401", "请先登录");
            } else {
                body = answer(path, p, user);
                if (body == null) {
                    status = 404;
                    body = fail("404", "no such call: " + path);
                }
            }
        }
        System.out.println("[recipe-server] " + ex.getRequestMethod() + " " + path + " -> " + status + " " + body.get("state"));
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The legal pages AgreementPrivacyUtil links to: agreement/<page>.html, titled from the data file. */
    private void page(HttpExchange ex, String path) throws IOException {
        JsonElement title = data.getAsJsonObject("agreements").get(path.replaceFirst("^agreement/(.*)\\.html$", "$1"));
        int status = title == null ? 404 : 200;
        String html = "<h1>" + (title == null ? "404" : title.getAsString()) + "</h1>";
        System.out.println("[recipe-server] GET " + path + " -> " + status);
        byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean needsSession(String path) {
        return path.startsWith("collection/") || path.equals("user/delete");
    }

    /** One answer per call; null for a path the server does not serve. */
    private JsonObject answer(String path, Map<String, String> p, String user) {
        switch (path) {
            // home calls answer state "0"
            case "machine/update":
                if (isEmpty(p.get("machine"))) {
                    return fail("1", "缺少设备号");
                }
                System.out.println("[recipe-server] device " + p.get("machine") + " (" + p.get("device") + ")");
                return ok("0");
            case "recipe/hot": {
                int num = toInt(p.get("num"));
                if (num <= 0) {
                    return fail("1", "num 参数错误");
                }
                List<String> hot = strings(data.getAsJsonArray("hot"));
                return ok("0", "data", items(hot.subList(0, Math.min(num, hot.size()))));
            }
            case "home/album": {
                JsonArray albums = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject a = e.getAsJsonObject();
                    albums.add(pick(a, "id", "name", "imageid"));
                }
                JsonArray page = page(albums, p.get("lastId"), data.get("albumPageSize").getAsInt());
                return page == null ? fail("1", "lastId 不存在") : ok("0", "list", page);
            }
            case "album/recipes": {
                JsonObject album = find(data.getAsJsonArray("albums"), p.get("id"));
                if (album == null) {
                    return fail("1", "专辑不存在");
                }
                JsonObject d = pick(album, "id", "name", "imageid");
                d.add("list", items(strings(album.getAsJsonArray("recipes"))));
                return ok("0", "data", d);
            }
            case "recipe/latest": {
                List<JsonObject> sorted = new ArrayList<>(recipes.values());
                sorted.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
                List<String> ids = new ArrayList<>();
                for (JsonObject r : sorted) {
                    ids.add(str(r, "id"));
                }
                return paged("0", items(ids), p.get("lastId"));
            }
            case "recipe/jiachangcai":
                return paged("0", items(strings(data.getAsJsonArray("jiachangcai"))), p.get("lastId"));
            case "ad/inner/status":
                return ok("0", "data", data.get("innerAd"));
            case "ad/incentive/scenario":
                return ok("200", "data", data.get("incentivePosIds"));
            case "abtest/config": {
                String tag = p.get("experiment_tag");
                JsonElement value = tag == null ? null : data.getAsJsonObject("abtest").get(tag);
                if (value == null) {
                    return fail("404", "没有这个实验");
                }
                JsonObject d = new JsonObject();
                d.addProperty("experiment_tag", tag);
                d.add("experiment_variable", value);
                return ok("200", "data", d);
            }
            // recipe calls answer state "200"
            case "recipe/type/tag":
                return ok("200", "list", data.get("categories"));
            case "recipe/tag/list": {
                String tagId = p.get("tagId");
                if (!isTag(tagId)) {
                    return fail("404", "分类不存在");
                }
                List<String> ids = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("recipes")) {
                    if (strings(e.getAsJsonObject().getAsJsonArray("tags")).contains(tagId)) {
                        ids.add(str(e.getAsJsonObject(), "id"));
                    }
                }
                return paged("200", items(ids), p.get("lastId"));
            }
            case "recipe/related": {
                JsonObject r = recipes.get(p.get("id"));
                if (r == null) {
                    return fail("404", "菜谱不存在");
                }
                JsonArray list = new JsonArray();
                for (String id : strings(r.getAsJsonArray("related"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    list.add(o);
                }
                return ok("200", "list", list);
            }
            case "recipe/detail": {
                JsonObject r = recipes.get(p.get("id"));
                if (r == null) {
                    return fail("404", "菜谱不存在");
                }
                JsonObject d = pick(r, "id", "name", "authorname", "imageid", "hasVideo", "steps");
                d.addProperty("video", r.get("hasVideo").getAsBoolean() ? url + "video/" + str(r, "id") + ".mp4" : "");
                d.addProperty("collected", user != null && collections.get(user).contains(str(r, "id")));
                return ok("200", "data", d);
            }
            // user calls answer state "0"
            case "user/code": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("1", "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                inbox.put(phone, code);
                System.out.println("[recipe-server] SMS to " + phone + ": 验证码 " + code);
                return envelope("0", "验证码已发送");
            }
            case "user/login": {
                String phone = p.get("phone");
                if (phone == null || isEmpty(p.get("code")) || !p.get("code").equals(codes.get(phone))) {
                    return fail("1", "验证码错误");
                }
                codes.remove(phone);
                String id = userIds.get(phone);
                if (id == null) {
                    id = String.valueOf(nextUserId++);
                    userIds.put(phone, id);
                    collections.put(id, new LinkedList<>());
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, id);
                JsonObject d = new JsonObject();
                d.addProperty("id", id);
                d.addProperty("session", session);
                d.addProperty("enabled", 1);
                return ok("0", "data", d);
            }
            case "user/delete":
                collections.remove(user);
                sessions.values().removeIf(user::equals);
                userIds.values().removeIf(user::equals);
                return ok("0");
            case "collection/add": {
                String id = p.get("recipeId");
                if (!recipes.containsKey(id)) {
                    return fail("1", "菜谱不存在");
                }
                LinkedList<String> mine = collections.get(user);
                mine.remove(id);
                mine.addFirst(id);
                return ok("0");
            }
            case "collection/cancel":
                return collections.get(user).remove(p.get("recipeId")) ? ok("0") : fail("1", "没有收藏这个菜谱");
            case "collection/list":
                return paged("0", items(collections.get(user)), p.get("lastId"));
            default:
                return null;
        }
    }

    private String userOf(String auth) {
        if (auth == null || !auth.startsWith("SESSION ")) {
            return null;
        }
        try {
            return sessions.get(new String(Base64.getDecoder().decode(auth.substring(8).trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private boolean isTag(String id) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (find(c.getAsJsonObject().getAsJsonArray("list"), id) != null) {
                return true;
            }
        }
        return false;
    }

    /** List rows of the given recipes, in the given order. */
    private JsonArray items(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            out.add(pick(recipes.get(id), "id", "name", "authorname", "imageid", "hasVideo"));
        }
        return out;
    }

    private JsonObject paged(String state, JsonArray all, String lastId) {
        JsonArray page = page(all, lastId, data.get("pageSize").getAsInt());
        return page == null ? fail(state.equals("0") ? "1" : "404", "lastId 不存在") : ok(state, "data", page);
    }

    /** The rows after the one with id lastId (from the start when lastId is empty); null if lastId is unknown. */
    private static JsonArray page(JsonArray all, String lastId, int size) {
        int from = 0;
        if (!isEmpty(lastId)) {
            from = -1;
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(str(all.get(i).getAsJsonObject(), "id"))) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                return null;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static JsonObject ok(String state) {
        return envelope(state, "success");
    }

    private static JsonObject ok(String state, String field, JsonElement value) {
        JsonObject o = ok(state);
        o.add(field, value);
        return o;
    }

    private static JsonObject fail(String state, String message) {
        return envelope(state, message);
    }

    private static JsonObject envelope(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (isEmpty(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
