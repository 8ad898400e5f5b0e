package unnamed;

/**
 * The keys of the semantics properties (as NodeConfig holds them, by name) that the reading-order
 * and collection helpers look up.
 */
public final class SemanticsKeys {
    public static final SemanticsKeys INSTANCE = new SemanticsKeys();

    private SemanticsKeys() {
    }

    /** The rows and columns of a collection (a CollectionDimensions). */
    public final Object getCollectionInfo() {
        return "CollectionInfo";
    }

    /** The position of an item in its collection. */
    public final Object getCollectionItemInfo() {
        return "CollectionItemInfo";
    }

    /** Marks a group of selectable items. */
    public final Object getSelectableGroup() {
        return "SelectableGroup";
    }

    /** Whether an item is selected (a Boolean). */
    public final Object getSelected() {
        return "Selected";
    }

    /** The float that orders an item among its siblings when read. */
    public final Object getIndexKey() {
        return "TraversalIndex";
    }

    /** Marks a container whose children are read as a group. */
    public final Object getGroupKey() {
        return SemanticsProperties.IS_TRAVERSAL_GROUP;
    }

    public final Object getPrimaryFlagKey() {
        return "PrimaryFlag";
    }

    public final Object getSecondaryFlagKey() {
        return "SecondaryFlag";
    }
}
