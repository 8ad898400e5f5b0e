/*
 * Adapts ItemEventListener to an ItemEventHandler by forwarding each item event's view holder and
 * event id unchanged.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemEventDelegate implements ItemEventListener {
	public final ItemEventHandler delegate;

	public ItemEventDelegate(ItemEventHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onEvent(RecyclerView.ViewHolder item, int eventId) {
		this.delegate.handleEvent(item, eventId);
	}
}
