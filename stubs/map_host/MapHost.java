// Stand-in for the store's download host of the app's expansion files: a small HTTP file server on
// this machine that serves one file, the map beside this class (myanmar.map, a tiny mapsforge map of
// central Yangon). Run it with: java -cp target/classes map_host.MapHost [port] [file]
package map_host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class MapHost {

    /** The port of the app's download address (R.string.fragment__map_downloader__uri). */
    public static final int PORT = 8765;
    public static final File MAP = new File("stubs/map_host/myanmar.map");

    /** Serves {@code map} to every GET request on localhost's {@code port}, until the server stops. */
    public static HttpServer start(int port, File map) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                final byte[] body = Files.readAllBytes(map.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream output = exchange.getResponseBody()) {
                    output.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? new File(args[1]) : MAP);
    }

    private MapHost() {
    }
}
