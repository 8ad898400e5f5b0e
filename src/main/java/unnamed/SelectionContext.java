package unnamed;

/**
 * The selectables a selection gesture covers: the entries holding the start and end handles and
 * their slots, the entry under the pointer, whether the handles cross, which handle moves and the
 * selection before the gesture.
 */
public interface SelectionContext {
    int getSize();

    CrossState getCrossState();

    SelectableEntry getStartInfo();

    SelectableEntry getEndInfo();

    int getStartSlot();

    int getEndSlot();

    SelectableEntry getCurrentInfo();

    boolean isStartHandle();

    TextSelection getPreviousSelection();
}
