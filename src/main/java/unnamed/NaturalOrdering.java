/*
 * Compares objects by their own compareTo, as a shared singleton Ordering. reverse() hands back
 * the matching ReverseNaturalOrdering singleton, and toString names the ordering.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public final int compare(Object left, Object right) {
        // The casts throw ClassCastException when either argument does not implement Comparable.
        Comparable leftComparable = (Comparable) left;
        Comparable rightComparable = (Comparable) right;
        // The getClass() results are discarded. The calls make a null argument fail with
        // NullPointerException before compareTo runs, so both sides must be non-null.
        leftComparable.getClass();
        rightComparable.getClass();
        return leftComparable.compareTo(rightComparable);
    }

    @Override
    public final Ordering reverse() {
        return ReverseNaturalOrdering.INSTANCE;
    }

    public String toString() {
        return "Ordering.natural()";
    }
}
