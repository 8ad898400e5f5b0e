/*
 * Receives changes from a key-driven list input: the selected index, the item list, modifier key
 * states, the query and raw key events.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.List;

public interface KeyInputListener {
    void onIndexChanged(int index);

    void onItemsChanged(List list);

    void onKeyEvent(KeyEvent event);

    void onModifiersChanged(boolean shift, boolean ctrl, boolean alt, boolean meta, boolean sym, boolean capsLock);

    void onQueryChanged(SearchQuery query);
}
