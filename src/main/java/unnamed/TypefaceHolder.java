package unnamed;

import android.graphics.Typeface;

/**
 * A typeface taken from a font result that may still change (an async font that was not loaded
 * yet), linked to the one taken before it. When any result in the chain no longer gives the
 * typeface that was taken, the text was laid out with a stale font.
 */
public final class TypefaceHolder {
    private final ValueHolder5 resolveResult;
    private final TypefaceHolder next;
    private final Object initial;

    public TypefaceHolder(ValueHolder5 resolveResult, TypefaceHolder next) {
        this.resolveResult = resolveResult;
        this.next = next;
        this.initial = resolveResult.getValue();
    }

    public final Typeface getTypeface() {
        return (Typeface) this.initial;
    }

    /** True when this or an earlier result now gives another typeface. */
    public final boolean needsFallback() {
        return this.resolveResult.getValue() != this.initial || (this.next != null && this.next.needsFallback());
    }
}
