package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Handles an event (by id) on an item of a list. */
public interface ItemEventHandler {
    void handleEvent(RecyclerView.ViewHolder item, int eventId);
}
