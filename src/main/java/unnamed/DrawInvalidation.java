package unnamed;

import android.view.View;

/**
 * Asks for a node to be drawn again: the view its layout is shown in is invalidated.
 */
public final class DrawInvalidation {
    private DrawInvalidation() {
    }

    /** Does nothing while the node is not attached or its layout is not in a view. */
    public static void invalidate(BuilderBase.Applier node) {
        KeyEvent2 layoutNode = node.getLayoutNode();
        if (layoutNode == null || layoutNode.getLocals() == null) {
            return;
        }
        Object view = layoutNode.getLocals().resolve(CompositionLocals.LOCAL_VIEW);
        if (view instanceof View) {
            ((View) view).invalidate();
        }
    }
}
