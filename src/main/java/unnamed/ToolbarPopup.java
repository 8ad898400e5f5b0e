package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A popup of the editor toolbar: a view with the given layout, which the toolbar puts into its
 * secondary area above the buttons.
 */
public class ToolbarPopup extends FrameLayout {

    public ToolbarPopup(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }
}
