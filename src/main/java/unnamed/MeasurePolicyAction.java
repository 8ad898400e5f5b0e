package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MeasurePolicyAction extends Lambda implements Function2 {

    public static final MeasurePolicyAction INSTANCE = new MeasurePolicyAction();

    public MeasurePolicyAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The value must be a ValueResolver and is forwarded to setCompositionLocalMap. Other types
        // throw ClassCastException.
        setCompositionLocalMap((LayoutNode) node, (ValueResolver) value);
        return Unit.INSTANCE;
    }

    public final void setCompositionLocalMap(LayoutNode node, ValueResolver valueResolver) {
        node.setCompositionLocalMap(valueResolver);
    }
}
