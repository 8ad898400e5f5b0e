package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Makes a value on request. Its static members make snapshot-backed mutable states.
 */
public interface StateFactory {
    Object create();

    /** Two values are the same when they are equal. */
    static SnapshotMutationPolicy defaultPolicy() {
        return SnapshotStateKt.structuralEqualityPolicy();
    }

    static MutableState newState(Object value, SnapshotMutationPolicy policy) {
        return new SnapshotValue(SnapshotStateKt.mutableStateOf(value, policy));
    }

    /** newState with the default policy when bit 2 of mask is set. */
    static MutableState newStateWithDefaults(Object value, SnapshotMutationPolicy policy, int mask, Object marker) {
        return newState(value, (mask & 2) != 0 ? defaultPolicy() : policy);
    }

    static MutableState createMutableState(Object value, SnapshotMutationPolicy policy, int mask, Object marker) {
        return newStateWithDefaults(value, policy, mask, marker);
    }
}
