package unnamed;

/**
 * What a draw scope draws on: the canvas, the transform applied to it, and the size of the area
 * (save gives it, restore sets it back).
 */
public interface CanvasContext {
    DrawCanvas getCanvas();

    CanvasTransform getTransform();

    /** The current size of the area, to be handed back to restore. */
    long save();

    void restore(long size);
}
