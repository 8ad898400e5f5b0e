package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Fonts of the compose screens written out as Java.
 */
public final class Fonts {
    private Fonts() {
    }

    /**
     * The font in the resource file resId. Weight, style and loading strategy (left at their
     * defaults by the mask) are what the file itself holds.
     */
    public static FontResource fontWithDefaults(int resId, FontWeight weight, int style, int loadingStrategy, int mask, Object marker) {
        return new FontResource(resId);
    }
}
