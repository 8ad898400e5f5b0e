package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Creates the drawing objects spans keep and reuse between draws.
 */
public final class DrawObjectFactory {
    private DrawObjectFactory() {
    }

    public static Rect newRect() {
        return new Rect();
    }

    /** An anti-aliased paint. */
    public static Paint newPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
