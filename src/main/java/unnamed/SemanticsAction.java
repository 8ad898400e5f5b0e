package unnamed;

import kotlin.Unit;

public final class SemanticsAction extends LambdaBase implements SuspendFunction2 {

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
