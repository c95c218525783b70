/*
 * Stand-in for the app's back-end services: the catalogue API (settings, newest, popular, search),
 * the translate service, the search suggestion service and the product image host. A small HTTP
 * server that callers use as their HTTP proxy (http.proxyHost/http.proxyPort), so it answers by
 * path whatever the host, computing every answer from the files in its data directory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Products per search page, and per newest/popular answer without a limit. */
    private static final int PAGE_SIZE = 10;
    private static final String APP = "/cheap.home.garden.products/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}-]+");
    private static final Comparator<JsonObject> BY_DATE = Comparator.comparing(p -> p.get("date").getAsString());

    private final Path data;
    private final HttpServer server;
    private final List<JsonObject> products = new ArrayList<>();
    private final JsonObject rates;

    private StubServer(Path data) throws IOException {
        this.data = data;
        read("products.json").getAsJsonArray().forEach(e -> products.add(e.getAsJsonObject()));
        rates = read("rates.json").getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving the given data directory. */
    public static StubServer start(Path data) throws IOException {
        StubServer stub = new StubServer(data);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Paths.get(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println(stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith(APP + "settings/")) {
                String lang = path.substring(APP.length() + "settings/".length());
                Path file = data.resolve("settings_" + lang + ".json");
                if (!lang.matches("[a-z]+") || !Files.exists(file)) {
                    file = data.resolve("settings_en.json");
                }
                send(exchange, 200, JSON, Files.readAllBytes(file));
            } else if (path.equals(APP + "newest") || path.equals(APP + "popular")) {
                List<JsonObject> list = new ArrayList<>(products);
                list.sort((path.endsWith("newest") ? BY_DATE : by("totalOrders")).reversed());
                String limit = params.get("limit");
                sendJson(exchange, page(list, 1, limit == null ? PAGE_SIZE : Integer.parseInt(limit),
                        currency(params)));
            } else if (path.equals(APP + "search")) {
                sendJson(exchange, search(params));
            } else if (path.equals("/translate")) {
                translate(exchange, params);
            } else if (path.equals("/autocomplete")) {
                sendJson(exchange, suggest(params.getOrDefault("text", "")));
            } else if (path.matches("/images/[\\w-]+\\.png")
                    && Files.exists(data.resolve(path.substring(1)))) {
                send(exchange, 200, "image/png", Files.readAllBytes(data.resolve(path.substring(1))));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Filters by query words, price bounds (in the asked currency) and flags, then sorts and pages. */
    private JsonObject search(Map<String, String> params) {
        String currency = currency(params);
        String query = params.getOrDefault("query", "");
        Double min = params.containsKey("minPrice") ? Double.valueOf(params.get("minPrice")) : null;
        Double max = params.containsKey("maxPrice") ? Double.valueOf(params.get("maxPrice")) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products) {
            double price = convert(num(p, "price"), currency);
            if (holdsAll(p.get("name").getAsString(), query)
                    && (min == null || price >= min) && (max == null || price <= max)
                    && (!"1".equals(params.get("inStock")) || p.get("inStock").getAsBoolean())
                    && (!"1".equals(params.get("freeShipping")) || num(p, "shippingCost") == 0)) {
                found.add(p);
            }
        }
        String field = params.getOrDefault("sortField", "relevance");
        Comparator<JsonObject> order = field.equals("price") ? by("price")
                : field.equals("rating") ? by("starRating") : field.equals("newest") ? BY_DATE : null;
        if (order != null) {
            // Price defaults to ascending, rating and newest to descending.
            String sortOrder = params.getOrDefault("sortOrder", field.equals("price") ? "asc" : "desc");
            found.sort(sortOrder.equals("desc") ? order.reversed() : order);
        }
        return page(found, Integer.parseInt(params.getOrDefault("page", "1")), PAGE_SIZE, currency);
    }

    /** One page of the list as the app's Response JSON, priced in the given currency. */
    private JsonObject page(List<JsonObject> list, int page, int size, String currency) {
        JsonArray items = new JsonArray();
        int end = Math.min(list.size(), page * size);
        for (int i = Math.max(0, (page - 1) * size); page >= 1 && i < end; i++) {
            JsonObject p = list.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"name", "url", "imageUrl", "starRating", "totalOrders",
                    "reviewCount", "store"}) {
                item.add(key, p.get(key));
            }
            item.addProperty("price", convert(num(p, "price"), currency));
            if (p.has("oldPrice")) {
                item.addProperty("oldPrice", convert(num(p, "oldPrice"), currency));
            }
            item.addProperty("shippingCost", convert(num(p, "shippingCost"), currency));
            item.addProperty("currency", currency);
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("currentPage", page);
        response.addProperty("countPages", (list.size() + size - 1) / size);
        response.addProperty("countProducts", list.size());
        response.add("products", items);
        return response;
    }

    /** Word-by-word translation from dictionary_<target>.json; unknown words stay as they are. */
    private void translate(HttpExchange exchange, Map<String, String> params) throws IOException {
        String target = params.getOrDefault("targetLanguage", "");
        if (!target.matches("[a-z]+") || !Files.exists(data.resolve("dictionary_" + target + ".json"))) {
            send(exchange, 400, "text/plain", "Unknown target language".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject dictionary = read("dictionary_" + target + ".json").getAsJsonObject();
        String text = WORD.matcher(params.getOrDefault("sourceText", "")).replaceAll(m -> {
            JsonElement word = dictionary.get(m.group().toLowerCase(Locale.ROOT));
            return Matcher.quoteReplacement(word == null ? m.group() : word.getAsString());
        });
        JsonObject response = new JsonObject();
        response.add("data", new JsonObject());
        response.getAsJsonObject("data").addProperty("translatedText", text);
        sendJson(exchange, response);
    }

    /** Up to ten distinct product and category names holding every word of the text. */
    private JsonArray suggest(String text) throws IOException {
        List<String> names = new ArrayList<>();
        products.forEach(p -> names.add(p.get("name").getAsString()));
        addCategoryNames(read("settings_en.json").getAsJsonObject().getAsJsonArray("categories"), names);
        JsonArray result = new JsonArray();
        names.stream().filter(name -> holdsAll(name, text)).distinct().limit(10).forEach(result::add);
        return result;
    }

    private static void addCategoryNames(JsonArray categories, List<String> names) {
        for (JsonElement c : categories) {
            names.add(c.getAsJsonObject().get("name").getAsString());
            addCategoryNames(c.getAsJsonObject().getAsJsonArray("children"), names);
        }
    }

    /** True when the name holds each whitespace-separated word of the text, ignoring case. */
    private static boolean holdsAll(String name, String text) {
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!name.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The asked currency when the rate table has it, USD otherwise. */
    private String currency(Map<String, String> params) {
        String currency = params.getOrDefault("currency", "USD");
        return rates.has(currency) ? currency : "USD";
    }

    private double convert(double usd, String currency) {
        return Math.round(usd * rates.get(currency).getAsDouble() * 100) / 100.0;
    }

    private static double num(JsonObject p, String key) {
        return p.get(key).getAsDouble();
    }

    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparingDouble(p -> num(p, key));
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(file), StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, JSON, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
