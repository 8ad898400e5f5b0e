/*
 * Adapts LayoutNode.setDensity to a two-argument function: invoke casts its arguments to
 * LayoutNode and FontSpec, forwards them and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ModifierAction extends Lambda implements Function2 {

    public static final ModifierAction INSTANCE = new ModifierAction();

    public ModifierAction() {
        super(2);
    }

    @Override
    public Object invoke(Object node, Object value) {
        // Any other value type throws ClassCastException here.
        setDensity((LayoutNode) node, (FontSpec) value);
        return Unit.INSTANCE;
    }

    public final void setDensity(LayoutNode node, FontSpec fontSpec) {
        node.setDensity(fontSpec);
    }
}
