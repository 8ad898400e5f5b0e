package unnamed;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface createTypeface(FontWeight fontWeight, int style);

    Typeface createTypefaceFromResource(FontFamilyRef fontFamily, FontWeight fontWeight, int style);
}
