package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

/**
 * Clickable as the composables written out as Java call it: bit 1 of mask leaves it enabled, bit 2
 * without a click label; the role is not used by these callers.
 */
public final class ClickableKt {
    private ClickableKt() {
    }

    public static Modifier clickable$default(Modifier modifier, boolean enabled, String onClickLabel, Object role, Object unused, Function0 onClick, int mask, Object marker) {
        return JavaComposeBridge.clickable(modifier, (mask & 1) != 0 || enabled, (mask & 2) != 0 ? null : onClickLabel, onClick);
    }
}
