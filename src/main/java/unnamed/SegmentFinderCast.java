/*
 * Casts any object to Android's SegmentFinder; any other type throws ClassCastException.
 */
package unnamed;

import android.text.SegmentFinder;

public abstract class SegmentFinderCast {
    public static SegmentFinder asSegmentFinder(Object finder) {
        return (SegmentFinder) finder;
    }
}
