package unnamed;

import android.text.TextPaint;

/**
 * The paint text is measured and drawn with; it sets density from the screen it was made for.
 */
public final class PaintHolder extends TextPaint {
    public PaintHolder(int flags, float density) {
        super(flags);
        this.density = density;
    }
}
