package unnamed;

/**
 * The scroll state of a lazy list: the first visible item and its offset, whether it can scroll
 * further, the last layout's info, and scrolling to an item (suspending; measureChild returns the
 * coroutine suspend marker while it runs).
 */
public interface LazyListScrollState {
    int getFirstVisibleIndex();

    int getFirstVisibleOffset();

    boolean canScrollForward();

    LazyListLayoutInfo getLayoutInfo();

    Object measureChild(int index, int scrollOffset, ValueHolder4 continuation);

    /** Bit 2 of mask scrolls to the item's start (offset 0). */
    static Object measureChild$default(LazyListScrollState state, int index, int scrollOffset, ValueHolder4 continuation, int mask,
            Object marker) {
        return state.measureChild(index, (mask & 2) != 0 ? 0 : scrollOffset, continuation);
    }
}
