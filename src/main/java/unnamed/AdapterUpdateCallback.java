/*
 * Forwards each range change to a RecyclerView adapter as the matching notify call, and remembers
 * the lowest position at which a removal was reported since the last reset.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterUpdateCallback implements RangeChangeListener {

    public final RecyclerView.Adapter adapter;
    /**
     * -1 means no removal has been seen. Only onRangeRemoved lowers it, so inserts, moves and
     * changes never affect it; a removal at 5 followed by one at 2 leaves 2.
     */
    public int minChangedPosition = -1;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRangeInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRangeRemoved(int position, int count) {
        if (minChangedPosition == -1 || minChangedPosition > position) {
            minChangedPosition = position;
        }
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onRangeMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRangeChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
    }

    public int getMinChangedPosition() {
        return minChangedPosition;
    }

    /**
     * Call between batches, or removals from an earlier batch keep pulling the minimum down.
     */
    public void resetMinChangedPosition() {
        minChangedPosition = -1;
    }

}
