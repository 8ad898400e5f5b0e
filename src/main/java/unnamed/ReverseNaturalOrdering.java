package unnamed;

import java.io.Serializable;

/**
 * Orders values by their own compareTo, largest first. reverse() returns the natural ordering.
 */
public final class ReverseNaturalOrdering extends Ordering implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public final int compare(Object left, Object right) {
        return NaturalOrdering.INSTANCE.compare(right, left);
    }

    @Override
    public final Ordering reverse() {
        return NaturalOrdering.INSTANCE;
    }

    @Override
    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
