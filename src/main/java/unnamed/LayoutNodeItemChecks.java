package unnamed;

/**
 * Checks on semantics items.
 */
public final class LayoutNodeItemChecks {
    private LayoutNodeItemChecks() {
    }

    /** True when the item tells whether it is selected. */
    public static boolean isSelectable(LayoutNodeItem item) {
        return item.getConfig().contains(SemanticsKeys.INSTANCE.getSelected());
    }
}
