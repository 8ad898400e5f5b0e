/*
 * Draws the dividers in onDraw, beneath the row content, by walking the children that are
 * currently laid out and placing one under each child except the last. The drawable and the start
 * inset are resolved once in the constructor. When an adapter is given, each child's view type is
 * compared with that of the next laid-out child, and a divider appears only between rows of the
 * same type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

/**
 * Draws a divider under each list row (tasks, contacts), inset at the start by defaultBorder. Given an adapter, no
 * divider is drawn between rows of different view types (a section and its rows).
 */
public class TaskItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final RecyclerView.Adapter adapter;
    public final Drawable divider;
    public final int borderPadding;

    public TaskItemDecoration(Context context) {
        this(context, null);
    }

    /**
     * The adapter may be null; without one, every pair of neighbouring children gets a divider.
     */
    public TaskItemDecoration(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
        this.divider = context.getResources().getDrawable(R.drawable.recycler_divider_vertical, context.getTheme());
        // The dimension is truncated to whole pixels.
        this.borderPadding = (int) context.getResources().getDimension(R.dimen.defaultBorder);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The divider spans from the start padding plus the border inset to the end padding.
        int left = parent.getPaddingStart() + borderPadding;
        int right = parent.getWidth() - parent.getPaddingEnd();
        // The last child gets no divider.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (adapter != null) {
                int position = parent.getChildAdapterPosition(child);
                int next = parent.getChildAdapterPosition(parent.getChildAt(i + 1));
                // No divider is drawn when either child has no adapter position, for example while
                // it is being removed, or when the two view types differ, as between a section and
                // a row.
                if (position == RecyclerView.NO_POSITION || next == RecyclerView.NO_POSITION
                        || adapter.getItemViewType(position) != adapter.getItemViewType(next)) {
                    continue;
                }
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
