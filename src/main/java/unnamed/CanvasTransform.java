package unnamed;

/**
 * Changes the matrix and clip of a draw scope's canvas.
 */
public interface CanvasTransform {
    void translate(float left, float top);

    /** Scales about the pivot (packed offset). */
    void scale(float scaleX, float scaleY, long pivot);

    void clipRect(float left, float top, float right, float bottom, int clipOp);
}
