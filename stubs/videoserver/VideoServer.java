package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the video server (not the real one): serves, on localhost, the video list
 * (GET /videos, the JSON of videos.json beside this file, with ${server} replaced by this server's
 * address) and the tutorial images (GET /images/NAME, the PNGs in images/ beside this file).
 * Start it from the project root: {@code java stubs/videoserver/VideoServer.java [port]} (port 8765
 * by default, the app's default for the setting codie.video.server).
 */
public class VideoServer {

    private static final File DATA = new File("stubs/videoserver");

    private final HttpServer server;

    private VideoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/videos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = new String(Files.readAllBytes(new File(DATA, "videos.json").toPath()), StandardCharsets.UTF_8);
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                send(exchange, "application/json", json.replace("${server}", base).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File image = new File(new File(DATA, "images"), new File(exchange.getRequestURI().getPath()).getName());
                if (image.isFile()) {
                    send(exchange, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Starts serving on localhost at port (0 takes a free one).
     */
    public static VideoServer start(int port) throws IOException {
        return new VideoServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        VideoServer videoServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Video server at http://localhost:" + videoServer.getPort());
    }
}
