/*
 * Starts an Android Font.Builder seeded from an existing Font.
 */
package unnamed;

import android.graphics.fonts.Font;

public abstract class FontBuilders {
    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }
}
