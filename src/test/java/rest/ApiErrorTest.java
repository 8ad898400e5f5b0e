/*
 * Each test starts a fresh LocalServer, sets the status and body it answers with, builds the app's
 * customer-details request and runs it through Worker.run. fail() unwraps the thrown
 * XwApiException to its error, whose code, message and HTTP status are then compared.
 * Session-level codes are checked among the application's broadcast intents with the action
 * API_ERROR. The network cases bypass LocalServer: one uses a free port with nothing listening,
 * the other a socket that answers an https request in plain text.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.jalrinex.komfortcloud.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/**
 * How the REST client turns a server's answer into an error (XwApiErrorHandler, XwApiError): the
 * error's code and message, which codes reach the session as an API_ERROR broadcast, the
 * codes a request ignores, answers without a status, an unreachable server and a failed TLS
 * handshake.
 */
@RunWith(AppHost.HostRunner.class)
public class ApiErrorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced before each test and closed after it, so the status and body one test sets never
     * reach the next.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void sessionErrorReachesCallerAndIsBroadcast() throws Exception {
        // The body has status ERROR with a code and message; this code is one the client also
        // broadcasts.
        server.body = "{\"status\":\"ERROR\",\"error\":{\"code\":\"E_INSUFFICIENT_TARIFF\",\"message\":\"Upgrade needed\"}}";
        XwApiError error = fail(request());
        assertEquals("E_INSUFFICIENT_TARIFF", error.getCode());
        assertEquals("Upgrade needed", error.getMessage());
        List<Intent> broadcasts = apiErrorBroadcasts();
        assertEquals(1, broadcasts.size());
        assertEquals("E_INSUFFICIENT_TARIFF", broadcasts.get(0).getStringExtra("code"));
        // The broadcast is limited to the app's own package, so only the app receives it.
        assertEquals(app.getPackageName(), broadcasts.get(0).getPackage());
    }

    @Test
    public void otherErrorsAreNotBroadcast() throws Exception {
        server.body = "{\"status\":\"ERROR\",\"error\":{\"code\":\"E_LOGIN_DENIED\",\"message\":\"Wrong password\"}}";
        // An error with this code is still thrown to the caller but produces no API_ERROR
        // broadcast.
        assertEquals("E_LOGIN_DENIED", fail(request()).getCode());
        assertTrue(apiErrorBroadcasts().isEmpty());
    }

    @Test
    public void ignoredErrorIsHandedBackAsTheAnswer() throws Exception {
        server.body = "{\"status\":\"ERROR\",\"error\":{\"code\":\"E_INSUFFICIENT_PERMISSIONS\",\"message\":\"No\"}}";
        // setIgnoreApiError makes the request hand back the server's JSON, status ERROR included,
        // instead of throwing for that code.
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails()
                .setIgnoreApiError("E_INSUFFICIENT_PERMISSIONS").setAllowInsecureConnections().setRequiresToken("t").build(false);
        request.url = server.url("/rest/1/api/customer/GetCustomerDetails");
        assertEquals("ERROR", ((JSONObject) Worker.run(request)).getString("status"));
        assertTrue(apiErrorBroadcasts().isEmpty());
    }

    @Test
    public void failedHttpStatusWithoutStatusFieldIsAnError() throws Exception {
        // The body has no status field, so the error rests on the 503: the code becomes
        // CLIENT_UNKNOWN, the message is taken from the body's message, and the HTTP status is
        // 503.
        server.status = 503;
        server.body = "{\"message\":\"Maintenance\"}";
        XwApiError error = fail(request());
        assertEquals(503, error.getHttpStatus());
        assertEquals(XwApiError.CLIENT_UNKNOWN, error.getCode());
        assertEquals("Maintenance", error.getMessage());
    }

    @Test
    public void unreachableServerIsANetworkError() throws Exception {
        XwRestRequest request = request();
        int closedPort;
        // Binding to port 0 takes a free port, and closing the socket right away leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        request.url = "http://127.0.0.1:" + closedPort + "/rest/1/api/customer/GetCustomerDetails";
        XwApiError error = fail(request);
        assertEquals(XwApiError.CLIENT_NETWORK, error.getCode());
        assertEquals(-1, error.getHttpStatus());
        // The hint is formatted from the exception's class name and the host and path; the port
        // does not appear in the expected message.
        assertEquals(app.getString(R.string.lblNetworkHintF, "java.net.ConnectException at\n127.0.0.1/rest/1/api/customer/GetCustomerDetails"), error.getMessage());
    }

    @Test
    public void failedTlsGivesTheSecureConnectionHint() throws Exception {
        // Unlike request(), this one does not allow insecure connections, so the https URL below
        // is expected to go through the secure connection setup.
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails()
                .setRequiresToken("t").build(false);
        XwApiError error;
        // the app's secure connection to a server that answers in plain text
        try (ServerSocket plain = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Replies with plain HTTP bytes to whatever the client sends, so the client's TLS
            // handshake fails. Any error here means the client has already disconnected and is
            // ignored.
            Thread answer = new Thread(() -> {
                try (Socket client = plain.accept()) {
                    client.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                    // the client has gone
                }
            });
            answer.start();
            request.url = "https://127.0.0.1:" + plain.getLocalPort() + "/rest/1/api/customer/GetCustomerDetails";
            // The request runs inside the try block, so the socket stays open until the error has
            // come back.
            error = fail(request);
        }
        assertEquals(XwApiError.CLIENT_NETWORK, error.getCode());
        assertEquals(app.getString(R.string.lblNetworkSslHint), error.getMessage());
    }

    /** The customer-details request as the app builds it, sent to the local server. */
    private XwRestRequest request() throws Exception {
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails()
                .setAllowInsecureConnections().setRequiresToken("t").build(false);
        request.url = server.url("/rest/1/api/customer/GetCustomerDetails");
        return request;
    }

    private static XwApiError fail(XwRestRequest request) {
        // assertThrows fails the test when the request succeeds; otherwise the XwApiException's
        // error is returned for checking.
        return assertThrows(XwApiException.class, () -> Worker.run(request)).getError();
    }

    private List<Intent> apiErrorBroadcasts() {
        List<Intent> found = new ArrayList<>();
        // Collects every broadcast the application sent during the test and keeps only those with
        // the action API_ERROR.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("API_ERROR".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }
}
