package unnamed;

/**
 * A MutableState held in the runtime's snapshot system: reads in composition are tracked, and a
 * write (that the policy counts as a change) invalidates those readers.
 */
public final class SnapshotValue implements MutableState {
    public final androidx.compose.runtime.MutableState state;

    public SnapshotValue(androidx.compose.runtime.MutableState state) {
        this.state = state;
    }

    @Override
    public Object getValue() {
        return this.state.getValue();
    }

    @Override
    public void setValue(Object value) {
        this.state.setValue(value);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + getValue() + ')';
    }
}
