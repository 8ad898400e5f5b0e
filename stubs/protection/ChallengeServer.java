package protection;

import app.tango.util.Base64Codec;
import app.tango.util.CipherOps;
import app.tango.util.CipherState;
import app.tango.util.JsonEncryptor;
import app.tango.util.KeyBytes;
import app.tango.util.ResponseParser;
import app.tango.util.ServiceConfigParser;
import app.tango.util.TagGenerator;
import app.tango.util.TokenRequestEncoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app-attestation challenge server, https://api.webmail.example/APP_ID_PLACEHOLDER/v1/challenge,
 * which the protection client (app.tango.util.ProtectionClient) asks for a token in two steps:
 * - challenge: a request without a body. The server issues a random challenge and a request id,
 *   keeps both with the identifier the request carried, and answers
 *   {"challenge": ..., "requestId": ...} (the format ServiceConfigParser reads);
 * - token: a request whose body is the JSON of TokenRequestEncoder sealed the way JsonEncryptor
 *   seals it (its prefix, then Base64 of nonce, Poly1305 tag and XChaCha20 ciphertext under the
 *   library's key). The server opens it with the same key, accepts a request id it issued (once,
 *   within two minutes) with a non-empty candidate, and answers {"token": ..., "ttl": seconds} (the
 *   format ResponseParser reads). It keeps the tokens it issued with their expiry; isValid checks
 *   one (for a server that checks the X-D-Token header).
 * Failures answer 400/403/404 with {"error": ...}. Where the client's names or keys are hidden,
 * the server uses what the library's hidden tables give, as the client does.
 * The handler can be mounted on the HTTPS stand-in of the REST servers at PATH; startLocal() serves
 * it alone over http on this machine.
 */
public final class ChallengeServer implements HttpHandler {
    public static final String PATH = "/APP_ID_PLACEHOLDER/v1/challenge";
    public static final long TOKEN_TTL_SECONDS = 600;
    public static final long CHALLENGE_TTL_MS = 120_000;

    /** An issued challenge, waiting for its token request. */
    static final class Issued {
        final String challenge;
        final String identifier;
        final long issuedAt;

        Issued(String challenge, String identifier, long issuedAt) {
            this.challenge = challenge;
            this.identifier = identifier;
            this.issuedAt = issuedAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Issued> challenges = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    /** Serves the stand-in alone, over http on the loopback address, at PATH. */
    public static HttpServer startLocal(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new ChallengeServer());
        server.start();
        return server;
    }

    public boolean isValid(String token) {
        Long expiry = token == null ? null : tokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length == 0) {
                send(exchange, 200, challenge(exchange.getRequestURI().getRawQuery()));
            } else {
                token(exchange, new String(body, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private static JSONObject error(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put(ResponseParser.ERROR, message);
        } catch (Exception ignored) {
            // A String value cannot fail to be put.
        }
        return json;
    }

    private JSONObject challenge(String query) throws Exception {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String challenge = hex(bytes);
        String requestId = UUID.randomUUID().toString();
        challenges.put(requestId, new Issued(challenge, String.valueOf(query), System.currentTimeMillis()));
        return new JSONObject().put(ServiceConfigParser.CHALLENGE, challenge).put(ServiceConfigParser.REQUEST_ID, requestId);
    }

    private void token(HttpExchange exchange, String body) throws Exception {
        JSONObject request = new JSONObject(open(body));
        Issued issued = challenges.remove(request.getString(TokenRequestEncoder.REQUEST_ID));
        if (issued == null || System.currentTimeMillis() - issued.issuedAt > CHALLENGE_TTL_MS) {
            send(exchange, 403, error("unknown or expired request id"));
            return;
        }
        String candidate = request.optString(TokenRequestEncoder.CANDIDATE, "");
        // The candidate is the Base64 of the solution, a JSON array built over the challenge.
        JSONArray solution = new JSONArray(new String(Base64Codec.decodeBytes(candidate), StandardCharsets.UTF_8));
        if (solution.length() == 0) {
            send(exchange, 403, error("empty solution"));
            return;
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(issued.challenge.getBytes(StandardCharsets.UTF_8));
        digest.update(bytes);
        String token = hex(digest.digest());
        tokens.put(token, System.currentTimeMillis() + TOKEN_TTL_SECONDS * 1000);
        send(exchange, 200, new JSONObject().put(ResponseParser.TOKEN, token).put(ResponseParser.TTL, TOKEN_TTL_SECONDS));
    }

    /** Opens a body JsonEncryptor sealed: prefix, then Base64 of nonce (24), tag (16), ciphertext. */
    static String open(String body) {
        Object[] prefix = new Object[1];
        JsonEncryptor.decryptText("", 2, prefix);
        byte[] sealed = Base64Codec.decodeBytes(body.substring(((String) prefix[0]).length()));
        if (sealed.length < 40) {
            throw new IllegalArgumentException("the body is not a sealed token request");
        }
        byte[] nonce = new byte[24];
        System.arraycopy(sealed, 0, nonce, 0, 24);
        CipherState state = new CipherState();
        CipherOps.init(state, JsonEncryptor.keyMaterial, nonce);
        byte[] tagKey = new byte[32];
        CipherOps.dispatch(4, 0, 0, new Object[]{state, tagKey, 32, tagKey, 0}, 0, 0, 0);
        int length = sealed.length - 40;
        TagGenerator tags = new TagGenerator();
        tags.init(new KeyBytes(tagKey));
        tags.update(sealed, 40, length);
        byte[] tag = new byte[16];
        tags.writeTag(tag, 0);
        for (int i = 0; i < 16; i++) {
            if (tag[i] != sealed[24 + i]) {
                throw new IllegalArgumentException("the body's tag does not match");
            }
        }
        byte[] ciphertext = new byte[length];
        System.arraycopy(sealed, 40, ciphertext, 0, length);
        byte[] plain = new byte[length];
        CipherOps.dispatch(4, 0, 0, new Object[]{state, ciphertext, length, plain, 0}, 0, 0, 0);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return text.toString();
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
