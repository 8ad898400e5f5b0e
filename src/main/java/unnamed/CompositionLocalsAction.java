package unnamed;

import kotlin.Unit;

public final class CompositionLocalsAction extends LambdaBase implements SuspendFunction2 {

    public static final CompositionLocalsAction INSTANCE = new CompositionLocalsAction();

    public CompositionLocalsAction() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The value must be a BuilderBase and is forwarded to setBuilder. Other types throw
        // ClassCastException.
        setBuilder((LayoutNode) obj, (BuilderBase) obj2);
        return Unit.INSTANCE;
    }

    public final void setBuilder(LayoutNode node, BuilderBase builder) {
        node.setBuilder(builder);
    }
}
