package unnamed;

import java.util.Comparator;

/**
 * Orders semantics items left to right: by left edge, then top, bottom and right edge.
 */
public final class LtrComparator implements Comparator<Object> {
    public static final LtrComparator INSTANCE = new LtrComparator();

    @Override
    public int compare(Object a, Object b) {
        Rect2 ra = ((LayoutNodeItem) a).getBounds();
        Rect2 rb = ((LayoutNodeItem) b).getBounds();
        int c = Float.compare(ra.getLeft(), rb.getLeft());
        if (c != 0) return c;
        c = Float.compare(ra.getTop(), rb.getTop());
        if (c != 0) return c;
        c = Float.compare(ra.getBottom(), rb.getBottom());
        if (c != 0) return c;
        return Float.compare(ra.getRight(), rb.getRight());
    }
}
