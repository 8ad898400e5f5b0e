/*
 * Singleton that wraps a Typeface in a TypefaceSpan for use in styled text.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class SpanFactory {
    public static final SpanFactory INSTANCE = new SpanFactory();

    public final TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
