package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the property rows of the event screens: each row gets the gap its adapter gives for its
 * position above it.
 */
public class PropertySpacingDecoration extends RecyclerView.ItemDecoration {
    public final AttachmentAdapter.PropertyClickCallback callback;

    public PropertySpacingDecoration(AttachmentAdapter.PropertyClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position == RecyclerView.NO_POSITION ? 0 : callback.getItemSpacing(position), 0, 0);
    }
}
