package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the vendor's API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the paths the app's http clients call ("/Group/method" followed by the signature
 * "/v/<versionCode>/s/<md5>/st/<time>/t/2") with {"code","message","data"}, computed from an
 * in-memory store (see Store) that is seeded from seed.json.
 */
public class ApiServer {

    /** The JVM system property that points the app at a server (read by com.n2.Config). */
    public static final String BASE_URL_PROPERTY = "soltarix.baseUrl";

    /** Answers one api call with its data, or throws ApiError for a refused request. */
    public interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    /** A refused request: a non-zero code and a message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The form fields of a request; uploaded files are kept by field name. */
    public static class Request {
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            return form.get(name);
        }

        public String get(String name, String fallback) {
            String value = form.get(name);
            return value == null ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(form.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        JsonObject asJson() {
            JsonObject out = new JsonObject();
            form.forEach(out::addProperty);
            return out;
        }

        /** The ids of a comma-separated field ("1,3,5"); empty when absent. */
        public List<Integer> ids(String name) {
            List<Integer> ids = new ArrayList<>();
            for (String id : get(name, "").split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.valueOf(id.trim()));
                }
            }
            return ids;
        }
    }

    private static final Pattern SIGNED = Pattern.compile("^(.*)/v/([^/]+)/s/([0-9a-fA-F]+)/st/(\\d+)/t/2$");
    private static final int BAD_SIGNATURE = 1001;
    private static final int UNKNOWN_API = 1404;
    /**
     * The path of Qiniu's form upload (fields token, key and file), which the app's Qiniu SDK posts to
     * its upload host; it answers bare JSON ({"key","hash"}, or {"error"} with the HTTP status).
     */
    static final String QINIU_UPLOAD = "/";
    /** The path under which the firmware files of the store (firmwares: file, content) are served. */
    static final String FIRMWARE_FILES = "/firmware/";

    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        UserApi.register(this);
        HomeApi.register(this);
        SocialApi.register(this);
        RecipeApi.register(this);
        CookApi.register(this);
        MineApi.register(this);
        ShopApi.register(this);
        OpusApi.register(this);
        WishApi.register(this);
    }

    /** Starts a server with a fresh store on 127.0.0.1 and the given port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(Store.seeded());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verify code "sent by SMS" to the mobile, as its owner reads it off the phone. */
    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.verifyCodes.get(mobile);
        }
    }

    void on(String api, Handler handler) {
        handlers.put(api, handler);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(FIRMWARE_FILES)) {
            serveFirmware(exchange, exchange.getRequestURI().getPath().substring(FIRMWARE_FILES.length()));
            return;
        }
        JsonElement answer;
        int status = 200;
        boolean qiniu = QINIU_UPLOAD.equals(exchange.getRequestURI().getPath());
        try {
            answer = qiniu ? handle(handlers.get(QINIU_UPLOAD), exchange) : answer(exchange.getRequestURI().getPath(), exchange);
        } catch (ApiError e) {
            answer = qiniu ? obj("error", e.getMessage()) : obj("code", e.code, "message", e.getMessage(), "data", new JsonObject());
            status = qiniu ? e.code : 200;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends the content of the firmware file of that name, or 404 when the store has no such file. */
    private void serveFirmware(HttpExchange exchange, String file) throws IOException {
        byte[] body;
        synchronized (store) {
            JsonObject firmware = store.find("firmwares", "file", file);
            body = firmware == null || !firmware.has("content") ? null : firmware.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private JsonObject answer(String path, HttpExchange exchange) throws ApiError, IOException {
        Matcher signed = SIGNED.matcher(path);
        if (!signed.matches() || !signatureFits(signed.group(2), signed.group(3), signed.group(4))) {
            throw new ApiError(BAD_SIGNATURE, "bad signature");
        }
        String api = signed.group(1).replaceAll("/+", "/");
        Handler handler = handlers.get(api.startsWith("/") ? api : "/" + api);
        if (handler == null) {
            System.out.println("[api] unknown api " + api);
            throw new ApiError(UNKNOWN_API, "unknown api " + api);
        }
        JsonElement data = handle(handler, exchange);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    /** Reads the request's form (or multipart) fields and files and runs the handler on them. */
    private JsonElement handle(Handler handler, HttpExchange exchange) throws ApiError, IOException {
        Request request = new Request();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(request, body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
        } else {
            readForm(request, new String(body, StandardCharsets.UTF_8));
        }
        synchronized (store) {
            return handler.handle(request);
        }
    }

    /** The app signs with md5(time + md5(sha(versionName) + time) + sha(versionName)). */
    private boolean signatureFits(String versionCode, String md5, String time) {
        String versionName = store.versionName(versionCode);
        if (versionName == null) {
            return false;
        }
        String sha = hex("SHA-1", versionName);
        return hex("MD5", time + hex("MD5", sha + time) + sha).equalsIgnoreCase(md5);
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(Request request, String body) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body into its text fields and files. */
    private static void readMultipart(Request request, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(split + 4, part.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A JSON object of name/value pairs: obj("result", 1, "nodes", array). */
    static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                out.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                out.addProperty((String) pairs[i], (Number) value);
            } else if (value instanceof Boolean) {
                out.addProperty((String) pairs[i], (Boolean) value);
            } else {
                out.addProperty((String) pairs[i], value == null ? "" : value.toString());
            }
        }
        return out;
    }

    /**
     * The named fields of a record, as the models read them: "cookbookId#,ckName" copies cookbookId
     * as an int (0 when missing) and ckName as a string ("" when missing).
     */
    static JsonObject pick(JsonObject row, String spec) {
        JsonObject out = new JsonObject();
        for (String name : spec.split(",")) {
            name = name.trim();
            boolean number = name.endsWith("#");
            name = number ? name.substring(0, name.length() - 1) : name;
            JsonElement value = row == null || !row.has(name) || row.get(name).isJsonNull() ? null : row.get(name);
            if (number) {
                out.addProperty(name, value == null ? 0 : value.getAsInt());
            } else {
                out.addProperty(name, value == null ? "" : value.getAsString());
            }
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(view.apply(row));
        }
        return out;
    }

    /** {"nodes": [...]} of the rows, each shown through view. */
    static JsonObject nodes(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        return obj("nodes", array(rows, view));
    }

    /** The rows, refused with code 1 and the message none when there are none. */
    static List<JsonObject> found(List<JsonObject> rows, String none) throws ApiError {
        if (rows.isEmpty()) {
            throw new ApiError(Store.NO_DATA, none);
        }
        return rows;
    }

    /** The request's page of the rows, refused with code 1 and the message none when there are none. */
    static JsonObject listed(List<JsonObject> rows, Request request, Function<JsonObject, JsonObject> view, String none) throws ApiError {
        return page(found(rows, none), request, view);
    }

    /** The objects of a row's array field; none when the row lacks it. */
    static List<JsonObject> rows(JsonObject row, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (row.has(field)) {
            row.getAsJsonArray(field).forEach(item -> out.add(item.getAsJsonObject()));
        }
        return out;
    }

    /** The request's page (page, pageSize; 1 and 20 by default) as {"nodes", "totalCount"}. */
    static JsonObject page(List<JsonObject> rows, Request request, Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, request.getInt("pageSize", 20));
        int from = Math.min(rows.size(), (Math.max(1, request.getInt("page", 1)) - 1) * size);
        JsonObject out = nodes(rows.subList(from, Math.min(rows.size(), from + size)), view);
        out.addProperty("totalCount", rows.size());
        return out;
    }

    /** A copy of the rows, newest first. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject row) -> row.get("created").getAsLong()).reversed());
        return sorted;
    }

    /** Runs the server alone: java server.ApiServer [port]. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + server.baseUrl()
                + " (start the app with -D" + BASE_URL_PROPERTY + "=" + server.baseUrl() + ")");
    }
}
