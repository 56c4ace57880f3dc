/*
 * Stands in for the SBP bank-list hosts that sbp/cache/BankRepository names (qr.nspk.ru, sub.nspk.ru):
 * a loopback HTTP server that serves each host's bank list from the seed file stubs/sbpbanks/banks.json,
 * with an ETag (answering 304 to a matching If-None-Match), and a solid-colour PNG logo for each bank.
 * start() sets the system property sbp.banks.url, which points the SDK at it.
 */
package sbpbanks;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import javax.imageio.ImageIO;

public final class BankListServer {

    /** The setting the SDK reads (di.SdkDefaults.BANKS_URL_PROPERTY). */
    public static final String PROPERTY = "sbp.banks.url";
    public static final Path SEED = Paths.get("stubs", "sbpbanks", "banks.json");
    private static final String LIST_PATH = "/proxyapp/c2bmembers.json";

    private final HttpServer server;
    private final JsonObject seed;
    private final String url;

    private BankListServer(JsonObject seed) throws IOException {
        this.seed = seed;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the seed file and points the SDK at it. */
    public static BankListServer start() throws IOException {
        String text = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8);
        BankListServer s = new BankListServer(new Gson().fromJson(text, JsonObject.class));
        System.setProperty(PROPERTY, s.url);
        return s;
    }

    public void stop() {
        server.stop(0);
        if (url.equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null, null);
            } else if (path.startsWith("/logos/") && path.endsWith(".png")) {
                sendLogo(exchange, path.substring("/logos/".length(), path.length() - ".png".length()));
            } else if (path.endsWith(LIST_PATH)) {
                // path: /<host>/proxyapp/c2bmembers.json
                sendList(exchange, path.substring(1, path.length() - LIST_PATH.length()));
            } else {
                send(exchange, 404, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    /** The host's list as {"banks":[{bankName, logoURL, dboLink}]}, its ETag the hash of that body. */
    private void sendList(HttpExchange exchange, String host) throws IOException {
        JsonElement entries = seed.get(host);
        if (entries == null || !entries.isJsonArray()) {
            send(exchange, 404, null, null);
            return;
        }
        JsonArray banks = new JsonArray();
        for (JsonElement e : entries.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject bank = new JsonObject();
            bank.addProperty("bankName", entry.get("bankName").getAsString());
            bank.addProperty("logoURL", url + "/logos/" + entry.get("logo").getAsString() + ".png");
            bank.addProperty("dboLink", entry.get("dboLink").getAsString());
            banks.add(bank);
        }
        JsonObject body = new JsonObject();
        body.add("banks", banks);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + sha1(bytes) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            send(exchange, 304, null, null);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", bytes);
        }
    }

    /** A 64x64 PNG in the logo's seed colour. */
    private void sendLogo(HttpExchange exchange, String name) throws IOException {
        JsonObject logos = seed.getAsJsonObject("logos");
        JsonElement colour = logos == null ? null : logos.get(name);
        if (colour == null) {
            send(exchange, 404, null, null);
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour.getAsString()).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
