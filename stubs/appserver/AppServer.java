// Stands in for the app's own server (its JSON API and its resource files), which is not here.
// It runs on this machine (127.0.0.1, a free port) and the app finds it through the setting
// "veldetro.server" (VeldetroApplication reads it at start). It does the real work from what it
// holds: the word topic records and files put into it, and what the app posts (kept as requests).
// Tests and the route classes beside it add their calls with route().
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

public class AppServer {

    public static final String SETTING = "veldetro.server";

    /** One request the server took: method, path and its parameters (query and form). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** Computes the answer to a request; null for none (404). */
    public interface Route {
        String answer(Request request);
    }

    private static AppServer running;

    private HttpServer http;
    private int port;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<Integer, String> topics = new ConcurrentHashMap<Integer, String>();
    private final Map<Integer, String> wordRadios = new ConcurrentHashMap<Integer, String>();
    private final List<String> packs = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Route> routes = Collections.synchronizedMap(new LinkedHashMap<String, Route>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** The old home's study plan and daily notices (PlanRoutes). */
    public final PlanRoutes plan;
    /** The word group's lessons and the word friends' review (GroupRoutes). */
    public final GroupRoutes groups;

    /** Starts the server once per process and points the setting at it. */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            running = new AppServer();
        }
        System.setProperty(SETTING, running.url());
        return running;
    }

    private AppServer() throws IOException {
        listen(0);
        // the word topic records: all asked for at once, or one by one from the static server
        route("get_word_topic_assets", request -> topicList(request.params.get("word_topics_ids")));
        route("word_topic_asset_", request -> topicList(request.params.get("word_topics_ids")));
        route("get_short_phrase_assets", request -> topicList(request.params.get("short_phrase_topics_ids")));
        // the word radio's records, and the topic packs (zips) of a book
        route("/word_fm/", request -> list(wordRadios, request.params.get("tapescript_ids")));
        route("pack_assets_info", request -> packs(request.path));
        plan = new PlanRoutes(this);
        groups = new GroupRoutes(this);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Gone, as when the device can't reach the server: its port takes no connection until back(). */
    public void stop() {
        http.stop(0);
    }

    /** Back on the same port. */
    public void back() throws IOException {
        listen(port);
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** Forgets what it was given and what it took (a test's own start). */
    public void reset() {
        files.clear();
        topics.clear();
        wordRadios.clear();
        packs.clear();
        requests.clear();
        plan.reset();
        groups.reset();
    }

    /** A file the server hands out at that path (an image, a sound, a zip). */
    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    /** A word topic record, as JSON ({"topic_id":1,"word":"...",...}). */
    public void putTopic(int topicId, String json) {
        topics.put(topicId, json);
    }

    /** The word topic record put into it, or null. */
    String topic(int topicId) {
        return topics.get(topicId);
    }

    /** A word radio record ({"id":1,"word":"...","audio":"/a.mp3","audio_high":"/b.mp3",...}). */
    public void putWordRadio(int id, String json) {
        wordRadios.put(id, json);
    }

    /** A topic pack of the book ({"url":"...","zip_url":"/p.zip","min_topic_id":1,"max_topic_id":9}). */
    public void putPack(String json) {
        packs.add(json);
    }

    /** The topic packs put into it, else the one that covers the words of a book of the plan. */
    private String packs(String path) {
        return packs.isEmpty() ? plan.pack(path) : "[" + String.join(",", packs) + "]";
    }

    /** Answers the requests whose path contains the key (the first such route wins). */
    public void route(String pathContains, Route route) {
        routes.put(pathContains, route);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The last request whose path contains the text, or null. */
    public Request lastRequest(String pathContains) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.contains(pathContains)) {
                return all.get(i);
            }
        }
        return null;
    }

    private String topicList(String ids) {
        return list(topics, ids);
    }

    private static String list(Map<Integer, String> records, String ids) {
        StringBuilder json = new StringBuilder("[");
        if (ids != null) {
            for (String id : ids.split(",")) {
                String topic = id.trim().isEmpty() ? null : records.get(Integer.valueOf(id.trim()));
                if (topic != null) {
                    json.append(json.length() > 1 ? "," : "").append(topic);
                }
            }
        }
        return json.append(']').toString();
    }

    /** Keeps each part of a multipart post under its name, its bytes as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            params.put(key, part.substring(head + 4, part.length() - 2));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        }
        Request request = new Request(exchange.getRequestMethod(), path, params);
        requests.add(request);

        byte[] answer = files.get(path);
        if (answer == null) {
            synchronized (routes) {
                for (Map.Entry<String, Route> route : routes.entrySet()) {
                    if (path.contains(route.getKey())) {
                        String text = route.getValue().answer(request);
                        answer = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
                        break;
                    }
                }
            }
        }
        if (answer == null && "POST".equals(request.method)) {
            answer = "{\"success\":1,\"message\":\"\",\"messagetype\":0}".getBytes(StandardCharsets.UTF_8);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (!files.containsKey(path)) {
            // the JSON answers are UTF-8, and say so, as the app reads them in the charset given
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (path.endsWith(".gz")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(answer);
            }
            answer = zipped.toByteArray();
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int pos = pair.indexOf('=');
                String name = URLDecoder.decode(pos < 0 ? pair : pair.substring(0, pos), "UTF-8");
                params.put(name, pos < 0 ? "" : URLDecoder.decode(pair.substring(pos + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
