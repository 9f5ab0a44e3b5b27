// Stand-in for the Blogger API v3 server, which can't be reached from here: a small HTTP server on
// this machine that serves the posts of a data file (blog id -> posts, newest first) as the app's
// network classes read them. Point the app at it with the system property blogger.url.
package blogger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves GET /blogger/v3/blogs/{blogId}/posts/ in pages of ten (nextPageToken, pageToken) and
 * GET /blogger/v3/blogs/{blogId}/posts/search?q= (the posts whose title or content holds q).
 * A request without key is refused with 403, an unknown blog with 404, a bad token with 400.
 */
public final class BloggerServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern PATH = Pattern.compile("/blogger/v3/blogs/([^/]+)/posts/(search)?");

    private final HttpServer server;
    private final JsonObject blogs;

    private BloggerServer(HttpServer server, JsonObject blogs) {
        this.server = server;
        this.blogs = blogs;
    }

    /** Starts serving the data file on the loopback address; port 0 takes a free port. */
    public static BloggerServer start(int port, Path data) throws IOException {
        JsonObject blogs;
        try (Reader reader = Files.newBufferedReader(data)) {
            blogs = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BloggerServer server = new BloggerServer(http, blogs);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The address to give the app as blogger.url. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!exchange.getRequestMethod().equals("GET") || !path.matches()) {
            reply(exchange, 404, error(404, "Not Found"));
        } else if (query.getOrDefault("key", "").isEmpty()) {
            reply(exchange, 403, error(403, "Method doesn't allow unregistered callers. Please use an API key."));
        } else if (!blogs.has(path.group(1))) {
            reply(exchange, 404, error(404, "Blog not found"));
        } else {
            List<JsonObject> posts = new ArrayList<>();
            JsonArray stored = blogs.getAsJsonArray(path.group(1));
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            for (int i = 0; i < stored.size(); i++) {
                JsonObject post = stored.get(i).getAsJsonObject();
                String text = (post.get("title").getAsString() + " " + post.get("content").getAsString()).toLowerCase(Locale.ROOT);
                if (path.group(2) == null || text.contains(q)) {
                    posts.add(item(path.group(1), i, post));
                }
            }
            // Other parameters such as maxResults are ignored, and pages always hold ten posts.
            page(exchange, posts, query.get("pageToken"));
        }
    }

    /** Replies with the page that starts at the token (the first page without one). */
    private void page(HttpExchange exchange, List<JsonObject> posts, String token) throws IOException {
        int start = 0;
        if (token != null) {
            try {
                start = Integer.parseInt(token);
            } catch (NumberFormatException e) {
                start = -1;
            }
            if (start <= 0 || start >= posts.size()) {
                reply(exchange, 400, error(400, "Invalid pageToken"));
                return;
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("kind", "blogger#postList");
        int end = Math.min(start + PAGE_SIZE, posts.size());
        if (end < posts.size()) {
            // The token is the index of the next post, where Blogger's tokens are opaque.
            list.addProperty("nextPageToken", Integer.toString(end));
        }
        if (end > start) {
            JsonArray items = new JsonArray();
            posts.subList(start, end).forEach(items::add);
            list.add("items", items);
        }
        reply(exchange, 200, list);
    }

    private static JsonObject item(String blogId, int index, JsonObject post) {
        JsonObject item = post.deepCopy();
        // Ids join the blog id, "0" and the post's position, so they shift when posts are added.
        String id = blogId + "0" + index;
        JsonObject blog = new JsonObject();
        blog.addProperty("id", blogId);
        item.addProperty("kind", "blogger#post");
        item.addProperty("id", id);
        item.add("blog", blog);
        item.addProperty("selfLink", "https://www.googleapis.com/blogger/v3/blogs/" + blogId + "/posts/" + id);
        return item;
    }

    private static JsonObject error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.add("error", body);
        return error;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
