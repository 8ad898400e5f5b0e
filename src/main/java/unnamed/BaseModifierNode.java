package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A modifier node that hands parts of its work to other nodes: a delegated node is attached and
 * detached together with this one, to the same layout node.
 */
public abstract class BaseModifierNode extends BuilderBase.Applier {
    private final List<BaseStage> delegates = new ArrayList<>();

    /** Adds a delegate; it is attached at once when this node is. */
    public final <T extends BaseStage> T delegate(T delegate) {
        this.delegates.add(delegate);
        if (isAttached()) {
            delegate.getNode().attach(getLayoutNode());
        }
        return delegate;
    }

    public final void undelegate(BaseStage delegate) {
        if (this.delegates.remove(delegate)) {
            delegate.getNode().detach();
        }
    }

    @Override
    protected void attachDelegates(KeyEvent2 layoutNode) {
        for (BaseStage delegate : this.delegates) {
            delegate.getNode().attach(layoutNode);
        }
    }

    @Override
    protected void detachDelegates() {
        for (BaseStage delegate : this.delegates) {
            delegate.getNode().detach();
        }
    }
}
