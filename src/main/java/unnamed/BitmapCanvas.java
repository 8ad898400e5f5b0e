/*
 * Thin forwarder to a platform Canvas, with no state beyond it.
 */
package unnamed;

import android.graphics.Canvas;

/** A canvas drawing into an image. */
public final class BitmapCanvas {
    private final Canvas canvas;

    public BitmapCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Shifts every later draw call by dx, dy.
     */
    public void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    public void drawShape(PathWrapper path, ShadowPaint paint) {
        // The cast means only AndroidPathWrapper paths can be drawn; any other PathWrapper throws
        // ClassCastException.
        this.canvas.drawPath(((AndroidPathWrapper) path).getAndroidPath(), paint);
    }

    public void drawRoundedRect(float left, float top, float right, float bottom, float radiusX, float radiusY, ShadowPaint paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint);
    }
}
