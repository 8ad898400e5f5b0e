package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told of each event (by id) on an item of a list. */
public interface ItemEventListener {
    void onEvent(RecyclerView.ViewHolder item, int eventId);
}
