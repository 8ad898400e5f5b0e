/*
 * Serves every path on a loopback port chosen by the system, answering each request with the
 * current status and body. It also stores the request's headers so a test can read what the client
 * sent.
 */
package rest;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A plain-HTTP server on this machine for the rest tests: answers with the set status and body; keeps the last request's headers. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Volatile because tests set these fields on their own thread while the handler reads them on
     * the server's thread.
     */
    public volatile int status = 200;
    public volatile String body = "{\"status\":\"OK\"}";
    volatile Headers lastRequest;

    public LocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestHeaders();
            // The request body is drained before the answer is sent, so the client's upload
            // completes first.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client gets a fixed-length answer rather than
            // a chunked one.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Stops the server with no delay.
        server.stop(0);
    }
}
