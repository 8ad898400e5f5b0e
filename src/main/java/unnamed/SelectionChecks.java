package unnamed;

/**
 * Checks on selections.
 */
public final class SelectionChecks {
    private SelectionChecks() {
    }

    /** True for no selection, or one whose ends sit on the same offset of one selectable. */
    public static boolean isCollapsed(TextSelection selection, SelectionContext context) {
        if (selection == null) {
            return true;
        }
        if (selection.getStart().getSelectableId() == selection.getEnd().getSelectableId()) {
            return selection.getStart().getOffset() == selection.getEnd().getOffset();
        }
        return context.getSize() == 0;
    }
}
