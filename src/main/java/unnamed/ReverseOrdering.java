/*
 * Ordering that inverts another by swapping the arguments it passes to the wrapped comparator.
 * Reversing it again returns the wrapped ordering instead of nesting.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseOrdering extends Ordering implements Serializable {
    public final Ordering forward;

    public ReverseOrdering(Ordering forward) {
        this.forward = forward;
    }

    @Override
    public final Ordering reverse() {
        return forward;
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Swapping the arguments, rather than negating the result, avoids trouble when the forward
        // comparator returns Integer.MIN_VALUE.
        return this.forward.compare(object2, object);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            return this.forward.equals(((ReverseOrdering) object).forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The negated hash keeps a reversed ordering apart from its forward ordering in hashing.
        return -this.forward.hashCode();
    }

    @Override
    public final String toString() {
        return this.forward.toString().concat(".reverse()");
    }
}
