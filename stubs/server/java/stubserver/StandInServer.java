// A stand-in server for the app's central and store servers, used by tests and the start command.
// It is not part of the app. The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort),
// so requests arrive with absolute URIs and are routed by host: the central host answers
// server.php, and each store's host (from its URL in the data file) answers the store calls and
// serves the images. This class holds the HTTP plumbing, the central calls and the images;
// StoreService holds one store's calls and state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

public final class StandInServer {

    static final String CENTRAL_HOST = "www.photo-store-central.example";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final AtomicLong nextUserId = new AtomicLong(1);
    final AtomicLong nextDirectoryId = new AtomicLong(1);
    final AtomicLong nextPhotoId = new AtomicLong(1);

    private final Path imagesDir;
    private final Path workDir;
    private final JsonObject data;
    private final Map<String, StoreService> storesByHost = new LinkedHashMap<>();
    private final HttpServer http;

    /** Starts on the port (0 = a free one) with the data from "standin.data" or stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Paths.get(System.getProperty("standin.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server on port " + server.port());
    }

    private StandInServer(int port, Path dataDir) throws IOException {
        imagesDir = dataDir.resolve("images");
        data = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve("data.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        workDir = Files.createTempDirectory("standin-server");
        try {
            for (JsonElement store : data.getAsJsonArray("stores")) {
                StoreService service = new StoreService(this, store.getAsJsonObject(), workDir);
                storesByHost.put(service.host, service);
            }
            // No executor: the requests are handled one at a time, so the state needs no locking.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException | RuntimeException e) {
            deleteWorkDir();
            throw e;
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops serving and deletes the temp directory that held uploads. */
    public void stop() {
        http.stop(0);
        deleteWorkDir();
    }

    private void deleteWorkDir() {
        if (!Files.exists(workDir)) return;
        try (Stream<Path> files = Files.walk(workDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    /** One answer: HTTP code, content type and body. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Reply ok(String message, JsonElement data) {
        return envelope(1, message, data);
    }

    static Reply refuse(String message) {
        return envelope(0, message, null);
    }

    private static Reply envelope(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** An image file as its bytes; the type comes from the file's first bytes. Missing file: 404. */
    static Reply image(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return notFound();
        byte[] bytes = Files.readAllBytes(file);
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        return new Reply(200, png ? "image/png" : "image/jpeg", bytes);
    }

    /** A file of the data's images directory; names with a path in them are not served. */
    Reply dataImage(String name) throws IOException {
        return safeName(name) ? image(imagesDir.resolve(name)) : notFound();
    }

    static boolean safeName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : hostHeader(ex);
            host = host.toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> params = params(ex);
            if (host.equals(CENTRAL_HOST)) {
                reply = path.equals("/server.php") ? central(params, uri.getRawQuery()) : notFound();
            } else {
                StoreService store = storesByHost.get(host);
                reply = store == null ? notFound() : store.handle(path, params);
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private static String hostHeader(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        int colon = h.lastIndexOf(':');
        return colon > 0 ? h.substring(0, colon) : h;
    }

    /**
     * The query string's parameters, then the body's. GET values come unencoded from the app, so
     * a query value is percent-decoded only where every '%' starts a valid escape, and '+' stays.
     * Any body is read as a URL-encoded form, whatever its Content-Type says.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.isEmpty()) continue;
                p.put(percentDecode(key(part)), percentDecode(value(part)));
            }
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : body.split("&")) {
            if (part.isEmpty()) continue;
            p.put(formDecode(key(part)), formDecode(value(part)));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String key(String part) {
        int eq = part.indexOf('=');
        return eq < 0 ? part : part.substring(0, eq);
    }

    private static String value(String part) {
        int eq = part.indexOf('=');
        return eq < 0 ? "" : part.substring(eq + 1);
    }

    static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String percentDecode(String s) {
        if (!s.matches("([^%]|%[0-9A-Fa-f]{2})*")) return s;
        return formDecode(s.replace("+", "%2B"));
    }

    /** The raw (not yet decoded) value of a query parameter, or null. */
    private static String rawQueryValue(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String part : rawQuery.split("&")) {
            if (key(part).equals(name)) return value(part);
        }
        return null;
    }

    // ---- central server ------------------------------------------------------------------------

    private Reply central(Map<String, String> p, String rawQuery) {
        String service = p.getOrDefault("servicename", "");
        switch (service) {
            case "getCommonAppConstants": {
                JsonObject d = new JsonObject();
                d.add("AppConstants", data.getAsJsonObject("commonTexts"));
                return ok("Common constants", d);
            }
            case "getStoreStatus":
                return storeByUrl(p.get("storeurl")) != null
                        ? ok("Store is active", null)
                        : refuse("This store is not available.");
            case "getStoreConfiguration":
                return storeConfiguration(p.get("type"), rawQueryValue(rawQuery, "value"));
            case "getCountryStore":
                return countryStores();
            default:
                return refuse("Unknown servicename: " + service);
        }
    }

    /** type=code matches the unique code; type=url the store URL (no trailing slash, any case). */
    private Reply storeConfiguration(String type, String rawValue) {
        // The app URL-encodes this value (URLEncoder), so it is decoded here, '+' included.
        String value = rawValue == null ? "" : formDecode(rawValue).trim();
        StoreService store = null;
        if ("code".equals(type)) {
            for (StoreService s : storesByHost.values()) {
                if (s.uniqueCode.equals(value)) store = s;
            }
        } else if ("url".equals(type)) {
            store = storeByUrl(value);
        } else {
            return refuse("Unknown configuration type.");
        }
        if (store == null) {
            return refuse("code".equals(type) ? "No store has this code." : "No store has this web address.");
        }
        JsonObject c = new JsonObject();
        c.addProperty("name", store.name);
        c.addProperty("url", store.url);
        c.addProperty("logourl", store.imageUrl(store.logo));
        c.addProperty("tagline", store.tagline);
        c.addProperty("uniquecode", store.uniqueCode);
        c.addProperty("authkey", store.authKey);
        JsonObject d = new JsonObject();
        d.add("storeconfiguration", c);
        return ok("Store configuration", d);
    }

    private Reply countryStores() {
        JsonArray countries = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject();
            JsonArray urls = new JsonArray();
            for (JsonElement u : country.getAsJsonArray("stores")) {
                StoreService store = storeByUrl(u.getAsString());
                if (store == null) throw new IllegalStateException("country lists unknown store " + u);
                JsonObject entry = new JsonObject();
                entry.addProperty("url", store.url);
                entry.addProperty("name", store.name);
                urls.add(entry);
            }
            JsonObject storeurls = new JsonObject();
            storeurls.add("storeurls", urls);
            JsonObject c = new JsonObject();
            c.addProperty("countryname", country.get("countryname").getAsString());
            c.add("storeurls", storeurls);
            countries.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("country", countries);
        return ok("Countries", d);
    }

    /** The store whose URL equals this one, ignoring case and a trailing slash; else null. */
    private StoreService storeByUrl(String url) {
        if (url == null) return null;
        String wanted = StoreService.normalUrl(url);
        for (StoreService s : storesByHost.values()) {
            if (StoreService.normalUrl(s.url).equals(wanted)) return s;
        }
        return null;
    }
}
