package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Body of the cleaner's daemon thread: waits for collected referents and cleans their references
 * until none is tracked any more.
 */
public final class CleanerRunnable implements Runnable {
    public final ReferenceQueue referenceQueue;
    public final Set trackedRefs;

    public CleanerRunnable(ReferenceQueue referenceQueue, Set trackedRefs) {
        this.referenceQueue = referenceQueue;
        this.trackedRefs = trackedRefs;
    }

    @Override
    public final void run() {
        while (!this.trackedRefs.isEmpty()) {
            try {
                Reference reference = this.referenceQueue.remove();
                if (reference instanceof ReferenceCleaner.Cleanable) {
                    ((ReferenceCleaner.Cleanable) reference).clean();
                }
            } catch (InterruptedException ignored) {
                // keep waiting
            }
        }
    }
}
