package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Stand-in for the app's remote servers: one small HTTP server on this machine (plain JDK httpserver).
 * start() runs it on a free loopback port and sets the system property photooncake.server
 * (app.ServerSettings), which puts it in place of the scheme and host of every remote URL the app names.
 * The start command (start.StartApp) and the tests that need a server call start().
 *
 * Endpoints (paths as the app's URLs name them):
 * - GET /photooncakeupdate.php: the update check of ActivitySplashScreen. The answer is one JSON object
 *   {"versionCode": N, "title": "...", "msg": "..."}. A versionCode above the app's own (its manifest
 *   versionCode) asks for an update: the splash shows title and msg in its update dialog. Anything else
 *   lets the app go on to the main menu. The default answer names the app's own version 1 (no update);
 *   a test sets {@link #update} for another answer.
 * - GET /PrivacyPolicy.html: the privacy page PrivacyWebViewActivity loads.
 * - GET /frames/NAME: a cake frame the frame grid (ActivityInputTorvaVia) downloads: the placeholder
 *   frame of that name in src/main/assets/cake_frames, or 404 for a name that has none.
 * - GET /cakes/NAME: a cake the "Choose Cake" grid (ActivityInputText) downloads: a PNG, the same
 *   placeholder (a pink disk on cream) for every name.
 * Other areas add their endpoints in start() with answer(path, contentType, body).
 */
public final class StandInServer {
    public static volatile String update = "{\"versionCode\": 1, \"title\": \"\", \"msg\": \"\"}";
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once, points the app at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            answer("/photooncakeupdate.php", "application/json", () -> utf8(update));
            answer("/PrivacyPolicy.html", "text/html; charset=utf-8", () -> utf8(
                    "<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>"
                            + "<p>Photo On Cake keeps the pictures you make on your device.</p></body></html>"));
            server.createContext("/frames/", exchange -> {
                File frame = new File("src/main/assets/cake_frames", new File(exchange.getRequestURI().getPath()).getName());
                byte[] bytes = frame.isFile() ? Files.readAllBytes(frame.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            answer("/cakes/", "image/png", StandInServer::cakePng);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        System.setProperty(app.ServerSettings.PROPERTY, base);
        return base;
    }

    private static void answer(String path, String contentType, Supplier<byte[]> body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.get();
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static byte[] cakePng() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, (x - 48) * (x - 48) + (y - 52) * (y - 52) < 34 * 34 ? 0xFFEC407A : 0xFFFFF3E0);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
