package unnamed;

import android.view.View;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * The platform view a modifier node is shown in, read from the composition locals of its layout
 * node.
 */
public final class ViewResolver {
    private static final EffectHandle LOCAL_VIEW = new EffectHandle(AndroidCompositionLocals_androidKt.getLocalView());

    private ViewResolver() {
    }

    /** Fails when the node is not attached to a layout node. */
    public static View resolveView(PainterSession session) {
        KeyEvent2 layoutNode = session.getNode().getLayoutNode();
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain the view. Is the Modifier.Node attached?");
        }
        return (View) layoutNode.getLocals().resolve(LOCAL_VIEW);
    }
}
