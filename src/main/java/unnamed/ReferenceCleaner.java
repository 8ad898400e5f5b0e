/*
 * Minimal cleaner. register wraps an object in a CleanupReference that is tied to a shared queue
 * and adds it to a synchronized set, which keeps the reference itself reachable. createCleaner
 * starts a thread that runs CleanerRunnable over that queue and set, and it registers the cleaner
 * with a no-op action.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReferenceCleaner {
    public final Set trackedRefs = Collections.synchronizedSet(new HashSet());
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public interface Cleanable {
        void clean();
    }

    public static ReferenceCleaner createCleaner() {
        ReferenceCleaner cleaner = new ReferenceCleaner();
        // The cleaner tracks itself with an action that does nothing.
        cleaner.register(cleaner, new NoOpRunnable());
        CleanerRunnable cleanerRunnable = new CleanerRunnable(cleaner.referenceQueue, cleaner.trackedRefs);
        Thread thread = new Thread(cleanerRunnable, "MlKitCleaner");
        // As a daemon, the thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }

    public Cleanable register(Object referent, Runnable action) {
        CleanupReference cleanupReference = new CleanupReference(referent, this.referenceQueue, this.trackedRefs, action, null);
        this.trackedRefs.add(cleanupReference);
        return cleanupReference;
    }
}
