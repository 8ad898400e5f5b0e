package unnamed;

/**
 * A text that takes part in a selection, known by its selectable id.
 */
public interface SelectableItem {
    long getSelectableId();
}
