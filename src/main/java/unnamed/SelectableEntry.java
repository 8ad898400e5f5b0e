package unnamed;

/**
 * One selectable text as the selection sees it during a gesture: its id and slot, the raw handle
 * offsets the gesture produced, the offset of the previous pass and its layout.
 */
public interface SelectableEntry {
    long getSelectableId();

    int getSlot();

    int getRawStartOffset();

    int getRawEndOffset();

    /** The handle's offset in the previous pass, or -1. */
    int getPreviousOffset();

    String getText();

    SelectableTextLayout getTextLayout();

    CrossState getCrossState();

    /** The anchor at offset in this selectable, with the direction there. */
    default TextSelection.Anchor anchorForOffset(int offset) {
        return new TextSelection.Anchor(getTextLayout().getDirection(offset), offset, getSelectableId());
    }
}
