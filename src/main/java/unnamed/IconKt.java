package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Material's Icon as the composables written out as Java call it: bit 2 of defaults leaves the
 * modifier, bit 3 the tint (the content colour) at its default.
 */
public final class IconKt {
    private IconKt() {
    }

    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        JavaComposeBridge.icon(imageVector, contentDescription,
                (defaults & 4) != 0 || modifier == null ? Modifier.Companion : modifier,
                tint, (defaults & 8) != 0, composer, 0);
    }
}
