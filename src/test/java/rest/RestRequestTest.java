/*
 * Runs the app's customer-details request in two ways. Most tests send it to a LocalServer and
 * read the headers it recorded. The host tests send it to https URLs carrying a token the API
 * server issued for account 1001. The known host is expected to return that account's customer id,
 * while the unknown host is expected to fail as a network error. The stored token comes from
 * AccountFactory, which is saved before sending.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Build;

import com.sun.net.httpserver.Headers;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCustomerRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.jalrinex.komfortcloud.R;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import start.AppHost;
import unnamed.AccountFactory;

/**
 * What every request of the app sends and accepts (XwRestRequest,
 * XwSecureConnectionBuilder/XwHostNameVerifier): the client headers with the stored token (the
 * server's version check rests on them), none of them on external requests, and TLS hosts
 * accepted only from the app's known hosts.
 */
@RunWith(AppHost.HostRunner.class)
public class RestRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void clientHeadersAndStoredTokenGoWithEveryRequest() throws Exception {
        // The account is saved with a stored token, which requests that need a token but are given
        // none are expected to send.
        AccountFactory.getInstance(app).save("anna@carrierhost.example", null, 0L, "stored-token", 0L);
        // setRequiresToken() without an argument, so the header must carry the stored token.
        send(XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken());
        Headers sent = server.lastRequest;
        assertEquals("stored-token", sent.getFirst("X-XWORKS-TOKEN"));
        assertEquals("6.3.3.15", sent.getFirst("X-XWORKS-APPVER"));
        assertEquals("Android " + Build.VERSION.RELEASE, sent.getFirst("X-XWORKS-APPOS"));
        assertEquals(app.getString(R.string.appDeveloperId), sent.getFirst("X-XWORKS-DEVID"));
        assertEquals(Locale.getDefault().getLanguage(), sent.getFirst("X-XWORKS-LANGID"));
        assertFalse(sent.getFirst("X-XWORKS-APPID").isEmpty());
    }

    @Test
    public void externalRequestSendsNoClientHeaders() throws Exception {
        AccountFactory.getInstance(app).save("anna@carrierhost.example", null, 0L, "stored-token", 0L);
        // The request is marked external, so even with a stored token neither the app id nor the
        // token header may be sent.
        send(XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails().setIsExternalRequest(true));
        assertNull(server.lastRequest.getFirst("X-XWORKS-APPID"));
        assertNull(server.lastRequest.getFirst("X-XWORKS-TOKEN"));
    }

    @Test
    public void knownHostIsAcceptedOutsideTheCertificate() throws Exception {
        ApiServer api = ApiServer.start();
        // A real token for account 1001 from the API server's store, so a refusal can only come
        // from the host check.
        String token = api.store.issueToken(api.store.account(1001L), false);
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken(token).build(false);
        // a host of the app's list that the server's certificate does not name
        request.url = "https://api.fieldtools.example/rest/1/api/customer/GetCustomerDetails";
        // Success is shown by the answer carrying the customer id 1001.
        JSONObject answer = (JSONObject) Worker.run(request);
        assertEquals(1001L, answer.getJSONObject("customer").getLong("id"));
    }

    @Test
    public void unknownHostIsRefused() throws Exception {
        ApiServer api = ApiServer.start();
        String token = api.store.issueToken(api.store.account(1001L), false);
        XwRestRequest request = XwRestRequest.newBuilder(app, XwCustomerRequestBuilder.class).getAccountDetails().setRequiresToken(token).build(false);
        // A host outside the app's list; the request is expected to end as a CLIENT_NETWORK error,
        // not an HTTP answer.
        request.url = "https://files.unknown.example/rest/1/api/customer/GetCustomerDetails";
        XwApiError error = assertThrows(XwApiException.class, () -> Worker.run(request)).getError();
        assertEquals(XwApiError.CLIENT_NETWORK, error.getCode());
    }

    /** Sends the request the builder made to the local server. */
    private void send(XwRestRequest.Builder builder) throws Exception {
        // Insecure connections are allowed so that the request can reach LocalServer over plain
        // http, and its URL is pointed there after it is built.
        XwRestRequest request = builder.setAllowInsecureConnections().build(false);
        request.url = server.url("/rest/1/api/customer/GetCustomerDetails");
        Worker.run(request);
    }
}
