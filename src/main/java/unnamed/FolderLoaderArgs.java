/*
 * Lets list rows be swiped but not dragged, for rows whose adapter implements SwipeTarget and
 * allows that position. While a row slides, a coloured strip is painted behind it and the action
 * icon is placed on that strip once the strip is wide enough. When the swipe completes, the row's
 * position and direction are passed on to the adapter.
 */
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
 * Swipe to the right on a list row (archive a message, edit a tag): the row slides over a coloured
 * background with the action's icon, and the list's adapter is told which row was swiped. A swipe
 * to the left (RecyclerSwipeCallback) draws the same from the right edge.
 */
public class FolderLoaderArgs extends ItemTouchHelper.SimpleCallback {

    /** An adapter whose rows can be swiped. */
    public interface SwipeTarget {
        /**
         * Asked every time ItemTouchHelper needs the row's swipe directions. Returning false turns
         * off swiping for that row only.
         */
        boolean canSwipe(int position);

        /**
         * Receives the adapter position and the ItemTouchHelper direction constant.
         * ItemTouchHelper leaves the swiped view off screen until the adapter notifies a change
         * for it.
         */
        void onItemSwiped(int position, int direction);
    }

    public final Context context;
    public final RecyclerView recyclerView;
    /**
     * Can be null if the resource lookup returns nothing, so onChildDraw then paints only the
     * background.
     */
    public final Drawable icon;
    public final ColorDrawable background;

    public FolderLoaderArgs(Context context, RecyclerView recyclerView) {
        // Defaults to the archive icon with a right swipe.
        this(context, recyclerView, R.drawable.va_ic_archive_black_32dp);
    }

    public FolderLoaderArgs(Context context, RecyclerView recyclerView, int iconRes) {
        this(context, recyclerView, ItemTouchHelper.RIGHT, iconRes, R.color.colorPrimary);
    }

    /** A swipe in swipeDirs (RIGHT or LEFT) over a background of colorRes with the icon iconRes. */
    public FolderLoaderArgs(Context context, RecyclerView recyclerView, int swipeDirs, int iconRes, int colorRes) {
        // The drag directions are 0, so rows can never be dragged and onMove is never reached.
        super(0, swipeDirs);
        this.context = context;
        this.recyclerView = recyclerView;
        this.icon = ResourcesCompat.getDrawable(context.getResources(), iconRes, context.getTheme());
        this.background = new ColorDrawable(ResourcesCompat.getColor(context.getResources(), colorRes, context.getTheme()));
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // This is NO_POSITION (-1) while the row is being removed, and canSwipe receives that
        // value as it is.
        int position = viewHolder.getBindingAdapterPosition();
        if (adapter instanceof SwipeTarget && ((SwipeTarget) adapter).canSwipe(position)) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        // Zero directions means ItemTouchHelper will not start a swipe on this row.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always false because dragging is disabled.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reads the adapter from the RecyclerView given at construction, not from a parameter.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SwipeTarget) {
            ((SwipeTarget) adapter).onItemSwiped(viewHolder.getBindingAdapterPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        if (dX > 0) {
            // The strip is exactly dX wide, so it grows with the slide. For example, a row at left
            // 0 with dX 120 gets a strip from 0 to 120.
            background.setBounds(item.getLeft(), item.getTop(), item.getLeft() + (int) dX, item.getBottom());
            background.draw(canvas);
            if (icon != null) {
                // With no intrinsic height, the icon takes a third of the row height. For a 96 px
                // row that gives 32, and a margin of (96 - 32) / 2 = 32, so the icon sits centred
                // vertically and inset by the same distance.
                int size = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : item.getHeight() / 3;
                int margin = (item.getHeight() - size) / 2;
                int left = item.getLeft() + margin;
                // The icon is drawn only when its right edge fits inside the revealed strip. With
                // the numbers above, that needs dX of at least 64.
                if (left + size <= item.getLeft() + dX) {
                    icon.setBounds(left, item.getTop() + margin, left + size, item.getTop() + margin + size);
                    icon.draw(canvas);
                }
            }
        } else if (dX < 0) {
            // This mirrors the right-swipe case: dX is negative here, so the strip runs from right
            // + dX to right.
            background.setBounds(item.getRight() + (int) dX, item.getTop(), item.getRight(), item.getBottom());
            background.draw(canvas);
            if (icon != null) {
                int size = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : item.getHeight() / 3;
                int margin = (item.getHeight() - size) / 2;
                int right = item.getRight() - margin;
                // The icon appears once the strip reaches its left edge. With a 32 px icon and a
                // 32 px margin, that needs dX of -64 or less.
                if (right - size >= item.getRight() + dX) {
                    icon.setBounds(right - size, item.getTop() + margin, right, item.getTop() + margin + size);
                    icon.draw(canvas);
                }
            }
        }
        // The default drawing moves the row by dX. Because the background and icon were painted
        // first, they stay underneath the row.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
