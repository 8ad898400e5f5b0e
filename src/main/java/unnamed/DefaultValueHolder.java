package unnamed;

/**
 * A ValueHolder2 that starts empty (null).
 */
public final class DefaultValueHolder implements ValueHolder2 {
    private Object value;

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
