package unnamed;

import kotlin.Unit;

public final class LayoutDirectionAction extends LambdaBase implements SuspendFunction2 {

    public static final LayoutDirectionAction INSTANCE = new LayoutDirectionAction();

    public LayoutDirectionAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The value must be a MeasurePolicy and is forwarded to setMeasurePolicy. Other types
        // throw ClassCastException.
        setMeasurePolicy((LayoutNode) node, (MeasurePolicy) value);
        return Unit.INSTANCE;
    }

    public final void setMeasurePolicy(LayoutNode node, MeasurePolicy measurePolicy) {
        node.setMeasurePolicy(measurePolicy);
    }
}
