/*
 * Combines two values into a single key for hash-based lookups; equals and hashCode both use both
 * parts, and either part may be null.
 */
package unnamed;

import java.util.Objects;

/**
 * A key joined with an object key; equal when both parts are equal.
 */
public final class KeyPair {
    public final Object left;
    public final Object right;

    public KeyPair(Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyPair && Objects.equals(this.left, ((KeyPair) other).left)
                && Objects.equals(this.right, ((KeyPair) other).right);
    }

    @Override
    public int hashCode() {
        // Order matters: hashes 1 and 2 give 1*31+2 = 33, while the swapped pair gives 63; a null
        // part counts as 0.
        return (this.left == null ? 0 : this.left.hashCode()) * 31 + (this.right == null ? 0 : this.right.hashCode());
    }

    @Override
    public String toString() {
        return "KeyPair(left=" + this.left + ", right=" + this.right + ')';
    }
}
