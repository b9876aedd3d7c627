/*
 * STAND-IN for the two online services the app calls, which cannot be reached here:
 *  - the dictionary lookup service (AppConstants.ApiEndpoints.lookupUrl,
 *    ".../api/v1/dicservice.json/lookup?key=KEY&lang=en-xx&text=WORD"), and
 *  - the Wiktionary query API (AppConstants.ApiEndpoints.wiktionaryUrl,
 *    ".../w/api.php?format=json&action=query&titles=T&prop=info&inprop=url&redirects=1")
 *    with the pages it links to (/wiki/T).
 * A small local HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, JSON with Gson) that answers
 * in the same JSON shapes, computed from the request and the data file stubs/data/translations.json
 * (path relative to the working directory, the project root; -Dstubs.data=FILE overrides).
 *
 * Lookup: a right key gives {"head":{},"def":[{"text","pos","ts","tr":[{"text","pos","mean":[{"text"}]}]}]}
 * from the data (empty "def" for a word or language the data lacks); a wrong or missing key gives
 * {"code":401,"message":"API key is invalid"} with HTTP status 200, because the app's UrlFetcher
 * reads a body only on success and RequestDispatcher shows the message only when it gets that body.
 *
 * Tests: OnlineServicesStub s = OnlineServicesStub.start(AppConstants.AdAndApiKeys.dictionaryApiKey);
 *        AppConstants.ApiEndpoints.lookupUrl = s.lookupUrl(); ...wiktionaryUrl = s.wiktionaryUrl(); s.stop();
 * By hand: java -cp <classes>:<gson jar> stubs.server.OnlineServicesStub 8765 [validKey]
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OnlineServicesStub {

    private static final String LOOKUP_PATH = "/api/v1/dicservice.json/lookup";
    private static final String WIKI_API_PATH = "/w/api.php";
    private static final String WIKI_PAGE_PATH = "/wiki/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String validKey;
    private final JsonObject data;
    private final HttpServer server;

    private OnlineServicesStub(String validKey, int port, JsonObject data) throws IOException {
        this.validKey = validKey;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(LOOKUP_PATH, this::lookup);
        server.createContext(WIKI_API_PATH, this::wikiQuery);
        server.createContext(WIKI_PAGE_PATH, this::wikiPage);
        server.start();
    }

    /** Starts on a free port; lookups with validKey are answered, any other key is refused. */
    public static OnlineServicesStub start(String validKey) throws IOException {
        return start(validKey, 0);
    }

    public static OnlineServicesStub start(String validKey, int port) throws IOException {
        if (validKey == null) {
            throw new IllegalArgumentException("validKey");
        }
        File file = new File(System.getProperty("stubs.data",
                new File(System.getProperty("user.dir"), "stubs/data/translations.json").getPath()));
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        return new OnlineServicesStub(validKey, port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Template like AppConstants.ApiEndpoints.lookupUrl, with the valid key: lang first, text second. */
    public String lookupUrl() {
        return lookupUrl(validKey);
    }

    /** The same template with any key (a wrong one to see the error answer). */
    public String lookupUrl(String key) {
        return "http://127.0.0.1:" + port() + LOOKUP_PATH + "?key=" + encode(key).replace("%", "%%")
                + "&lang=%s&text=%s";
    }

    /** Template like AppConstants.ApiEndpoints.wiktionaryUrl: one %s, the title. */
    public String wiktionaryUrl() {
        return "http://127.0.0.1:" + port() + WIKI_API_PATH
                + "?format=json&action=query&titles=%s&prop=info&inprop=url&redirects=1";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- the lookup service

    private void lookup(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (!validKey.equals(query.get("key"))) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 401);
            error.addProperty("message", "API key is invalid");
            send(exchange, 200, "application/json", gson.toJson(error));
            return;
        }
        String lang = query.getOrDefault("lang", "");
        String text = query.getOrDefault("text", "").trim().toLowerCase(Locale.ROOT);
        String[] pair = lang.split("-");

        JsonArray defs = new JsonArray();
        JsonElement entries = text.startsWith("_") ? null : data.get(text);
        // Only pairs with English as the source are answered here, and only for words in the data,
        // while the real service also covers other source languages.
        if (pair.length == 2 && pair[0].equals("en") && entries != null) {
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                JsonElement translations = entry.getAsJsonObject("tr").get(pair[1]);
                if (translations == null) {
                    continue;
                }
                JsonArray tr = new JsonArray();
                for (JsonElement t : translations.getAsJsonArray()) {
                    JsonObject source = t.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    // Each translation carries only text, pos and mean here, while the real
                    // service also sends fields such as syn and ex, which this stub never
                    // produces.
                    out.addProperty("text", source.get("text").getAsString());
                    out.addProperty("pos", source.get("pos").getAsString());
                    if (source.has("mean")) {
                        JsonArray mean = new JsonArray();
                        for (JsonElement m : source.getAsJsonArray("mean")) {
                            JsonObject word = new JsonObject();
                            word.addProperty("text", m.getAsString());
                            mean.add(word);
                        }
                        out.add("mean", mean);
                    }
                    tr.add(out);
                }
                JsonObject def = new JsonObject();
                def.addProperty("text", text);
                def.addProperty("pos", entry.get("pos").getAsString());
                def.addProperty("ts", entry.get("ts").getAsString());
                def.add("tr", tr);
                defs.add(def);
            }
        }
        JsonObject result = new JsonObject();
        result.add("head", new JsonObject());
        result.add("def", defs);
        send(exchange, 200, "application/json", gson.toJson(result));
    }

    // ---- the Wiktionary query API and its pages

    private void wikiQuery(HttpExchange exchange) throws IOException {
        // The redirects parameter is ignored here: no title is followed to another page and no
        // redirects list is returned.
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject result = new JsonObject();
        result.addProperty("batchcomplete", "");
        // Underscores become spaces silently here, while the MediaWiki API reports such a change
        // in a query.normalized list, which this stub never sends.
        String title = query.getOrDefault("titles", "").replace('_', ' ').trim();
        if (!title.isEmpty()) {
            // Existence is case-insensitive here because the title is lowercased for the data
            // lookup, while Wiktionary titles are case-sensitive, so "Hello" and "hello" are
            // separate pages there.
            boolean exists = data.has(title.toLowerCase(Locale.ROOT)) && !title.startsWith("_");
            String url = pageUrl(title);
            JsonObject page = new JsonObject();
            String id;
            if (exists) {
                // The id comes from the title's hash, not from Wiktionary. It is the same for a
                // given title and lies from 1000000 to 9999999. For example, a masked hash of
                // 9000005 gives 5 + 1000000 = 1000005.
                int pageId = (title.hashCode() & 0x7fffffff) % 9000000 + 1000000;
                id = String.valueOf(pageId);
                page.addProperty("pageid", pageId);
            } else {
                id = "-1";
            }
            // Only ns, title, missing and the two URLs are sent. With prop=info the real API also
            // returns fields such as contentmodel, touched, lastrevid and length for an existing
            // page.
            page.addProperty("ns", 0);
            page.addProperty("title", title);
            if (!exists) {
                page.addProperty("missing", "");
            }
            // Both URLs point to this local server's /wiki/ path, not to Wiktionary's site.
            page.addProperty("fullurl", url);
            page.addProperty("canonicalurl", url);
            JsonObject pages = new JsonObject();
            pages.add(id, page);
            JsonObject q = new JsonObject();
            q.add("pages", pages);
            result.add("query", q);
        }
        send(exchange, 200, "application/json", gson.toJson(result));
    }

    private void wikiPage(HttpExchange exchange) throws IOException {
        String title = exchange.getRequestURI().getPath().substring(WIKI_PAGE_PATH.length()).replace('_', ' ');
        JsonElement entries = title.startsWith("_") ? null : data.get(title.toLowerCase(Locale.ROOT));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append(" - Wiktionary</title></head><body><h1>")
                .append(escape(title)).append("</h1>");
        if (entries == null) {
            html.append("<p>Wiktionary does not yet have an entry for ").append(escape(title)).append(".</p>");
        } else {
            html.append("<h2>English</h2>");
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                html.append("<h3>").append(escape(entry.get("pos").getAsString())).append("</h3><p>IPA: /")
                        .append(escape(entry.get("ts").getAsString())).append("/</p><ul>");
                for (Map.Entry<String, JsonElement> lang : entry.getAsJsonObject("tr").entrySet()) {
                    StringBuilder words = new StringBuilder();
                    for (JsonElement t : lang.getValue().getAsJsonArray()) {
                        words.append(words.length() == 0 ? "" : ", ").append(t.getAsJsonObject().get("text").getAsString());
                    }
                    html.append("<li>").append(escape(lang.getKey())).append(": ").append(escape(words.toString())).append("</li>");
                }
                html.append("</ul>");
            }
        }
        html.append("</body></html>");
        send(exchange, entries == null ? 404 : 200, "text/html", html.toString());
    }

    private String pageUrl(String title) {
        return "http://127.0.0.1:" + port() + WIKI_PAGE_PATH + encode(title.replace(' ', '_')).replace("+", "%20");
    }

    // ---- plumbing

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s; // not a valid escape (e.g. a literal "%s"): taken as it is
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** java -cp ... stubs.server.OnlineServicesStub [port] [validKey]; the key defaults to the app's shipped one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String key = args.length > 1 ? args[1] : "YOUR_DICTIONARY_API_KEY";
        OnlineServicesStub stub = start(key, port);
        System.out.println("lookupUrl     = " + stub.lookupUrl());
        System.out.println("wiktionaryUrl = " + stub.wiktionaryUrl());
    }
}
