package unnamed;

import android.graphics.Paint;

/**
 * Sets color, stroke width and style on a paint before something is drawn with it.
 */
public interface PaintStyler {
    void applyStyle(Paint paint);
}
