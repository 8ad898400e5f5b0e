package unnamed;

import java.util.Comparator;

/**
 * Orders semantics items right to left: by right edge (rightmost first), then top, bottom and
 * left edge (rightmost first).
 */
public final class RtlComparator implements Comparator<Object> {
    public static final RtlComparator INSTANCE = new RtlComparator();

    @Override
    public int compare(Object a, Object b) {
        Rect2 ra = ((LayoutNodeItem) a).getBounds();
        Rect2 rb = ((LayoutNodeItem) b).getBounds();
        int c = Float.compare(rb.getRight(), ra.getRight());
        if (c != 0) return c;
        c = Float.compare(ra.getTop(), rb.getTop());
        if (c != 0) return c;
        c = Float.compare(ra.getBottom(), rb.getBottom());
        if (c != 0) return c;
        return Float.compare(rb.getLeft(), ra.getLeft());
    }
}
