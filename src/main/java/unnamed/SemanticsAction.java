package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SemanticsAction extends Lambda implements Function2 {

    public static final SemanticsAction INSTANCE = new SemanticsAction();

    public SemanticsAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // The value must be a ChipStyle and is forwarded to setViewConfiguration. Other types throw
        // ClassCastException.
        setViewConfiguration((LayoutNode) node, (ChipStyle) value);
        return Unit.INSTANCE;
    }

    public final void setViewConfiguration(LayoutNode node, ChipStyle chipStyle) {
        node.setViewConfiguration(chipStyle);
    }
}
