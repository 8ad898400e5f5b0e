/*
 * Forwards a font load result to a ResultCallback: the retrieved typeface on success, or the
 * typeface given at construction on failure. After cancel, neither path calls the callback.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallbackWrapper extends FontRetrievalCallback {
    public final ResultCallback callback;

    public boolean cancelled;
    public final Typeface typeface;

    public interface ResultCallback {
        void apply(Typeface typeface);
    }

    public FontCallbackWrapper(ResultCallback resultCallback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = resultCallback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The failure reason is ignored, and the fallback typeface is passed on as if it had
        // loaded.
        dispatchTypeface(this.typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean synchronous) {
        dispatchTypeface(typeface);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public final void dispatchTypeface(Typeface typeface) {
        if (this.cancelled) {
            return;
        }
        this.callback.apply(typeface);
    }
}
