/*
 * Static helpers for Compose snapshot state. They build new SnapshotStateList and SnapshotStateMap
 * instances, and MutableState objects through StateFactory with a given or default mutation
 * policy. rememberUpdatedState keeps one MutableState in the composer's slot: it creates it on
 * first use and overwrites its value on every call.
 */
package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

public abstract class SnapshotStateUtils {

    public static final SnapshotStateList createSnapshotStateList() {
        return new SnapshotStateList();
    }

    public static final SnapshotStateMap createStateHolder() {
        return new SnapshotStateMap();
    }

    public static final MutableState createMutableState(Object value, SnapshotMutationPolicy policy) {
        return StateFactory.newState(value, policy);
    }

    /**
     * Bit 2 of mask marks the policy as omitted: mask = 2 uses the default policy, mask = 0 keeps the one
     * passed. unused is ignored.
     */
    public static MutableState mutableStateOf(Object value, SnapshotMutationPolicy policy, int mask, Object unused) {
        // Only the bit with value 2 is tested, so mask 6 also selects the default policy, while
        // mask 1 keeps the passed one.
        if ((mask & 2) != 0) {
            policy = StateFactory.defaultPolicy();
        }
        return StateFactory.newState(value, policy);
    }

    public static final ValueHolder5 rememberUpdatedState(Object value, ConversationState composer, int changed) {
        // The trace start and end calls run only while tracing is active, and they always come in
        // pairs around the slot work.
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1058319986, changed, -1, "androidx.compose.runtime.rememberUpdatedState (SnapshotState.kt:340)");
        }
        Object value2 = composer.getValue();
        // The empty marker means this slot has never been filled. A new state is created and
        // stored, so later calls find and reuse it.
        if (value2 == ConversationState.EMPTY_HOLDER.getEmpty()) {
            value2 = StateFactory.newStateWithDefaults(value, null, 2, null);
            composer.setPayload(value2);
        }
        MutableState mutableState = (MutableState) value2;
        // The value is written on every call, including the first, so the returned state always
        // holds the latest argument.
        mutableState.setValue(value);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return mutableState;
    }
}
