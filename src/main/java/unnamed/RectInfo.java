package unnamed;

/**
 * The rect of a node as its rect listener receives it: top left and bottom right in the root
 * (packed offsets), the window and screen offsets, the packed viewport key and the view to window
 * transform (null when there is none).
 */
public final class RectInfo {
    public final long topLeft;
    public final long bottomRight;
    public final long windowOffset;
    public final long screenOffset;
    public final long viewportKey;
    public final float[] viewToWindowMatrix;
    public final PainterSession node;

    public RectInfo(long topLeft, long bottomRight, long windowOffset, long screenOffset, long viewportKey, float[] viewToWindowMatrix, PainterSession node) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
        this.windowOffset = windowOffset;
        this.screenOffset = screenOffset;
        this.viewportKey = viewportKey;
        this.viewToWindowMatrix = viewToWindowMatrix;
        this.node = node;
    }
}
