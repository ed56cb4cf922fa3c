/*
 * Stand-in for the GIF service (the Giphy API v1 that GiphyHelper calls), which can't be had here:
 * a small HTTP server on 127.0.0.1 with the trending and search endpoints for GIFs and stickers,
 * answering from a folder of GIF files listed with their tags in tags.txt ("file tag tag ..."),
 * and serving the files themselves. GiphyHelper is pointed at it by its prefGiphyServer setting.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GiphyServer {

    private static class Item {
        String file;
        List<String> tags;
        int width, height, size;
    }

    private final File dir;
    private final List<Item> items = new ArrayList<>();
    private HttpServer server;
    private String base;

    public GiphyServer(File dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(new File(dir, "tags.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(" +");
            if (parts[0].isEmpty()) continue;
            Item item = new Item();
            item.file = parts[0];
            item.tags = Arrays.asList(parts).subList(1, parts.length);
            byte[] gif = Files.readAllBytes(new File(dir, item.file).toPath());
            // logical screen size of the GIF header, little endian
            item.width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
            item.height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
            item.size = gif.length;
            items.add(item);
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, e.g. "http://127.0.0.1:4711/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only q, limit and offset are read; api_key is ignored, though the Giphy API rejects
        // requests that lack it.
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/media/")) {
                File file = new File(dir, path.substring("/media/".length()));
                if (file.getParentFile().equals(dir) && file.isFile()) {
                    send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
                    return;
                }
            } else if (path.equals("/v1/gifs/trending") || path.equals("/v1/stickers/trending")) {
                // Trending is every item in tags.txt order, the same list for GIFs and stickers,
                // where Giphy serves different trending sets for each.
                sendList(exchange, items, query);
                return;
            } else if (path.equals("/v1/gifs/search") || path.equals("/v1/stickers/search")) {
                sendList(exchange, search(query.get("q")), query);
                return;
            }
            send(exchange, 404, "application/json", "{\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", "{\"message\":\"Bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The items that carry every word of the query as a tag. */
    private List<Item> search(String q) {
        List<Item> res = new ArrayList<>();
        if (q == null) return res;
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Item item : items) {
            // An item matches only if every lower-cased query word is one of its tags exactly,
            // unlike Giphy's search, which also returns GIFs that carry no such tag.
            if (item.tags.containsAll(Arrays.asList(words))) res.add(item);
        }
        return res;
    }

    private void sendList(HttpExchange exchange, List<Item> found, Map<String, String> query) throws IOException {
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25;
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            Item item = found.get(i);
            String id = item.file.substring(0, item.file.lastIndexOf('.'));
            JsonObject gif = new JsonObject();
            gif.addProperty("id", id);
            gif.addProperty("source", base + "page/" + id);
            JsonObject images = new JsonObject();
            // All three renditions and the original point to the same file with its own size,
            // while Giphy serves scaled copies, such as fixed_height at 200 pixels high.
            images.add("preview_gif", rendition(item));
            images.add("fixed_height", rendition(item));
            images.add("fixed_width", rendition(item));
            JsonObject original = new JsonObject();
            original.addProperty("url", base + "media/" + item.file);
            original.addProperty("size", String.valueOf(item.size));
            images.add("original", original);
            gif.add("images", images);
            data.add(gif);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", found.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        // The reply holds only data and pagination; Giphy also sends a meta object with the status
        // and message.
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.add("pagination", pagination);
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject rendition(Item item) {
        JsonObject image = new JsonObject();
        image.addProperty("url", base + "media/" + item.file);
        image.addProperty("width", String.valueOf(item.width));
        image.addProperty("height", String.valueOf(item.height));
        image.addProperty("size", String.valueOf(item.size));
        return image;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> res = new HashMap<>();
        if (raw == null) return res;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            res.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return res;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
