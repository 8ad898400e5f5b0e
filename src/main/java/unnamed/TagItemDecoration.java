package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a short list: every row gets the small element spacing below it.
 */
public final class TagItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public TagItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(de.jalrinex.komfortcloud.R.dimen.smallElementSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, spacing);
    }
}
