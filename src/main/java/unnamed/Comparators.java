/*
 * Static helpers that order two objects by a list of selector functions, where the first selector
 * whose results differ decides. compareValuesBy and comparatorBy both require at least one
 * selector, then route through compareValuesByImpl, which passes each pair of selected Comparables
 * to compareValues.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Comparator;

public abstract class Comparators {
    public static final int compareUsing(Function1[] selectors, Object a, Object b) {
        return compareValuesByImpl(a, b, selectors);
    }

    // null sorts before any non-null value
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static Comparator comparatorBy(final Function1... selectors) {
        if (selectors.length > 0) {
            return (a, b) -> compareUsing(selectors, a, b);
        }
        // An empty selector array reaches Logger6.fail, and null is returned after it.
        Logger6.fail("Failed requirement.");
        return null;
    }

    /**
     * Each selector is applied to a and then b, and both results are cast to Comparable. Example:
     * with selectors (age, name), equal ages give 0 and the name comparison decides. The result is
     * 0 only when every selector ties.
     */
    public static final int compareValuesByImpl(Object a, Object b, Function1[] selectors) {
        for (Function1 selector : selectors) {
            Comparable v1 = (Comparable) selector.invoke(a);
            Comparable v2 = (Comparable) selector.invoke(b);
            int result = compareValues(v1, v2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static int compareValuesBy(Object a, Object b, Function1... selectors) {
        if (selectors.length > 0) {
            return compareValuesByImpl(a, b, selectors);
        }
        // Same empty-array handling as comparatorBy, with 0 returned after the fail call.
        Logger6.fail("Failed requirement.");
        return 0;
    }
}
