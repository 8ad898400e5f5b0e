/*
 * Notified when a SelectableItem is added to or removed from a selection.
 */
package unnamed;

public interface SelectionListener {
    void onItemAdded(SelectableItem item);

    void onItemRemoved(SelectableItem item);
}
