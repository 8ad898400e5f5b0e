package unnamed;

import android.graphics.Typeface;

/**
 * Told when a font request finishes: the typeface, or the reason code it failed with.
 */
public abstract class FontRetrievalCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    public abstract void onFontRetrievalFailed(int reason);
}
