package unnamed;

/**
 * A holder of a value; the value given to the constructor is kept as the initial one, getValue
 * gives the current one.
 */
public abstract class ValueHolderBase {
    public final Object initialValue;

    public ValueHolderBase(Object initialValue) {
        this.initialValue = initialValue;
    }

    public abstract Object getValue();
}
