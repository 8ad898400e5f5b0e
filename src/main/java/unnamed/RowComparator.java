package unnamed;

import java.util.Comparator;
import kotlin.Pair;

/**
 * Orders rows (pairs of the row's box and its items) top to bottom: by top edge, then bottom edge.
 */
public final class RowComparator implements Comparator<Object> {
    public static final RowComparator INSTANCE = new RowComparator();

    @Override
    public int compare(Object a, Object b) {
        Rect2 ra = (Rect2) ((Pair) a).getFirst();
        Rect2 rb = (Rect2) ((Pair) b).getFirst();
        int c = Float.compare(ra.getTop(), rb.getTop());
        if (c != 0) return c;
        return Float.compare(ra.getBottom(), rb.getBottom());
    }
}
