package unnamed;

import java.util.Comparator;

/**
 * A comparator that can give its reverse.
 */
public abstract class Ordering implements Comparator {
    @Override
    public abstract int compare(Object left, Object right);

    /** The opposite order; reversing that again gives an ordering equal to this one. */
    public Ordering reverse() {
        return new ReverseOrdering(this);
    }
}
