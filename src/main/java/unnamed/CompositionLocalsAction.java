package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CompositionLocalsAction extends Lambda implements Function2 {

    public static final CompositionLocalsAction INSTANCE = new CompositionLocalsAction();

    public CompositionLocalsAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The value must be a BuilderBase and is forwarded to setModifier. Other types throw
        // ClassCastException.
        setModifier((LayoutNode) node, (BuilderBase) value);
        return Unit.INSTANCE;
    }

    public final void setModifier(LayoutNode node, BuilderBase builder) {
        node.setModifier(builder);
    }
}
