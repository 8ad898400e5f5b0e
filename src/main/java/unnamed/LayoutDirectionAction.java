/*
 * Adapts LayoutNode.setMeasurePolicy to a two-argument function: invoke casts its arguments to
 * LayoutNode and MeasurePolicy, forwards them and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LayoutDirectionAction extends Lambda implements Function2 {

    public static final LayoutDirectionAction INSTANCE = new LayoutDirectionAction();

    public LayoutDirectionAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // A value that is not a MeasurePolicy throws ClassCastException.
        setMeasurePolicy((LayoutNode) node, (MeasurePolicy) value);
        return Unit.INSTANCE;
    }

    public final void setMeasurePolicy(LayoutNode node, MeasurePolicy measurePolicy) {
        node.setMeasurePolicy(measurePolicy);
    }
}
