/*
 * Creates a Typeface for a weight and style, either directly or from a generic font family.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;
import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface createTypeface(FontWeight fontWeight, int style);

    Typeface createTypefaceFromResource(FontFamily2.Generic fontFamily, FontWeight fontWeight, int style);
}
