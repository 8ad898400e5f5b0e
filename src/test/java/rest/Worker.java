package rest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/** Runs a request on a worker thread, as the app does, while the main looper goes on (the attestation token comes through it). */
final class Worker {
    private Worker() {
    }

    static Object run(XwRestRequest request) throws Exception {
        CompletableFuture<Object> result = CompletableFuture.supplyAsync(() -> {
            try {
                return request.runSync();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        try {
            return result.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }
}
