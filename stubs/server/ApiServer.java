package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST servers (api.carrierhost.example and the other hosts the code names):
 * one HTTPS server on this machine that answers the app's endpoints from its own store (ApiStore).
 *
 * How the app reaches it without code changes, all settings of the run made by start():
 * - the JVM's https proxy (https.proxyHost/https.proxyPort) points at a small CONNECT tunnel here, so the
 *   app's URLs keep their host names and port 443 and no privileged port or root is needed;
 * - the JVM trust store (javax.net.ssl.trustStore) is a PKCS12 key store that keytool makes once per build
 *   directory; it holds the server's self-signed key pair, so the certificate is trusted.
 * Endpoints are registered by path below the API base (e.g. "auth/getToken"; a key ending in "/" takes the paths
 * below it, e.g. "calendar2/" for "calendar2/12"), or by host and path for the other
 * hosts the code names (e.g. "www.provider.example/mint/oidc/token"), which reach the same server through the tunnel.
 * A JSON answer is HTTP 200 with a JSON object: {"status":"OK", ...} or {"status":"ERROR","error":{code,message}};
 * an endpoint may also answer with an Answer (bytes, text, XML or HTML with its type and HTTP status).
 * Every request is logged (requests()): method, endpoint path with its query, and the answer's status or error code.
 */
public final class ApiServer {

    /** Handles one request; returns the JSON object to send, or an Answer. */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A non-JSON answer: its HTTP status, content type, headers and bytes. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] bytes;
        public final Map<String, String> headers = new TreeMap<>();

        public Answer(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Answer bytes(String contentType, byte[] bytes) {
            return new Answer(200, contentType, bytes);
        }

        public static Answer text(String contentType, String text) {
            return new Answer(200, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** What an endpoint gets: method, path below the API base, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String token;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String path, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.host = host(exchange);
            this.path = path;
            this.exchange = exchange;
            this.query = exchange.getRequestURI().getRawQuery();
            this.token = exchange.getRequestHeaders().getFirst("X-XWORKS-TOKEN");
            this.body = body;
        }

        public JSONObject json() throws Exception {
            return body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A form-encoded body (application/x-www-form-urlencoded), decoded. */
        public Map<String, String> form() {
            Map<String, String> fields = new TreeMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return fields;
        }

        /** A query parameter as sent (the app mostly appends values without encoding them). */
        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1);
                }
            }
            return null;
        }
    }

    /** An error answer: the code and message the app shows. */
    public static final class ApiException extends Exception {
        public final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String API_PATH = "/rest/1/api/";
    private static final String PASSWORD = "standin";
    private static ApiServer instance;

    public final ApiStore store;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Map<String, List<String>>> lastHeaders = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpsServer server;
    private ServerSocket tunnel;

    private ApiServer(ApiStore store) {
        this.store = store;
    }

    /** Starts the stand-in once per JVM and points this JVM's HTTPS traffic at it. */
    public static synchronized ApiServer start() throws Exception {
        if (instance == null) {
            ApiServer api = new ApiServer(ApiStore.load(new File(System.getProperty("standin.store", "stubs/server/store.json"))));
            AuthEndpoints.register(api);
            ModuleEndpoints.register(api);
            CalendarEndpoints.register(api);
            ContactEndpoints.register(api);
            NotifyEndpoints.register(api);
            OidcEndpoints.register(api);
            TaskEndpoints.register(api);
            NoteEndpoints.register(api);
            CloudEndpoints.register(api);
            MailEndpoints.register(api);
            api.listen(keyStore());
            instance = api;
        }
        return instance;
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The requests received so far, each as "METHOD path?query status" (the JSON status or error code, or the HTTP status). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Starts a new request log (the test host does so before each test). */
    public void forgetRequests() {
        requests.clear();
    }

    /** The headers of the last request to a path below the API base (names in any case), or null. */
    public Map<String, List<String>> lastHeaders(String path) {
        return lastHeaders.get(path);
    }

    private static File keyStore() throws Exception {
        File dir = new File(System.getProperty("standin.dir", "target/standin"));
        File file = new File(dir, "standin-hosts.p12");
        if (!file.exists()) {
            dir.mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=api.carrierhost.example",
                    "-ext", "SAN=dns:api.carrierhost.example,dns:*.carrierhost.example,dns:api.fieldtools.example,dns:api.teamcloud.example,"
                            + "dns:www.provider.example,dns:login.example,dns:api.webmail.example,dns:api.openweathermap.org,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + output);
            }
        }
        return file;
    }

    private void listen(File keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();

        tunnel = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptTunnels, "stand-in tunnel");
        acceptor.setDaemon(true);
        acceptor.start();

        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** The https proxy: answers CONNECT and pipes the bytes to the HTTPS server, whatever host was asked for. */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread thread = new Thread(() -> openTunnel(client), "stand-in tunnel");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void openTunnel(Socket client) {
        try (Socket c = client; Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            // the CONNECT request ends with an empty line
            int last4 = 0;
            while (last4 != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last4 = (last4 << 8) | b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            Thread up = new Thread(() -> pipe(in, target), "stand-in tunnel");
            up.setDaemon(true);
            up.start();
            pipe(target.getInputStream(), c);
            up.join();
        } catch (Exception ignored) {
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(API_PATH) ? path.substring(API_PATH.length()) : path.substring(1);
        Endpoint endpoint = find(host(exchange) + "/" + path);
        if (endpoint != null) {
            path = host(exchange) + "/" + path;
        } else {
            endpoint = find(path);
        }
        try {
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(exchange.getRequestHeaders());
            lastHeaders.put(path, headers);
            if (endpoint == null) {
                throw new ApiException("E_NOT_FOUND", "No such endpoint: " + path);
            }
            byte[] body = readAll(exchange.getRequestBody());
            answer = endpoint.handle(new Request(exchange, path, body));
            if (answer instanceof JSONObject && !((JSONObject) answer).has("status")) {
                ((JSONObject) answer).put("status", "OK");
            }
        } catch (ApiException e) {
            answer = error(e.code, e.getMessage());
        } catch (Exception e) {
            answer = error("E_UNKNOWN_ERROR", String.valueOf(e));
        }
        String query = exchange.getRequestURI().getRawQuery();
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " ";
        Answer raw;
        if (answer instanceof Answer) {
            raw = (Answer) answer;
            requests.add(line + raw.status);
        } else {
            JSONObject json = (JSONObject) answer;
            JSONObject error = json.optJSONObject("error");
            requests.add(line + (error != null ? error.optString("code") : json.optString("status")));
            raw = Answer.bytes("application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        raw.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** The endpoint of the path, else of its longest registered folder ("calendar2/" for "calendar2/12"). */
    private Endpoint find(String path) {
        Endpoint endpoint = endpoints.get(path);
        for (int slash = path.lastIndexOf('/'); endpoint == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            endpoint = endpoints.get(path.substring(0, slash + 1));
        }
        return endpoint;
    }

    /** The host the request was sent to (its Host header without the port). */
    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.replaceFirst(":\\d+$", "");
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("status", "ERROR")
                    .put("error", new JSONObject().put("code", code).put("message", message));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
