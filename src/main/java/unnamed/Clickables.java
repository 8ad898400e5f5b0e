package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Makes a layout clickable: a click runs onClick (when enabled), presses are reported to the
 * interaction source and shown by the indication.
 */
public final class Clickables {
    private Clickables() {
    }

    public static BuilderBase clickable(BuilderBase modifier, SharedFlow interactionSource, NodeResolver indication, boolean enabled, String onClickLabel, Object role, Function0 onClick) {
        return modifier.then(new PropertyElement("clickable", interactionSource, indication, enabled, onClickLabel, role, onClick));
    }

    /** Bit 4: enabled; bit 8: no click label; bit 16: no role. */
    public static BuilderBase clickable(BuilderBase modifier, SharedFlow interactionSource, NodeResolver indication, boolean enabled, String onClickLabel, Object role, Function0 onClick, int mask, Object marker) {
        return clickable(modifier, interactionSource, indication, (mask & 4) != 0 ? true : enabled, (mask & 8) != 0 ? null : onClickLabel, (mask & 16) != 0 ? null : role, onClick);
    }
}
