package unnamed;

import java.util.Comparator;
import java.util.SortedSet;

/**
 * Comparator comparisons of sorted collections.
 */
public abstract class ComparatorChecks {
    /** True when elements is a sorted set ordered by a comparator equal to comparator. */
    public static boolean hasSameComparator(Comparator comparator, Iterable elements) {
        if (!(elements instanceof SortedSet)) {
            return false;
        }
        Comparator other = ((SortedSet) elements).comparator();
        if (other == null) {
            other = NaturalOrdering.INSTANCE;
        }
        return comparator.equals(other);
    }
}
