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
        // The value must be a ChipStyle and is forwarded to setChipStyle. Other types throw
        // ClassCastException.
        setChipStyle((LayoutNode) node, (ChipStyle) value);
        return Unit.INSTANCE;
    }

    public final void setChipStyle(LayoutNode node, ChipStyle chipStyle) {
        node.setChipStyle(chipStyle);
    }
}
