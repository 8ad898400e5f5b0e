/*
 * Reaches the layout node behind a modifier node's stage and throws IllegalStateException when
 * none is attached; reading the layout direction goes through the same check.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * The layout node a modifier node is attached to.
 */
public final class NodeAccess {
    private NodeAccess() {
    }

    public static KeyEvent2 requireNode(BaseStage stage) {
        KeyEvent2 layoutNode = stage.getNode().getLayoutNode();
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }

    /**
     * Throws the same exception when the node is detached.
     */
    public static LayoutDirection getLayoutDirection(BaseStage stage) {
        return requireNode(stage).getLayoutDirection();
    }
}
