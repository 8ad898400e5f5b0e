package unnamed;

import android.graphics.Typeface;
import android.util.LruCache;

/**
 * Typefaces by request key, keeping the most recently used ones up to its size.
 */
public final class FontCache extends LruCache<String, Typeface> {
    public FontCache(int maxSize) {
        super(maxSize);
    }
}
