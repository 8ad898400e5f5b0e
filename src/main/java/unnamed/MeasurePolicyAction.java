package unnamed;

import kotlin.Unit;

public final class MeasurePolicyAction extends LambdaBase implements SuspendFunction2 {

    public static final MeasurePolicyAction INSTANCE = new MeasurePolicyAction();

    public MeasurePolicyAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The value must be a ValueResolver and is forwarded to setValueResolver. Other types
        // throw ClassCastException.
        setValueResolver((LayoutNode) node, (ValueResolver) value);
        return Unit.INSTANCE;
    }

    public final void setValueResolver(LayoutNode node, ValueResolver valueResolver) {
        node.setValueResolver(valueResolver);
    }
}
