/*
 * Keeps one lazily started SnapshotStateObserver shared by all callers. observeReads runs a block
 * under it, keyed by the node, and any change to state that the block read calls that node's
 * onObservedReadsChanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import kotlin.Unit;

/**
 * Runs blocks for modifier nodes while recording the snapshot state they read; when such state
 * changes the node's onObservedReadsChanged runs.
 */
public final class ObserverRegistry {
    private static SnapshotStateObserver observer;

    private ObserverRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls create and start only one observer.
     */
    private static synchronized SnapshotStateObserver observer() {
        if (observer == null) {
            // Change notifications run at once on the thread that reports them instead of being
            // posted elsewhere.
            observer = new SnapshotStateObserver(command -> {
                command.invoke();
                return Unit.INSTANCE;
            });
            observer.start();
        }
        return observer;
    }

    public static void observeReads(ObserverModifierNode node, Function0 block) {
        observer().observeReads(node, changed -> {
            changed.onObservedReadsChanged();
            return Unit.INSTANCE;
        }, () -> {
            block.invoke();
            return Unit.INSTANCE;
        });
    }

    public static void observe(ObserverModifierNode node, Function0 block) {
        observeReads(node, block);
    }
}
