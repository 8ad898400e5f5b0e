package unnamed;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * The runtime's policies that tell when a new state value counts as a change.
 */
public final class StatePolicies {
    private StatePolicies() {
    }

    public static SnapshotMutationPolicy structuralEquality() {
        return SnapshotStateKt.structuralEqualityPolicy();
    }

    public static SnapshotMutationPolicy referentialEquality() {
        return SnapshotStateKt.referentialEqualityPolicy();
    }

    public static SnapshotMutationPolicy neverEqual() {
        return SnapshotStateKt.neverEqualPolicy();
    }
}
