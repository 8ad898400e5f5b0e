/*
 * Adds top spacing, taken from a dimension resource, to rows of view type 1 after the first row,
 * and leaves every other side at zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the file detail rows: a gap above each section title except the first row.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ItemSpacingDecoration(Context context) {
        // Read once, in pixels, when the decoration is built.
        this.spacing = context.getResources().getDimensionPixelSize(de.jalrinex.komfortcloud.R.dimen.largeElementSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // position > 0 excludes the first row and also NO_POSITION (-1), which a view being
        // removed can report.
        boolean header = adapter != null && position > 0 && adapter.getItemViewType(position) == 1;
        // All four sides are set on every call, so no earlier value stays in the Rect.
        outRect.set(0, header ? spacing : 0, 0, 0);
    }
}
