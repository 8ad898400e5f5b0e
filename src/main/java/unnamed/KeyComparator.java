/*
 * Orders Map.Entry objects by key alone using the wrapped comparator. Values are ignored, so
 * entries with equal keys compare as 0.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class KeyComparator implements Comparator {

    public final Comparator comparator;

    public KeyComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // A non-entry argument throws ClassCastException, and a null one throws
        // NullPointerException before the delegate runs.
        Map.Entry entry = (Map.Entry) a;
        Map.Entry entry2 = (Map.Entry) b;
        Objects.requireNonNull(entry);
        Objects.requireNonNull(entry2);
        return this.comparator.compare(entry.getKey(), entry2.getKey());
    }
}
