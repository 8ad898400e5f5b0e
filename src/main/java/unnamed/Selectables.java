package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Makes a layout selectable (one of a group): a click runs onClick (when enabled); semantics report
 * whether it is selected.
 */
public final class Selectables {
    private Selectables() {
    }

    public static BuilderBase selectable(BuilderBase modifier, boolean selected, SharedFlow interactionSource, NodeResolver indication, boolean enabled, Object role, Function0 onClick) {
        return modifier.then(new PropertyElement("selectable", selected, interactionSource, indication, enabled, role, onClick));
    }

    /** Bit 8: enabled; bit 16: no role. */
    public static BuilderBase selectable(BuilderBase modifier, boolean selected, SharedFlow interactionSource, NodeResolver indication, boolean enabled, Object role, Function0 onClick, int mask, Object marker) {
        return selectable(modifier, selected, interactionSource, indication, (mask & 8) != 0 ? true : enabled, (mask & 16) != 0 ? null : role, onClick);
    }
}
