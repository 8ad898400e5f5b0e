package unnamed;

public final class RectInfoBuilder {
    private RectInfoBuilder() {
    }

    /** The rect info for a node, or null while its layout node is detached. */
    public static RectInfo build(PainterSession node, long topLeft, long bottomRight, long windowOffset, long screenOffset, long viewportKey, float[] viewToWindowMatrix) {
        KeyEvent2 layoutNode = node.getNode().getLayoutNode();
        if (layoutNode == null || !layoutNode.isAttached()) {
            return null;
        }
        return new RectInfo(topLeft, bottomRight, windowOffset, screenOffset, viewportKey, viewToWindowMatrix, node);
    }
}
