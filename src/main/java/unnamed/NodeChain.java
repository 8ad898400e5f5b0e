package unnamed;

import java.util.List;

/**
 * The modifier nodes of a layout node, outermost first.
 */
public final class NodeChain {
    public final List<BuilderBase.Applier> nodes;

    public NodeChain(List<BuilderBase.Applier> nodes) {
        this.nodes = nodes;
    }

    /** True when a node of the chain has one of the kinds (see NodeKind). */
    public final boolean contains(int kinds) {
        for (BuilderBase.Applier node : this.nodes) {
            if ((NodeKind.kindSetOf(node) & kinds) != 0) {
                return true;
            }
        }
        return false;
    }
}
