/*
 * Stand-in for the app's own backend server, which can't be had here. It answers the endpoints
 * that the app's Retrofit services declare (paths like "area/action/ANDROID/1.0" with query
 * parameters), in the JSON shapes the app's beans read, from a small data set shipped as JSON in
 * stubs/server/data (on the class path as /server-data/). State (favorites, history, comments,
 * likes, follows, wishes, users, settings) is kept in memory. It serves its own media file and
 * images. Payment, VIP and trade codes answer "unpaid" / "invalid" unless a test sets otherwise.
 * It binds the loopback address only; the port is chosen by the caller (0 = any free port).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    /** One request as the endpoint handlers see it: query and form fields in one map. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, List<String>> headers;

        Call(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long lng(String key, long def) {
            try {
                return Long.parseLong(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** A non-JSON answer (media, images, a forced failure). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Route {
        Object answer(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Deque<Raw>> failures = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final byte[] media = makeWav(120);
    private final String baseUrl;
    private final Backend backend;

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new Backend(this);
        backend.register(routes);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("can't start the stub server", e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The next request to {@code path} answers this status and body (e.g. 500, or bad JSON). */
    public synchronized void failNext(String path, int status, String body) {
        failures.computeIfAbsent(norm(path), k -> new ArrayDeque<>())
                .add(new Raw(status, "application/json; charset=utf-8",
                        body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8)));
    }

    /** Makes user/identity/init answer a failure (no oid) while set. */
    public void setIdentityFails(boolean fails) {
        backend.identityFails = fails;
    }

    /** Makes a trade (redeem) code valid; codes are invalid otherwise. */
    public void setTradeCodeValid(String code) {
        backend.validTradeCodes.add(code);
    }

    /** Lets VIP orders open with this trade code (unpaid until made valid); orders are refused otherwise. */
    public void setOrderCode(String code) {
        backend.orderCode = code;
    }

    /** Gives the user a VIP role (or takes it away); nobody is VIP otherwise. */
    public void setVip(int userId, boolean vip) {
        synchronized (backend) {
            backend.setVip(userId, vip);
        }
    }

    /** Sets the user's coin balance (used by resolution purchases); everyone starts with 0. */
    public void setCoins(int userId, int coins) {
        synchronized (backend) {
            backend.setCoins(userId, coins);
        }
    }

    /** Offers a release: the version check then answers this version code and update type (2 = forced). */
    public void setVersion(int versionCode, int updateType) {
        synchronized (backend) {
            backend.version.addProperty("versionCode", versionCode);
            backend.version.addProperty("versionName", "2.1.0." + versionCode);
            backend.version.addProperty("updateType", updateType);
            backend.version.addProperty("url", baseUrl + "apk/app-" + versionCode + ".apk");
            backend.version.addProperty("content", "Version " + versionCode + " is out.");
        }
    }

    /** The verification code last sent to this e-mail address, or null. */
    public String sentCode(String email) {
        return backend.sentCodes.get(email.trim().toLowerCase(java.util.Locale.ROOT));
    }

    /** The statistics and ad events received so far, each with its kind and its parameters. */
    public java.util.List<com.google.gson.JsonObject> events() {
        synchronized (backend) {
            return new java.util.ArrayList<>(backend.events);
        }
    }

    /** How many requests reached {@code path} so far. */
    public int hits(String path) {
        Integer n = backend.hits.get(norm(path));
        return n == null ? 0 : n;
    }

    // ---- machinery -------------------------------------------------------------------------

    static String norm(String path) {
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    /** The path without its last (version) segment: "a/b/ANDROID/1.0" -> "a/b/ANDROID". */
    private static String unversioned(String path) {
        int slash = path.lastIndexOf('/');
        return slash > 0 && path.indexOf("ANDROID") > 0 ? path.substring(0, slash) : path;
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) return route;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (unversioned(e.getKey()).equals(unversioned(path))) return e.getValue();
        }
        if (path.startsWith("media/")) return c -> serveMedia(c);
        if (path.startsWith("img/")) return c -> serveImage(c);
        if (path.startsWith("upload/")) return c -> {
            byte[] bytes = backend.uploads.get(path.substring(7));
            if (bytes == null) return new Raw(404, "text/plain", new byte[0]);
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            return new Raw(200, png ? "image/png" : jpeg ? "image/jpeg" : "application/octet-stream", bytes);
        };
        if (path.startsWith("apk/")) return c -> packageFile(path.substring(4));
        if (path.startsWith("ad/") || path.startsWith("share/") || path.startsWith("web/") || path.startsWith("vip")) return c -> page(c);
        return null;
    }

    /** A package file of the release: a zip archive holding one entry that names the release. */
    private static Raw packageFile(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.selrevik.video.ol\" release=\"" + name + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Raw(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = norm(ex.getRequestURI().getRawPath());
            path = URLDecoder.decode(path, StandardCharsets.UTF_8);
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestHeaders());
            parseQuery(ex.getRequestURI().getRawQuery(), call.params);
            readBody(ex, call);
            backend.hits.merge(path, 1, Integer::sum);
            Raw forced;
            synchronized (this) {
                Deque<Raw> queue = failures.get(path);
                forced = queue == null ? null : queue.poll();
            }
            Object answer;
            if (forced != null) {
                answer = forced;
            } else {
                Route route = find(path);
                if (route == null) {
                    answer = new Raw(404, "application/json; charset=utf-8",
                            GSON.toJson(backend.error(404, "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                } else {
                    synchronized (backend) {
                        answer = route.answer(call);
                    }
                }
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(ex, raw.status, raw.type, raw.bytes, call);
            } else {
                JsonElement json = answer == null ? backend.ok() : (JsonElement) answer;
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8), call);
            }
        } catch (Exception e) {
            byte[] bytes = GSON.toJson(backend.error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=utf-8", bytes, null);
        } finally {
            ex.close();
        }
    }

    /** Writes the answer; a media answer honours a "Range: bytes=a-b" header. */
    private static void send(HttpExchange ex, int status, String type, byte[] bytes, Call call) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        String range = call == null || status != 200 || type.startsWith("application/json") ? null : call.header("Range");
        int from = 0;
        int to = bytes.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            from = parts[0].isEmpty() ? 0 : Integer.parseInt(parts[0].trim());
            if (parts.length > 1 && !parts[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(parts[1].trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            status = 206;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int length = Math.max(0, to - from + 1);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes, from, length);
            }
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(key, value);
        }
    }

    /** Reads a url-encoded form into the params, or a multipart body into params and files. */
    private static void readBody(HttpExchange ex, Call call) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), call);
        } else if (type.startsWith("application/json")) {
            JsonElement json = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    call.params.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    private static void parseMultipart(byte[] body, byte[] boundary, Call call) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                if (file != null) {
                    call.files.put(name, data);
                    call.params.putIfAbsent(name, file);
                } else {
                    call.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- media and images ------------------------------------------------------------------

    /** URL of the media file for one play (a small WAV that the server makes at start). */
    String mediaUrl(String playIdCode, String resolution) {
        return baseUrl + "media/" + playIdCode + "_" + resolution + ".wav";
    }

    /** URL of a generated PNG; the name picks the colour. */
    String imageUrl(String name, int width, int height) {
        return baseUrl + "img/" + name + ".png?w=" + width + "&h=" + height;
    }

    /** The web pages the data set links to (ad targets, share links, the VIP page). */
    private Object page(Call call) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + call.path + "</title></head>"
                + "<body><h1>" + call.path + "</h1></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A playlist loader (it asks for a compressible answer, as ExoPlayer's HLS download does) gets
     * the HLS media playlist of the file: one segment, the file itself. Anyone else gets the file.
     */
    private Object serveMedia(Call call) {
        String encoding = call.header("Accept-Encoding");
        if (encoding != null && encoding.contains("gzip")) {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:4.0,\n" + name + "\n#EXT-X-ENDLIST\n";
            return new Raw(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, "audio/wav", media);
    }

    private Object serveImage(Call call) throws IOException {
        int w = Math.max(1, Math.min(1024, call.num("w", 160)));
        int h = Math.max(1, Math.min(1024, call.num("h", 90)));
        String key = call.path + "?" + w + "x" + h;
        byte[] png = images.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((call.path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.drawRect(0, 0, w - 1, h - 1);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(key, png);
        }
        return new Raw(200, "image/png", png);
    }

    /** A valid PCM WAV file: a 440 Hz tone, 8 kHz mono 8-bit, {@code seconds} long. */
    private static byte[] makeWav(int seconds) {
        int rate = 8000;
        int n = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    static JsonObject obj() {
        return new JsonObject();
    }
}
