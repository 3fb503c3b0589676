package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's data, in memory: each array of seed.json is a table of records (JsonObjects, written
 * in place), every other entry a setting. A record's "daysAgo" becomes its "created" time at load.
 * Tokens and verify codes live only here.
 */
public class Store {

    static final int NO_DATA = 1;
    static final int REFUSED = 1002;
    static final int NOT_LOGIN = 1015;

    final JsonObject settings = new JsonObject();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Mobiles whose verify code was checked, so that their password may be reset once. */
    final Set<String> checkedMobiles = new HashSet<>();
    private final Random random = new Random();

    /** A store filled from server/seed.json on the class path. */
    public static Store seeded() {
        Store store = new Store();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                store.settings.add(entry.getKey(), entry.getValue());
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(dated(row.getAsJsonObject()));
            }
            store.tables.put(entry.getKey(), rows);
        }
        return store;
    }

    private static JsonObject dated(JsonObject row) {
        if (row.has("daysAgo")) {
            row.addProperty("created", System.currentTimeMillis() - row.remove("daysAgo").getAsLong() * 86400000L);
        }
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            if (field.getValue().isJsonArray()) {
                for (JsonElement item : field.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        dated(item.getAsJsonObject());
                    }
                }
            }
        }
        return row;
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            tables.put(table, rows = new ArrayList<>());
        }
        return rows;
    }

    /** The rows of a table whose field equals value (int or string). */
    List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but refuses the request when there is no such row. */
    JsonObject get(String table, String field, Object value) throws ApiServer.ApiError {
        JsonObject row = find(table, field, value);
        if (row == null) {
            throw new ApiServer.ApiError(REFUSED, "不存在的" + field + ": " + value);
        }
        return row;
    }

    /** Adds a new row with the next free id in idField and the current time; returns it. */
    JsonObject insert(String table, String idField, JsonObject row) {
        int id = 0;
        for (JsonObject other : rows(table)) {
            id = Math.max(id, other.get(idField).getAsInt());
        }
        row.addProperty(idField, id + 1);
        row.addProperty("created", System.currentTimeMillis());
        rows(table).add(row);
        return row;
    }

    /** The user of the request's token; a missing or stale token is refused with NOT_LOGIN. */
    JsonObject user(ApiServer.Request request) throws ApiServer.ApiError {
        JsonObject user = viewer(request);
        if (user == null) {
            throw new ApiServer.ApiError(NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** The user of the request's token, or null without one; a stale token is refused. */
    JsonObject viewer(ApiServer.Request request) throws ApiServer.ApiError {
        String token = request.get("token", "");
        if (token.isEmpty() || "null".equals(token)) {
            return null;
        }
        Integer uid = tokens.get(token);
        if (uid == null) {
            throw new ApiServer.ApiError(NOT_LOGIN, "登录已失效，请重新登录");
        }
        return find("users", "uid", uid);
    }

    /** A new token for the user; tokens issued to the user before are dropped. */
    String login(JsonObject user) {
        int uid = user.get("uid").getAsInt();
        tokens.values().removeIf(owner -> owner == uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        user.addProperty("loginNum", user.has("loginNum") ? user.get("loginNum").getAsInt() + 1 : 1);
        return token;
    }

    /** "Sends" a new verify code by SMS: it is logged and kept for the mobile. */
    void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(mobile, code);
        System.out.println("[sms] verify code for " + mobile + ": " + code);
    }

    void checkCode(String mobile, String code) throws ApiServer.ApiError {
        if (code == null || !code.equals(verifyCodes.get(mobile))) {
            throw new ApiServer.ApiError(REFUSED, "验证码错误");
        }
    }

    String versionName(String versionCode) {
        JsonObject version = find("versions", "versionCode", versionCode);
        return version == null ? null : version.get("versionNo").getAsString();
    }

    /** Whether the int array field of row holds id. */
    static boolean has(JsonObject row, String field, int id) {
        if (row != null && row.has(field)) {
            for (JsonElement item : row.getAsJsonArray(field)) {
                if (item.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds id to the int array field of row, or removes it when present; returns whether it is in now. */
    static boolean toggle(JsonObject row, String field, int id) {
        if (!row.has(field)) {
            row.add(field, new JsonArray());
        }
        for (Iterator<JsonElement> it = row.getAsJsonArray(field).iterator(); it.hasNext(); ) {
            if (it.next().getAsInt() == id) {
                it.remove();
                return false;
            }
        }
        row.getAsJsonArray(field).add(id);
        return true;
    }

    static int uid(JsonObject user) {
        return user == null ? 0 : user.get("uid").getAsInt();
    }

    static String time(JsonObject row) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row.get("created").getAsLong()));
    }
}
