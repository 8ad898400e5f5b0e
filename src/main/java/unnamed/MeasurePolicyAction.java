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
        a((LayoutNode) obj, (ValueResolver) obj2);
        return Unit.INSTANCE;
    }

    public final void a(LayoutNode set, ValueResolver it) {
        set.setValueResolver(it);
    }
}
