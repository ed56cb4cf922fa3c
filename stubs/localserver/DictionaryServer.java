/*
 * Stand-in for the dictionary download server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers "<language>.zip" with a zip holding the file dic_<language>.bb of its
 * dictionary folder (stubs/localserver/dictionaries), the way DictionaryListFragment downloads a
 * dictionary. DictionaryListFragment is pointed at it by its prefDictionaryServer setting.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DictionaryServer {

    private final File dir;
    private HttpServer server;

    public DictionaryServer(File dir) {
        this.dir = dir;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, e.g. "http://127.0.0.1:4711/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (name.endsWith(".zip") && !name.contains("/")) {
            String entry = "dic_" + name.substring(0, name.length() - ".zip".length()) + ".bb";
            File file = new File(dir, entry);
            if (file.isFile()) {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry(entry));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.closeEntry();
                }
                send(exchange, 200, zip.toByteArray());
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
