package unnamed;

import android.graphics.Paint;

/** The paint a shadow shape is drawn with (anti-aliased, filled unless a stroke is set). */
public final class ShadowPaint extends Paint {
    public ShadowPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public ShadowPaint(ShadowPaint source) {
        super(source);
    }
}
