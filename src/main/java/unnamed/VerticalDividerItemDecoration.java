/*
 * Draws a divider drawable under each RecyclerView child except the last. Each divider sits below
 * the child's bottom margin and is as tall as the drawable's intrinsic height. It starts at the
 * list's start padding plus borderPadding and ends at the end padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final Drawable divider;
    public final int borderPadding;

    public VerticalDividerItemDecoration(Context context) {
        this.context = context;
        this.divider = context.getResources().getDrawable(R.drawable.
                recycler_divider_vertical, context.getTheme());
        this.borderPadding = (int) context.getResources().getDimension(R.dimen.defaultBorder);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int right = parent.getWidth() - parent.getPaddingEnd();
        // Child count minus one leaves the last child without a divider; with zero or one child
        // the loop does not run.
        int childrank = parent.getChildCount() - 1;

        // Draw a divider below every child except the last one
        for (int i = 0; i < childrank; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // Inset by borderPadding beyond the start padding; the right edge has no extra inset.
            int left = parent.getPaddingStart() + borderPadding;

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
