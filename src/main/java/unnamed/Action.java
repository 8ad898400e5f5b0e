/*
 * Models a unit of work with a run method and two fixed variants: one that disposes a Compose
 * snapshot and reports an apply conflict for it, and a shared variant whose run does nothing. The
 * marker constructor only forwards to the no-argument one, and both subclasses reach it with a
 * null marker.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotApplyConflictException;

public abstract class Action {
    public Action(DefaultConstructorMarker marker) {
        this();
    }

    public Action() {}

    public abstract void run();

    /**
     * Disposes the snapshot, then always fails with SnapshotApplyConflictException; any throwable, that
     * one included, is rethrown as is, without wrapping or a throws clause.
     */
    public static final class ThrowingAction extends Action {
        /**
         * The snapshot that run disposes and also hands to the conflict exception, so the
         * exception refers to a snapshot that is already disposed.
         */
        public final Snapshot delegate;

        public ThrowingAction(Snapshot delegate) {
            super((DefaultConstructorMarker)null);
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                this.delegate.dispose();
                throw new SnapshotApplyConflictException(delegate);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class NoOpAction extends Action {
        /**
         * Holds no state, so this single instance can be reused wherever an action that does
         * nothing is needed.
         */
        public static final NoOpAction INSTANCE = new NoOpAction();

        public NoOpAction() {
            super((DefaultConstructorMarker)null);
        }

        @Override
        public void run() {}
    }
}
