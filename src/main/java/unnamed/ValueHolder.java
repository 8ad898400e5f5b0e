package unnamed;

/**
 * A wrapper around a {@link HeldValue}.
 */

public final class ValueHolder {
    public final HeldValue value;

    public ValueHolder(HeldValue value) {
        // getClass() throws NullPointerException for null, so value is never null.
        value.getClass();
        this.value = value;
    }

    public final HeldValue getValue() {
        return this.value;
    }
}
