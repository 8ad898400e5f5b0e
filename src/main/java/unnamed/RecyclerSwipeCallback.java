package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

/**
 * Swipe to the left on a list row to delete it: the row slides over a red background with the
 * delete icon, and the list's adapter (a FolderLoaderArgs.SwipeTarget) is told which row was
 * swiped, with direction ItemTouchHelper.LEFT. Rows the adapter does not allow are not swiped.
 * FolderLoaderArgs is the matching swipe to the right.
 */
public class RecyclerSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final Context context;
    public final RecyclerView recyclerView;
    public final Drawable icon;
    public final ColorDrawable background;

    public RecyclerSwipeCallback(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        this.recyclerView = recyclerView;
        this.icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.va_ic_delete_black_32dp, context.getTheme());
        this.background = new ColorDrawable(ResourcesCompat.getColor(context.getResources(), R.color.colorTextRed, context.getTheme()));
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = viewHolder.getBindingAdapterPosition();
        if (adapter instanceof FolderLoaderArgs.SwipeTarget && ((FolderLoaderArgs.SwipeTarget) adapter).canSwipe(position)) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof FolderLoaderArgs.SwipeTarget) {
            ((FolderLoaderArgs.SwipeTarget) adapter).onItemSwiped(viewHolder.getBindingAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        if (dX < 0) {
            background.setBounds(item.getRight() + (int) dX, item.getTop(), item.getRight(), item.getBottom());
            background.draw(canvas);
            if (icon != null) {
                int size = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : item.getHeight() / 3;
                int margin = (item.getHeight() - size) / 2;
                int right = item.getRight() - margin;
                if (right - size >= item.getRight() + dX) {
                    icon.setBounds(right - size, item.getTop() + margin, right, item.getTop() + margin + size);
                    icon.draw(canvas);
                }
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
