/*
 * View placement in a window: adding a view with layout params, reading its content and visible
 * bounds into a Rect, and moving it to left/top.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public interface ViewPositionListener {
    void addViewToWindow(WindowManager windowManager, View view, ViewGroup.LayoutParams params);

    void getContentBounds(View view, Rect rect);

    void getVisibleBounds(View view, Rect rect);

    void setViewPosition(View view, int left, int top);
}
