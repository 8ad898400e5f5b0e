/*
 * Creates a Typeface.CustomFallbackBuilder whose primary family is the given font family.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public abstract class FontFallbacks {

  public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily family) {
    return new Typeface.CustomFallbackBuilder(family);
  }
}
