/*
 * Lays out the month grid as a fixed seven-column grid, asking a SpanSizeProvider how many spans
 * each item takes. The nested DividerDecoration adds equal insets around every cell and draws
 * horizontal divider lines. The overridden layout and measure methods only defer to
 * GridLayoutManager. refreshLayout lets callers force a new layout pass, for example after a
 * configuration change.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

public class XwCalendarMonthLayoutManager extends GridLayoutManager {

    private final XwCalendarMonthLayoutManager.SpanSizeProvider spanSizeProvider;
    /**
     * Adapts the provider to GridLayoutManager's lookup and asks it about every position.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int p) {
            return spanSizeProvider.getSpanSize(p);
        }
    };

    public XwCalendarMonthLayoutManager(Context context, XwCalendarMonthLayoutManager.SpanSizeProvider spanSizeProvider) {
        // Seven spans, one per weekday.
        super(context, 7);

        this.spanSizeProvider = spanSizeProvider;
        setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    public void refreshLayout() {
        requestLayout();
    }

    public interface SpanSizeProvider {

        int getSpanSize(int position);
    }

    public static class DividerDecoration extends RecyclerView.ItemDecoration  {

        private final Context context;
        /**
         * Loaded from resources once. onDraw draws nothing when it is null.
         */
        private final Drawable divider;
        private final int top, right, bottom, left;
        private final DecorationHost host;

        /**
         * The insets are in pixels and apply the same way to every item.
         */
        public DividerDecoration(Context context, DecorationHost host, int top, int right, int bottom, int left) {

            this.context= context;
            this.host = host;
            this.divider = context.getResources().getDrawable(R.drawable.recycler_divider_vertical, context.getTheme());
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.left = left;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets the same insets whatever its position, so neighbouring cells are
            // separated by left plus right. With the fragment's 2s, cells end up 4 pixels apart.
            outRect.set(left, top, right, bottom);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if(divider == null) return;

            // Dividers span the parent's width inside its padding, using the start and end padding
            // as left and right.
            int right = parent.getWidth() - parent.getPaddingEnd();
            int childCount = parent.getChildCount();

            // Draws a line under every attached child except the last, starting at the child's
            // bottom margin edge and as tall as the drawable's own height. In a grid, every cell
            // in a row draws the same full-width line.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                int left = parent.getPaddingStart();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * An empty marker type. The adapter implements it so it can be passed in as the host.
         */
        public interface DecorationHost {}
    }
}
