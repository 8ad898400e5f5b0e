package com.welrorel.protection.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.welrorel.protection.android.ipc.ProtectionService;
import com.welrorel.protection.exceptions.ProtectionException;
import com.welrorel.protection.exceptions.TokenTimeoutException;

import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The attestation client as the app starts it: XwAppImpl.initProtection calls
 * Protection.protection(context, url) with this URL, and every internal REST call then asks
 * blockingGetToken. The service (its own process on a device) runs in this JVM and is reached
 * through Robolectric's service binding, the way ProtectionConnection binds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionTokenTest {

    @Test
    public void clientAnswersTheAppFromItsStart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ProtectionService service = Robolectric.buildService(ProtectionService.class).create().get();
        Intent intent = new Intent(app, ProtectionService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ProtectionService.class), service.onBind(intent));

        Protection protection = Protection.protection(app,
                new URL("https://api.webmail.example/APP_ID_PLACEHOLDER/v1/challenge"));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        Future<String> answer = caller.submit(protection::blockingGetToken);
        long deadline = System.currentTimeMillis() + 20_000;
        while (!answer.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The answer comes from the service well within the 45-second wait: a token, or the
        // failure of the exchange, which the app's REST calls then go on without.
        assertTrue(answer.isDone());
        try {
            assertFalse(answer.get().isEmpty());
        } catch (ExecutionException failure) {
            assertTrue(failure.getCause() instanceof ProtectionException);
            assertFalse(failure.getCause() instanceof TokenTimeoutException);
        }
        caller.shutdownNow();
    }
}
