package com.welrorel.protection.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwAuthRequestBuilder;
import de.jalrinex.vodafone.XwAppImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import start.AppHost;
import unnamed.BaseApplication;

/**
 * The attestation client of the started app, asked for a token by an internal REST request of the
 * app (XwSecureConnectionBuilder -> XwAppImpl.getFlavorName). As on a device, the base context has no
 * application context yet in attachBaseContext, so the first request creates the client. It gets no
 * token here (its requests cannot be built in this build), so the request goes out without
 * X-D-Token, and without waiting out the client's 45 seconds.
 */
@RunWith(AppHost.HostRunner.class)
public class ProtectionTokenTest {

    @Test
    public void requestGoesOutWithoutTokenWhenTheClientHasNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(String.valueOf(app), app instanceof XwAppImpl);

        // the server's base URL, set as the login sets it before its first request
        BaseApplication.updateBaseUrls(null);
        JSONObject login = new JSONObject()
                .put("credentials", new JSONObject().put("user", "anna@carrierhost.example").put("pass", "Sommer2024!"))
                .put("device", new JSONObject().put("id", "test").put("info", "34").put("validDays", 180));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        long start = System.currentTimeMillis();
        Future<Object> answer = caller.submit(() -> XwRestRequest.newBuilder(app, XwAuthRequestBuilder.class)
                .requestToken(login).build(false).runSync());
        while (!answer.isDone() && System.currentTimeMillis() - start < 60_000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        answer.get(1, TimeUnit.SECONDS);
        long elapsed = System.currentTimeMillis() - start;
        caller.shutdownNow();

        assertTrue(((XwAppImpl) app).protection != null);
        Map<String, List<String>> headers = ApiServer.start().lastHeaders("auth/getToken");
        assertTrue(String.valueOf(headers), headers.containsKey(XwRestRequest.HEADER_KEY_CLIENT_ID));
        assertFalse(String.valueOf(headers), headers.containsKey("X-D-Token"));
        assertTrue("took " + elapsed + " ms", elapsed < 15_000);
    }
}
