package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The semantics view of a layout node: the properties it declares, its place in the root and the
 * nearest layout nodes above and below it that declare properties of their own.
 */
public final class LayoutNodeItem {
    public final KeyEvent2 layoutNode;

    public LayoutNodeItem(KeyEvent2 layoutNode) {
        this.layoutNode = layoutNode;
    }

    public final KeyEvent2 getLayoutNode() {
        return this.layoutNode;
    }

    /** The layout node, which tells the layout direction. */
    public final KeyEvent2 getLayoutInfo() {
        return this.layoutNode;
    }

    public final int getId() {
        return this.layoutNode.semanticsId;
    }

    /** The properties of the node; empty when it declares none. */
    public final NodeConfig getConfig() {
        NodeConfig config = this.layoutNode.configuration();
        return config != null ? config : new NodeConfig();
    }

    /** The nearest descendants that declare properties, in child order. */
    public final List getChildren() {
        ArrayList children = new ArrayList();
        collectChildren(this.layoutNode, children);
        return children;
    }

    private static void collectChildren(KeyEvent2 node, List out) {
        for (KeyEvent2 child : node.getChildren()) {
            if (child.configuration() != null) {
                out.add(new LayoutNodeItem(child));
            } else {
                collectChildren(child, out);
            }
        }
    }

    /** The nearest ancestor that declares properties, or the root; null for the root itself. */
    public final LayoutNodeItem getParent() {
        KeyEvent2 parent = this.layoutNode.getParent();
        while (parent != null) {
            if (parent.configuration() != null || parent.getParent() == null) {
                return new LayoutNodeItem(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** The node's place in the root (its offsets summed up the tree). */
    public final Rect2 getBounds() {
        float x = 0.0f;
        float y = 0.0f;
        for (KeyEvent2 node = this.layoutNode; node != null; node = node.getParent()) {
            x += node.getOffsetX();
            y += node.getOffsetY();
        }
        return new Rect2(x, y, x, y);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutNodeItem && ((LayoutNodeItem) other).layoutNode == this.layoutNode;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.layoutNode);
    }
}
