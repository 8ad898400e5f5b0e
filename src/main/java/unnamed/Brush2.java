package unnamed;

import android.graphics.Paint;

/**
 * What a shape or text is filled with: a solid color or a shader sized to the area it covers.
 */
public abstract class Brush2 {
    public static final Companion Companion = new Companion();

    /** Sets the brush on the paint for an area of the given size (a Size packed into a long). */
    public abstract void applyTo(long size, Paint paint, float alpha);

    public static final class Companion {
        private Companion() {
        }

        /** The source brush drawn over the destination brush with the blend mode (see BlendFlags). */
        public final Brush2 composite(Brush2 dstBrush, Brush2 srcBrush, int blendMode) {
            return new CompositeShaderBrush((ShaderBrush) dstBrush, (ShaderBrush) srcBrush, blendMode);
        }
    }
}
