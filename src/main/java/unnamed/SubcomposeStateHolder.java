package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionContext;
import kotlin.Unit;

/**
 * The state of a subcompose layout: its root node, the context its subcompositions are made
 * under and its measure policy. recomposeChildren marks the children for recomposition on the
 * next measure pass.
 */
public final class SubcomposeStateHolder {
    private KeyEvent2 root;
    private CompositionContext context;
    private Function2 measurePolicy;
    private boolean childrenInvalid;

    public final KeyEvent2 getRoot() {
        return this.root;
    }

    public final CompositionContext getContext() {
        return this.context;
    }

    public final Function2 getMeasurePolicy() {
        return this.measurePolicy;
    }

    public final boolean areChildrenInvalid() {
        return this.childrenInvalid;
    }

    public final void recomposeChildren() {
        this.childrenInvalid = true;
    }

    /** Makes the node the root of this state. */
    public final Function2 getStateSetter() {
        return (node, state) -> {
            this.root = (KeyEvent2) node;
            return Unit.INSTANCE;
        };
    }

    public final Function2 getContextSetter() {
        return (node, context) -> {
            this.context = (CompositionContext) context;
            return Unit.INSTANCE;
        };
    }

    public final Function2 getPolicySetter() {
        return (node, policy) -> {
            this.measurePolicy = (Function2) policy;
            return Unit.INSTANCE;
        };
    }
}
