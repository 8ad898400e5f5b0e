package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Size modifiers as the composables written out as Java call them (sizes in dp, fractions of the
 * available space); bit 1 of mask takes the whole width.
 */
public final class SizeKt {
    private SizeKt() {
    }

    public static Modifier fillMaxWidth$default(Modifier modifier, float fraction, int mask, Object marker) {
        return androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, (mask & 1) != 0 ? 1.0f : fraction);
    }
}
