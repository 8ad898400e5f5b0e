/*
 * Static pass-throughs that forward each argument unchanged to the matching PopupWindow method:
 * overlap with the anchor, window layout type, and showing as a drop-down at an offset with
 * gravity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    /**
     * Specifies whether the popup overlaps its anchor view.
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {

        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {

        popupWindow.setWindowLayoutType(layoutType);
    }

    public static void showDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
