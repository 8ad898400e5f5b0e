/*
 * Converts between Android Canvas objects and the DrawingCanvas type by wrapping them in
 * NativeDrawingCanvas. fromPicture draws onto a new Canvas over the bitmap converted from the
 * picture, fromCanvas wraps an existing Canvas, and getCanvas unwraps one.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHelper {

    /**
     * A single Canvas with no bitmap, shared by every caller of getEmptyCanvas.
     */
    public static final Canvas emptyCanvas = new Canvas();

    public static final DrawingCanvas fromPicture(BitmapImage picture) {
        NativeDrawingCanvas drawingCanvas = new NativeDrawingCanvas();
        drawingCanvas.setCanvas(new Canvas(BitmapFormat.toBitmap(picture)));
        return drawingCanvas;
    }

    public static final DrawingCanvas fromCanvas(Canvas canvas) {
        NativeDrawingCanvas drawingCanvas = new NativeDrawingCanvas();
        drawingCanvas.setCanvas(canvas);
        return drawingCanvas;
    }

    public static final Canvas getEmptyCanvas() {
        return emptyCanvas;
    }

    public static final Canvas getCanvas(DrawingCanvas drawingCanvas) {
        // Throws ClassCastException for any DrawingCanvas that is not a NativeDrawingCanvas.
        return ((NativeDrawingCanvas) drawingCanvas).getCanvas();
    }

}
