/*
 * Adapts LayoutNode.setCompositeKeyHash to a two-argument function: invoke casts the first
 * argument to LayoutNode, converts the second Number to int and forwards both, returning Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SetDepthAction extends Lambda implements Function2 {

    public static final SetDepthAction INSTANCE = new SetDepthAction();

    public SetDepthAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The second argument must be a Number. intValue truncates fractional values before
        // setCompositeKeyHash.
        setCompositeKeyHash((LayoutNode) node, ((Number) value).intValue());
        return Unit.INSTANCE;
    }

    public final void setCompositeKeyHash(LayoutNode node, int depth) {
        // The int is passed to the node unchanged.
        node.setCompositeKeyHash(depth);
    }
}
