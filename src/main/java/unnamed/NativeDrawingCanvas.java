/*
 * Forwards save, restore, translate, scale and rotate to whichever platform Canvas it holds at the
 * time of the call. It starts with CanvasHelper's empty canvas.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * A drawing canvas on the platform's Canvas, which can be swapped for another.
 */
public final class NativeDrawingCanvas implements DrawingCanvas {
    private Canvas canvas = CanvasHelper.getEmptyCanvas();

    public final Canvas getCanvas() {
        return this.canvas;
    }

    /**
     * Only the reference is swapped. Saves and transforms already applied stay on the previous
     * canvas.
     */
    public final void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void save() {
        this.canvas.save();
    }

    @Override
    public void restore() {
        this.canvas.restore();
    }

    @Override
    public void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override
    public void scale(float sx, float sy) {
        this.canvas.scale(sx, sy);
    }

    @Override
    public void rotate(float degrees) {
        this.canvas.rotate(degrees);
    }
}
