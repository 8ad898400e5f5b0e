package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

/**
 * Swipe to the left on a list row to delete it: the row slides over a red background with the
 * delete icon, and the list's adapter (a FolderLoaderArgs.SwipeTarget) is told which row was
 * swiped, with direction ItemTouchHelper.LEFT. Rows the adapter does not allow are not swiped.
 * FolderLoaderArgs is the matching swipe to the right.
 */
public class RecyclerSwipeCallback extends FolderLoaderArgs {

    public RecyclerSwipeCallback(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, ItemTouchHelper.LEFT, R.drawable.va_ic_delete_black_32dp, R.color.colorTextRed);
    }
}
