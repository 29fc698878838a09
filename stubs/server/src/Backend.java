// Replacement of the app's backend for this machine (not the real server). It answers the app's
// API under https://horseapp.example/app/v0_1/api/ (class Api), keeps the files that the app
// uploads under https://horseapp.example/storage/<path>, answers the geocoding calls to
// http://maps.google.com/maps/api/geocode/json from its own cities, and serves the play-button
// image at the path of GlobalVariables.STATIC_VIDEO_THUMNAIL_URL. HTTPS on 127.0.0.1:443, HTTP on
// 127.0.0.1:80. Started by stubs/server/start.sh.
package stallionbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONParserConfiguration;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    static final String API_PREFIX = "/app/v0_1/api/";
    static final String STORAGE_PREFIX = "/storage/";
    static final String STORAGE_URL = "https://horseapp.example" + STORAGE_PREFIX;
    static final String GEOCODE_PATH = "/maps/api/geocode/json";
    /** Path of GlobalVariables.STATIC_VIDEO_THUMNAIL_URL once its %2F are decoded. */
    static final String PLAY_BUTTON_PATH = "/v0/b/example-project.appspot.com/o/PostAd/video_thumnail/ic_play_button.png";

    private final Api api;
    /** The uploaded files for this run, by their path under /storage/. */
    private final Map<String, byte[]> storage = new ConcurrentHashMap<>();
    private final byte[] playButton;

    private Backend(Map<String, Object> data) throws IOException {
        this.playButton = png(new Color(0x1E, 0x1E, 0x1E), true);
        this.api = new Api(data, this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Paths.get(args.length > 0 ? args[0] : ".");
        Path keystore = args.length > 1 ? Paths.get(args[1]) : dir.resolve(".keys/keystore.jks");
        Map<String, Object> data = parseObject(Files.readString(dir.resolve("data.json")));
        Backend backend = new Backend(data);

        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", backend::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));

        https.start();
        http.start();
        System.out.println("backend ready");
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
            byte[] body = exchange.getRequestBody().readAllBytes();
            System.out.println(method + " " + exchange.getRequestURI());

            if (path.startsWith(API_PREFIX)) {
                Api.Request request = new Api.Request(method, path.substring(API_PREFIX.length()),
                        query(exchange.getRequestURI().getRawQuery()),
                        parseObject(new String(body, StandardCharsets.UTF_8)),
                        exchange.getRequestHeaders().getFirst("Authentication"),
                        exchange.getRequestHeaders().getFirst("Cookie"),
                        exchange.getRequestHeaders().getFirst("Accept-Language"));
                Api.Reply reply = api.handle(request);
                if (reply.cookie != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
                }
                sendJson(exchange, reply.body);
            } else if (path.startsWith(STORAGE_PREFIX) && path.length() > STORAGE_PREFIX.length()) {
                String name = path.substring(STORAGE_PREFIX.length());
                if (method.equals("PUT") || method.equals("POST")) {
                    storage.put(name, body);
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("url", STORAGE_URL + encodePath(name));
                    sendJson(exchange, reply);
                } else {
                    send(exchange, storage.get(name), contentType(name));
                }
            } else if (path.equals(GEOCODE_PATH)) {
                sendJson(exchange, api.geocode(query(exchange.getRequestURI().getRawQuery())));
            } else if (path.equals(PLAY_BUTTON_PATH) || path.endsWith("/ic_play_button.png")) {
                send(exchange, playButton, "image/png");
            } else {
                send(exchange, null, "text/plain");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", false);
            reply.put("message", "Server error: " + e);
            sendJson(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    /** Keeps a file made by the server itself (e.g. a stable's picture) and gives its URL. */
    String keep(String name, byte[] bytes) {
        storage.put(name, bytes);
        return STORAGE_URL + encodePath(name);
    }

    private static String encodePath(String name) {
        List<String> parts = new ArrayList<>();
        for (String part : name.split("/", -1)) {
            parts.add(java.net.URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return String.join("/", parts);
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The object of the text as Maps, Lists, numbers, strings, booleans and null; empty for empty or other text. */
    static Map<String, Object> parseObject(String text) {
        try {
            return new JSONObject(text).toMap();
        } catch (JSONException e) {
            return new LinkedHashMap<>();
        }
    }

    /** Writes the reply; useNativeNulls keeps null members, which new JSONObject(map) alone drops. */
    private static void sendJson(HttpExchange exchange, Map<String, Object> body) throws IOException {
        String json = new JSONObject(body, new JSONParserConfiguration().withUseNativeNulls(true)).toString();
        send(exchange, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        int code = 200;
        if (bytes == null) {
            code = 404;
            bytes = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String contentType(String name) {
        String lower = name.toLowerCase();
        int q = lower.indexOf('?');
        if (q >= 0) {
            lower = lower.substring(0, q);
        }
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".3gp")) return "video/3gpp";
        if (lower.endsWith(".webm")) return "video/webm";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    /** A plain square picture of one colour; with play, a white triangle in a circle on it. */
    static byte[] png(Color colour, boolean play) throws IOException {
        int size = 128;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour);
        if (play) {
            g.fillOval(4, 4, size - 8, size - 8);
            g.setColor(Color.WHITE);
            g.fillPolygon(new int[]{48, 48, 96}, new int[]{36, 92, 64}, 3);
        } else {
            g.fillRect(0, 0, size, size);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
