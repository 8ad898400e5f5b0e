package unnamed;

import android.graphics.Path;
import android.view.View;

/**
 * Clips a view to the outline of its shape: holds the outline path and whether to clip, and
 * applies that to the view.
 */
public abstract class ViewOutlineDelegate {
    protected final Path outlinePath = new Path();
    protected boolean clipToOutline;

    /** Applies the clipping to the view. */
    public abstract void updateClipping(View view);

    public abstract boolean isClipToOutline();

    /** The outline the view is clipped to; then the view's clipping is updated. */
    public void setOutlinePath(View view, Path path) {
        this.outlinePath.set(path);
        updateClipping(view);
    }

    public void setClipToOutline(View view, boolean clipToOutline) {
        if (this.clipToOutline != clipToOutline) {
            this.clipToOutline = clipToOutline;
            updateClipping(view);
        }
    }
}
