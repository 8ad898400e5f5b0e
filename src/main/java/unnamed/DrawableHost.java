/*
 * Declares a target that takes a drawable and its bounds, and reports readiness.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setDrawable(Drawable drawable);

    void setBounds(int left, int top, int right, int bottom);

    boolean isReady();
}
