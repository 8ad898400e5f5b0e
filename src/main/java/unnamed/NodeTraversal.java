package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;

public final class NodeTraversal {
    private NodeTraversal() {
    }

    /**
     * Visits the ancestors of node whose traverse key (ValueProvider.getValue) equals key, nearest
     * first: the nodes before it in its layout node's chain, then those of each parent layout node
     * from the innermost. Stops when block returns false.
     */
    public static void traverseAncestors(PainterSession node, Object key, Function1 block) {
        BuilderBase.Applier self = node.getNode();
        KeyEvent2 layoutNode = NodeAccess.requireNode(node);
        boolean below = true;
        while (layoutNode != null) {
            List<BuilderBase.Applier> chain = layoutNode.nodeChain().nodes;
            for (int i = chain.size() - 1; i >= 0; i--) {
                BuilderBase.Applier ancestor = chain.get(i);
                if (below) {
                    below = ancestor != self;
                    continue;
                }
                if (ancestor instanceof ValueProvider && key.equals(((ValueProvider) ancestor).getValue())
                        && !((Boolean) block.invoke(ancestor))) {
                    return;
                }
            }
            below = false;
            layoutNode = layoutNode.getParent();
        }
    }
}
