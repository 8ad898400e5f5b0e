/*
 * Int holder backed by a Compose snapshot MutableState that stores a boxed IntValue. Reads unbox
 * it and writes box a new one. The structural equality policy means that setting an equal value is
 * not treated as a change.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class MutableIntState implements IntValueHolder {
    public final ValueParent parent;

    public final MutableState state;

    public MutableIntState(int i, ValueParent parent) {
        this.parent = parent;
        this.state = SnapshotStateKt.mutableStateOf(IntValue.box(i), SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public int getValue() {
        Object value = this.state.getValue();
        return ((IntValue) value).value();
    }

    public void setValue(int i) {
        this.state.setValue(IntValue.box(i));
    }
}
