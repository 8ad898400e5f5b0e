/*
 * Wraps a float in a Compose snapshot-backed MutableFloatState whose reads and writes Compose
 * tracks.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

public abstract class FloatStateFactory {
    public static final MutableFloatState createFloatState(float value) {
        return PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
    }
}
