/*
 * Adapts LayoutNode.setLayoutDirection to a two-argument function: invoke casts its first argument
 * to LayoutNode and its second to LayoutDirection, then forwards them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;

public final class DensityAction extends Lambda implements Function2 {

    public static final DensityAction INSTANCE = new DensityAction();

    public DensityAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // Arguments of other types throw ClassCastException before any setter runs.
        setLayoutDirection((LayoutNode) node, (LayoutDirection) value);
        return Unit.INSTANCE;
    }

    public final void setLayoutDirection(LayoutNode node, LayoutDirection layoutDirection) {
        node.setLayoutDirection(layoutDirection);
    }
}
