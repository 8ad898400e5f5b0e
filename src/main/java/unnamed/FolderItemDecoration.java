package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the folder drawer: a gap above each section header except the first row.
 */
public final class FolderItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public FolderItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(de.jalrinex.komfortcloud.R.dimen.smallElementSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean section = adapter != null && position > 0 && adapter.getItemViewType(position) == 1;
        outRect.set(0, section ? spacing : 0, 0, 0);
    }
}
