package unnamed;

/**
 * Semantics properties.
 */
public final class SemanticsProperties {
    public static final String IS_TRAVERSAL_GROUP = "IsTraversalGroup";

    private SemanticsProperties() {
    }

    /** Marks the layout as a group its children are read in. */
    public static void setGroup(SemanticsPropertyReceiver receiver, boolean group) {
        receiver.set(IS_TRAVERSAL_GROUP, group);
    }
}
