package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures text with the font resolver, density and layout direction it was made with, keeping
 * the intrinsics of the last cacheSize texts it measured.
 */
public final class RememberedTextMeasurer {
    private final FontFamily2.FontParams fontParams;
    private final FontSpec fontSpec;
    private final LayoutDirection layoutDirection;
    private final int cacheSize;
    private final Map<Object, TextMeasurer3> cache;

    public RememberedTextMeasurer(FontFamily2.FontParams fontParams, FontSpec fontSpec, LayoutDirection layoutDirection, int cacheSize) {
        this.fontParams = fontParams;
        this.fontSpec = fontSpec;
        this.layoutDirection = layoutDirection;
        this.cacheSize = cacheSize;
        this.cache = new LinkedHashMap<Object, TextMeasurer3>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, TextMeasurer3> eldest) {
                return size() > RememberedTextMeasurer.this.cacheSize;
            }
        };
    }

    /** The intrinsics of text in style with its span style ranges; reused while cached. */
    public final TextMeasurer3 measure(String text, TextStyle2 style, List spanStyles) {
        List key = java.util.Arrays.asList(text, style, spanStyles);
        TextMeasurer3 measured = this.cacheSize > 0 ? this.cache.get(key) : null;
        if (measured == null || measured.hasStaleFonts()) {
            measured = ContentFactory.createWithDefaults(text, style, spanStyles, this.fontSpec, this.fontParams, null, 32, null);
            if (this.cacheSize > 0) {
                this.cache.put(key, measured);
            }
        }
        return measured;
    }

    public final FontFamily2.FontParams getFontParams() {
        return this.fontParams;
    }

    public final FontSpec getFontSpec() {
        return this.fontSpec;
    }

    public final LayoutDirection getLayoutDirection() {
        return this.layoutDirection;
    }
}
