package unnamed;

/**
 * A laid out item of a lazy list: its index, its start and end bounds (two packed floats each),
 * whether it touches the start or end edge of the viewport, and whether it is pinned.
 */
public interface ItemLayoutInfo {
    int getIndex();

    long getStartBound();

    long getEndBound();

    boolean isStartEdge();

    boolean isEndEdge();

    boolean isPinned();
}
