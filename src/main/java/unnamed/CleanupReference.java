/*
 * A phantom reference that runs its cleanup action at most once. A shared pending set acts as the
 * claim: clean removes this reference from the set, and only a successful removal clears the
 * reference and runs the action.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference<Object> implements ReferenceCleaner.Cleanable {

    public final Set<CleanupReference> pending;

    public final Runnable cleanupAction;

    public CleanupReference(Object referent, ReferenceQueue<Object> referenceQueue,
                     Set<CleanupReference> pending, Runnable cleanupAction, ReleaseOwner targetReferant) {
        super(referent, referenceQueue);
        this.pending = pending;
        this.cleanupAction = cleanupAction;
    }

    @Override
    public final void clean() {
        // The constructor never adds this reference to pending, so the owner must add it or clean
        // does nothing. After the first successful removal, a repeated call returns here without
        // running the action again.
        if (!pending.remove(this)) {
            // already cleaned
            return;
        }
        this.clear();
        this.cleanupAction.run();
    }
}
