package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The owner of a tree of layout nodes, found from any attached node of the tree through its root.
 * It keeps the tree's rect manager.
 */
public final class NodeOwners {
    private static final Map<KeyEvent2, NodeOwners> OWNERS = new WeakHashMap<>();
    private final RectManager rectManager = new RectManager();

    public static NodeOwners requireOwner(KeyEvent2 node) {
        if (!node.isAttached()) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        KeyEvent2 root = node;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        synchronized (OWNERS) {
            return OWNERS.computeIfAbsent(root, r -> new NodeOwners());
        }
    }

    public RectManager getRectManager() {
        return this.rectManager;
    }
}
