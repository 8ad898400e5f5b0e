package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the list an adapter shows (a RecyclerView ListAdapter's current list) with the item
 * callback its items are compared through; each submitted list replaces the current one.
 */
public class ListAdapterBase {
    public final CoroutineContext2.ItemCallback itemCallback;
    private List<Object> currentList = Collections.emptyList();

    public ListAdapterBase(CoroutineContext2.ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /** A null list clears the adapter. */
    public void submitList(List<?> list) {
        this.currentList = list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    public List<Object> getCurrentList() {
        return currentList;
    }

    public Object getItem(int position) {
        return currentList.get(position);
    }

    public int getItemCount() {
        return currentList.size();
    }
}
