/*
 * Wraps a Compose MutableLongState in a PrimitiveLongProperty, so reads and writes of the long go
 * through the snapshot system.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;

/**
 * Makes long-valued states, held in the Compose runtime's snapshot system.
 */
public final class LongPropertyFactory {
    private LongPropertyFactory() {
    }

    public static PrimitiveLongProperty create(long value) {
        // Both accessors of the returned object share this one state; each call to create makes
        // its own.
        final MutableLongState state = SnapshotLongStateKt.mutableLongStateOf(value);
        return new PrimitiveLongProperty() {
            @Override
            public long getTimestamp() {
                return state.getLongValue();
            }

            @Override
            public void setPrimitiveValue(long v) {
                state.setLongValue(v);
            }
        };
    }
}
