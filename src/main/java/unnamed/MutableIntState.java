package unnamed;

public final class MutableIntState implements IntValueHolder {
    public final ValueParent parent;

    public final MutableState state;

    public MutableIntState(int i, ValueParent parent) {
        this.parent = parent;
        // The state always holds a boxed IntValue; getValue depends on that when it unboxes.
        this.state = CoroutineContextKt.createState(IntValue.box(i), null, 2, null);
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
