package rest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

/**
 * The app's work runs on its own threads while the main looper goes on, as on a device (the
 * attestation token, the login's screens and the session errors come through it).
 */
public final class Worker {
    private Worker() {
    }

    /** Runs a request on a worker thread, as the app does, and hands back its answer or error. */
    public static Object run(XwRestRequest request) throws Exception {
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
            try {
                return request.runSync();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        waitFor(result::isDone);
        try {
            return result.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Runs the main looper until the condition holds; its clock goes on with the wait, so delayed messages run. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
