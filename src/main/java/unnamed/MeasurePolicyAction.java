package unnamed;

import kotlin.Unit;

public final class MeasurePolicyAction extends LambdaBase implements SuspendFunction2 {

    public static final MeasurePolicyAction INSTANCE = new MeasurePolicyAction();

    public MeasurePolicyAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The value must be a ValueResolver and is forwarded to setValueResolver. Other types
        // throw ClassCastException.
        setValueResolver((LayoutNode) obj, (ValueResolver) obj2);
        return Unit.INSTANCE;
    }

    public final void setValueResolver(LayoutNode node, ValueResolver valueResolver) {
        node.setValueResolver(valueResolver);
    }
}
