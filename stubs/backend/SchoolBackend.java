// Stand-in for the school's backend (the hosts that the app names do not resolve here): a small HTTP
// server on this machine that answers the endpoints the app's jobs call, computing each reply from
// the request and its data files (stubs/backend/*.json, one per area). The app reaches it through the
// setting veda.backend (README). Start: backend.SchoolBackend [port], which also mounts the payment SDK's
// stand-in so that one origin serves both; tests: start(0).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class SchoolBackend {
    /** One endpoint: the reply (anything Gson writes; a String goes out as it is) to a request. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** What a handler reads of a request: method, headers, query and form fields, body. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(HttpExchange ex, String path) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = path;
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parse(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.merge(k, v, (a, b) -> a + "," + b);
            }
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** Paths below /school/ (a trailing slash ignored) to their handlers; a path may end in a {page}-like segment. */
    static final Map<String, Endpoint> ENDPOINTS = new LinkedHashMap<>();
    /** Every data file's top-level keys, merged; handlers may change it (it lives as long as the server). */
    static final JsonObject DATA = new JsonObject();

    static {
        MenuEndpoints.register();
        MprcEndpoints.register();
        PasswordEndpoints.register();
        NotificationEndpoints.register();
        LibraryEndpoints.register();
        AccountEndpoints.register();
    }

    private SchoolBackend() {
    }

    static void add(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** Starts the server on the loopback address (port 0: any free one); data read from dataDir. */
    public static synchronized HttpServer start(int port, Path dataDir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path f : files) {
                JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) DATA.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/school/", SchoolBackend::serve);
        server.start();
        return server;
    }

    public static HttpServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/backend"));
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/school/".length()).replaceFirst("/$", "");
            Endpoint endpoint = ENDPOINTS.get(path);
            String arg = null;
            if (endpoint == null && path.contains("/")) {
                endpoint = ENDPOINTS.get(path.substring(0, path.lastIndexOf('/')) + "/{}");
                arg = path.substring(path.lastIndexOf('/') + 1);
            }
            if (endpoint == null) {
                status = 404;
                reply = "{\"status\":\"false\",\"message\":\"no such endpoint\"}";
            } else {
                Request request = new Request(ex, path);
                if (arg != null) request.params.put("{}", arg);
                Object out;
                synchronized (DATA) {
                    out = endpoint.handle(request);
                }
                reply = out instanceof String ? (String) out : new Gson().toJson(out);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"status\":\"false\",\"message\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        paymentbackend.PaymentBackend.addTo(server); // the payment SDK's stand-in, from the same origin
        System.out.println("school and payment backend stand-ins on http://127.0.0.1:" + server.getAddress().getPort()
                + " (run the app with -D" + "veda.backend=http://127.0.0.1:" + server.getAddress().getPort() + ")");
    }
}
