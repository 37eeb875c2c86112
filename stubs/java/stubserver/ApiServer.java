// Stand-in for the app's API server, which can't be had here: serves banners, categories and
// photos from stubserver/api.json, and the placeholder images beside it, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One request as it came: path, query parameters and the x-package header. */
    public static class Hit {
        public final String path;
        public final Map<String, String> query;
        public final String xPackage;

        Hit(String path, Map<String, String> query, String xPackage) {
            this.path = path;
            this.query = query;
            this.xPackage = xPackage;
        }
    }

    public final HttpServer server;
    public final JsonObject data;
    public final List<Hit> hits = new CopyOnWriteArrayList<>();

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("api.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            try (InputStream image = ApiServer.class.getResourceAsStream("images/" + path.substring(8))) {
                if (image == null || path.contains("..")) {
                    send(exchange, 404, "image/png", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", image.readAllBytes());
                }
            }
            return;
        }
        String xPackage = exchange.getRequestHeaders().getFirst("x-package");
        hits.add(new Hit(path, query, xPackage));
        if (xPackage == null || xPackage.isEmpty()) {
            error(exchange, 403, "Unknown app: the x-package header is missing.");
            return;
        }
        String type = query.get("type");
        switch (path) {
            case "/banners":
                JsonArray banners = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("thumb_url", image(element.getAsJsonObject().get("image").getAsString()));
                    banner.add("deep_link", element.getAsJsonObject().get("deep_link"));
                    banners.add(banner);
                }
                page(exchange, banners, query);
                return;
            case "/categories":
            case "/photos":
                if (!"photo".equals(type) && !"quote".equals(type)) {
                    error(exchange, 422, "The selected type is invalid.");
                    return;
                }
                page(exchange, path.equals("/categories") ? categories(type) : photos(type, query.get("category_id")), query);
                return;
            default:
                error(exchange, 404, "Not found.");
        }
    }

    public JsonArray categories(String type) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject source = element.getAsJsonObject();
            if (type.equals(source.get("type").getAsString())) {
                JsonObject category = new JsonObject();
                category.add("id", source.get("id"));
                category.add("name", source.get("name"));
                category.addProperty("thumb_url", image(source.get("image").getAsString()));
                categories.add(category);
            }
        }
        return categories;
    }

    /** The photos of that type, and of that category where one is named; each category has its count. */
    public JsonArray photos(String type, String categoryId) {
        JsonArray images = data.getAsJsonArray("photo_images"), photos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            int id = category.get("id").getAsInt();
            if (!type.equals(category.get("type").getAsString()) || categoryId != null && !categoryId.equals(String.valueOf(id))) {
                continue;
            }
            for (int k = 0; k < category.get("photos").getAsInt(); k++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("id", id * 1000 + k + 1);
                photo.addProperty("type", type);
                photo.add("category_name", category.get("name"));
                String url = image(images.get((id + k) % images.size()).getAsString());
                photo.addProperty("image_url", url);
                photo.addProperty("thumb_url", url);
                photos.add(photo);
            }
        }
        return photos;
    }

    public String image(String name) {
        return url() + "/images/" + name;
    }

    /** The whole list with nopaginate=1, else the page asked for (page, per_page) with its bounds. */
    public void page(HttpExchange exchange, JsonArray items, Map<String, String> query) throws IOException {
        if ("1".equals(query.get("nopaginate"))) {
            json(exchange, 200, items);
            return;
        }
        int perPage, page;
        try {
            perPage = Integer.parseInt(query.getOrDefault("per_page", "15"));
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            error(exchange, 422, "The page and per_page fields must be integers.");
            return;
        }
        if (perPage < 1 || page < 1) {
            error(exchange, 422, "The page and per_page fields must be at least 1.");
            return;
        }
        JsonArray slice = new JsonArray();
        for (int k = (page - 1) * perPage; k < Math.min(items.size(), page * perPage); k++) {
            slice.add(items.get(k));
        }
        JsonObject body = new JsonObject();
        body.addProperty("current_page", page);
        body.addProperty("per_page", perPage);
        body.addProperty("total", items.size());
        body.addProperty("last_page", Math.max(1, (items.size() + perPage - 1) / perPage));
        body.add("data", slice);
        json(exchange, 200, body);
    }

    public void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        json(exchange, status, body);
    }

    public void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
