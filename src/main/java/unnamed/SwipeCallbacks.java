/*
 * Hooks an item-touch helper calls for a RecyclerView child: drawing it under and over the list at
 * offsets dX and dY, and clearing or selecting it.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallbacks {
    void onChildDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
    void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
    void onClearView(View view);
    void onSelectedChanged(View view);
}
