package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves list rows up and down. The drag is started by the row's handle (ItemTouchHelper.startDrag),
 * not by a long press; the list's adapter (a DragTarget) moves the row as it passes others and is
 * told when the row is dropped.
 */
public class DragCallback extends ItemTouchHelper.SimpleCallback {

    /** An adapter whose rows can be reordered. */
    public interface DragTarget {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDropped(int position);
    }

    public final Context context;
    public final RecyclerView recyclerView;

    public DragCallback(Context context, RecyclerView recyclerView) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter instanceof DragTarget
                && ((DragTarget) adapter).onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Rows are only dragged here; swiping belongs to RecyclerSwipeCallback.
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof DragTarget) {
            ((DragTarget) adapter).onItemDropped(viewHolder.getBindingAdapterPosition());
        }
    }
}
