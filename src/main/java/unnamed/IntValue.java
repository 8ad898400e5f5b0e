/*
 * Wraps one int as an object. Equality compares the wrapped values, the hash is the value times
 * 31, and box builds a new instance.
 */
package unnamed;

public final class IntValue extends AbstractBase {
    public final int value;

    @Override
    public boolean equals(Object other) {
        return (other instanceof IntValue) && ((IntValue) other).value == this.value;
    }

    @Override
    public int hashCode() {
        // Multiplication wraps on overflow. For example, 100 hashes to 3100, and equal values hash
        // alike.
        return this.value * 31;
    }

    public IntValue(int value) {
        super(null);
        this.value = value;
    }

    /** The value wrapped for storage as an object. */
    public static IntValue box(int value) {
        return new IntValue(value);
    }

    public final int value() {
        return this.value;
    }
}
