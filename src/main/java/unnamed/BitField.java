/*
 * Immutable holder of one int; two instances are equal exactly when their ints are, and the int
 * itself is the hash.
 */
package unnamed;

/**
 * Packed int flags; see BitFlags for the layout.
 */
public final class BitField {
    public final int value;

    public BitField(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BitField && ((BitField) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
