package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives a drawable and its bounds, and reports whether it is ready.
 */
public interface DrawableHost {
    void setDrawable(Drawable drawable);

    void setBounds(int i, int i2, int i3, int i4);

    boolean isReady();
}
