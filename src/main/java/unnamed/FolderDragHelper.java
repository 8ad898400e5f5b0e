package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the user drag folder rows up and down while the drawer is in edit mode; section headers
 * stay in place. The helper attaches itself to the list.
 */
public final class FolderDragHelper extends ItemTouchHelper {
    public FolderDragHelper(RecyclerView recyclerView, FolderAdapter adapter) {
        super(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public int getDragDirs(RecyclerView rv, RecyclerView.ViewHolder holder) {
                return adapter.editMode && holder.getItemViewType() == 0 ? super.getDragDirs(rv, holder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                if (to.getItemViewType() != 0) {
                    return false;
                }
                adapter.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        attachToRecyclerView(recyclerView);
    }
}
