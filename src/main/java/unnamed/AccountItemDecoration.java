/*
 * For each child view the adapter is asked for the view's type, and only title rows past the first
 * position get a top gap of smallElementSpacing; all other offsets are zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the account list: a gap above the team-room title row (the accounts end there).
 */
public final class AccountItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public AccountItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(de.jalrinex.komfortcloud.R.dimen.smallElementSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // position > 0 also rules out NO_POSITION (-1) for views being removed.
        boolean title = adapter != null && position > 0 && adapter.getItemViewType(position) == AccountRecyclerAdapter.TYPE_TITLE;
        outRect.set(0, title ? spacing : 0, 0, 0);
    }
}
