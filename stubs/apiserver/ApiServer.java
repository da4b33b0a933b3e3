/*
 * Stand-in for the festival's REST API server, which cannot be had here: the server behind
 * R.string.BASE_URL (api.TurnfestService, 21 endpoints) and the three URLs the app posts forms to
 * (R.string.URL_INIT_USER, URL_CONTACT, URL_PUSH_REGISTER). A plain HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver and Gson) that answers from the JSON files in stubs/apiserver/data/
 * and from the requests it gets: it serves the images the data names (files of the data folder)
 * without a token, as a web server serves public files, issues tokens, refuses other requests
 * without a valid token (401), keeps custom events, contact messages and push registrations in
 * memory, and derives each cache key of GET festival from the data it stands for.
 *
 * Port: system property api.port (default 18080, as in the URL strings of res/values/settings.xml).
 * Data folder: system property api.data (default stubs/apiserver/data, relative to the project root).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA_DIR = "stubs/apiserver/data";

    /** Cache key name in GET festival (cache_keys) -> data file it stands for. */
    private static final String[][] CACHE_KEY_FILES = {
            {"anlagen", "location.json"}, {"verein", "vereine.json"},
            {"ewk_rang", "ewk_rang.json"}, {"ewk_zeitplanung", "ewk_zeitplanung.json"},
            {"vwk_rang", "vwk_rang.json"}, {"vwk_zeitplanung", "vwk_zeitplanung.json"},
            {"twk_rang", "twk_rang.json"}, {"twk_zeitplanung", "twk_zeitplanung.json"},
            {"lmm_rang", "lmm_rang.json"}, {"lmm_zeitplanung", "lmm_zeitplanung.json"},
            {"spiele_rang", "spiele_rang.json"}, {"spiele_zeitplanung", "spiele_zeitplanung.json"}};

    private static final String[] CONTACT_FIELDS = {"firstname", "lastname", "email", "message", "platform", "lang"};
    private static final String[] PUSH_FIELDS = {"user_id", "club_ids"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final String festivalId;
    private final String adminToken;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger lastUserId = new AtomicInteger();
    /** Issued tokens outlive a server instance (as a real server keeps them), so a restarted server still knows them. */
    private static final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> customEvents = new LinkedHashMap<>();
    private long lastEventId;
    private final List<Map<String, String>> contactMessages = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> pushRegistrations = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        JsonObject config = readJson("config.json").getAsJsonObject();
        festivalId = config.get("festival_id").getAsString();
        adminToken = config.get("admin_token").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port of system property api.port (default 18080) with the data of api.data. */
    public static ApiServer start() {
        return start(Integer.getInteger("api.port", DEFAULT_PORT),
                Paths.get(System.getProperty("api.data", DEFAULT_DATA_DIR)));
    }

    public static ApiServer start(int port, Path dataDir) {
        try {
            ApiServer apiServer = new ApiServer(port, dataDir);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The contact forms received (firstname, lastname, email, message, platform, lang), oldest first. */
    public List<Map<String, String>> getContactMessages() {
        synchronized (contactMessages) {
            return new ArrayList<>(contactMessages);
        }
    }

    /** The push registrations received (user_id, club_ids as sent: ids joined by ","), oldest first. */
    public List<Map<String, String>> getPushRegistrations() {
        synchronized (pushRegistrations) {
            return new ArrayList<>(pushRegistrations);
        }
    }

    /** Every request received, oldest first: method, path, and the Authorization and DEBUG headers (null if absent). */
    public List<Map<String, String>> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The custom events kept, as GET event lists them (GeneralEvent JSON). */
    public synchronized List<JsonObject> getCustomEvents() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : customEvents.values()) {
            list.add(event.deepCopy());
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> request = new LinkedHashMap<>();
        request.put("method", method);
        request.put("path", path);
        request.put("authorization", exchange.getRequestHeaders().getFirst("Authorization"));
        request.put("debug", exchange.getRequestHeaders().getFirst("DEBUG"));
        requests.add(request);
        try {
            route(exchange, method, path);
        } catch (RuntimeException e) {
            // an unreadable body (not JSON, not an object)
            send(exchange, 400, error(String.valueOf(e)));
        } catch (IOException e) {
            // a data file missing or unreadable
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private int route(HttpExchange exchange, String method, String path) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (method.equals("GET") && path.matches("(/[\\w-]+)+\\.(jpg|png)")) {
            return sendImage(exchange, path.substring(1));
        }
        if (path.equals("/user/init")) {
            if (!method.equals("POST")) return send(exchange, 405, error("method not allowed"));
            Map<String, String> form = readForm(exchange);
            if (!("Bearer " + adminToken).equals(auth) || !festivalId.equals(form.get("festival_id"))) {
                return send(exchange, 401, error("unauthorized"));
            }
            return initUser(exchange);
        }
        if (!isAuthorized(auth)) {
            return send(exchange, 401, error("unauthorized"));
        }
        if (path.equals("/contact")) {
            if (!method.equals("POST")) return send(exchange, 405, error("method not allowed"));
            return keepForm(exchange, CONTACT_FIELDS, contactMessages);
        }
        if (path.equals("/push/register")) {
            if (!method.equals("POST")) return send(exchange, 405, error("method not allowed"));
            return keepForm(exchange, PUSH_FIELDS, pushRegistrations);
        }
        if (!path.startsWith("/api/")) {
            return send(exchange, 404, error("not found"));
        }
        String endpoint = path.substring("/api/".length());
        if (endpoint.startsWith("event/")) {
            long id;
            try {
                id = Long.parseLong(endpoint.substring("event/".length()));
            } catch (NumberFormatException e) {
                return send(exchange, 404, error("not found"));
            }
            if (method.equals("PUT")) return updateEvent(exchange, id);
            if (method.equals("DELETE")) return deleteEvent(exchange, id);
            return send(exchange, 405, error("method not allowed"));
        }
        if (endpoint.equals("event") && method.equals("POST")) {
            return createEvent(exchange);
        }
        if (!method.equals("GET")) {
            return send(exchange, 405, error("method not allowed"));
        }
        switch (endpoint) {
            case "festival":
                return send(exchange, 200, festival().toString());
            case "event":
                return send(exchange, 200, events().toString());
            case "stv/vereine":
                return sendFile(exchange, "vereine.json");
            case "sponsorcategory":
            case "folder":
            case "location":
            case "news":
            case "media":
                return sendFile(exchange, endpoint + ".json");
            default:
                // stv/{ewk,vwk,twk,lmm,spiele}/{zeitplanung,rang}
                String[] parts = endpoint.split("/");
                if (parts.length == 3 && parts[0].equals("stv")
                        && Arrays.asList("ewk", "vwk", "twk", "lmm", "spiele").contains(parts[1])
                        && (parts[2].equals("zeitplanung") || parts[2].equals("rang"))) {
                    return sendFile(exchange, parts[1] + "_" + parts[2] + ".json");
                }
                return send(exchange, 404, error("not found"));
        }
    }

    private boolean isAuthorized(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return false;
        String token = auth.substring("Bearer ".length());
        return token.equals(adminToken) || tokens.containsKey(token);
    }

    private int initUser(HttpExchange exchange) throws IOException {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = String.format("%032x", new BigInteger(1, bytes));
        int id = lastUserId.incrementAndGet();
        tokens.put(token, id);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("id", id);
        return send(exchange, 200, answer.toString());
    }

    private int keepForm(HttpExchange exchange, String[] fields, List<Map<String, String>> kept) throws IOException {
        Map<String, String> form = readForm(exchange);
        for (String field : fields) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                return send(exchange, 400, error("missing field " + field));
            }
        }
        kept.add(form);
        return send(exchange, 200, "{}");
    }

    /** The festival config with its cache keys, each a hash of the data it stands for. */
    private JsonObject festival() throws IOException {
        JsonObject festival = readJson("festival.json").getAsJsonObject();
        JsonObject keys = new JsonObject();
        for (String[] keyFile : CACHE_KEY_FILES) {
            keys.addProperty(keyFile[0], hash(Files.readAllBytes(dataDir.resolve(keyFile[1]))));
        }
        keys.addProperty("event", hash(events().toString().getBytes(StandardCharsets.UTF_8)));
        festival.add("cache_keys", keys);
        return festival;
    }

    /** The general events of event.json followed by the custom events kept. */
    private synchronized JsonArray events() throws IOException {
        JsonArray events = readJson("event.json").getAsJsonArray();
        for (JsonObject event : customEvents.values()) {
            events.add(event.deepCopy());
        }
        return events;
    }

    /** A custom event gets an id above every event id served so far (a deleted id is not given again). */
    private synchronized int createEvent(HttpExchange exchange) throws IOException {
        for (JsonElement event : events()) {
            lastEventId = Math.max(lastEventId, event.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject event = customEvent(lastEventId + 1, readBody(exchange));
        if (event == null) return send(exchange, 400, error("missing field"));
        lastEventId++;
        customEvents.put(lastEventId, event);
        return send(exchange, 200, event.toString());
    }

    private synchronized int updateEvent(HttpExchange exchange, long id) throws IOException {
        if (!customEvents.containsKey(id)) return send(exchange, 404, error("no custom event " + id));
        JsonObject event = customEvent(id, readBody(exchange));
        if (event == null) return send(exchange, 400, error("missing field"));
        customEvents.put(id, event);
        return send(exchange, 200, event.toString());
    }

    private synchronized int deleteEvent(HttpExchange exchange, long id) throws IOException {
        if (customEvents.remove(id) == null) return send(exchange, 404, error("no custom event " + id));
        return send(exchange, 204, null);
    }

    /**
     * A GeneralEvent of type "custom" from a CustomEvent body (club_id, title, info, startdate,
     * location_id); null when one of club_id, title, startdate or location_id is missing.
     */
    private static JsonObject customEvent(long id, String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        for (String field : new String[] {"club_id", "title", "startdate", "location_id"}) {
            if (!in.has(field) || in.get(field).isJsonNull()) return null;
        }
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("type", "custom");
        event.add("club_id", in.get("club_id"));
        event.add("title", in.get("title"));
        if (in.has("info")) event.add("description", in.get("info"));
        event.add("start", in.get("startdate"));
        event.add("end", in.get("startdate"));
        event.add("location_id", in.get("location_id"));
        event.addProperty("fulltime", 0);
        return event;
    }

    private JsonElement readJson(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8));
    }

    /** The first 6 bytes of the SHA-256 of the data, as a positive number. */
    private static long hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            return new BigInteger(1, Arrays.copyOf(digest, 6)).longValue();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : readBody(exchange).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(name, value);
        }
        return form;
    }

    private int sendFile(HttpExchange exchange, String file) throws IOException {
        return send(exchange, 200, new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8));
    }

    /** An image of the data folder, served as a web server serves its public files: no token needed. */
    private int sendImage(HttpExchange exchange, String file) throws IOException {
        Path image = dataDir.resolve(file);
        if (!Files.isRegularFile(image)) return send(exchange, 404, error("not found"));
        return send(exchange, 200, file.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }

    /** Sends the answer (no body when body is null) and returns its status. */
    private static int send(HttpExchange exchange, int status, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return status;
        }
        return send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    /** Runs the server standalone until the process is stopped. */
    public static void main(String[] args) {
        ApiServer apiServer = start();
        System.out.println("ApiServer listening on http://127.0.0.1:" + apiServer.getPort() + "/ with data from "
                + apiServer.dataDir.toAbsolutePath());
    }
}
