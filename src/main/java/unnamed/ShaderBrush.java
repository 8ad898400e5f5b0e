/*
 * Paints with a shader that the subclass builds for a packed size, and caches it so applyTo
 * rebuilds only when the size differs from the last one; an empty size clears the shader. applyTo
 * then sets the paint's color, shader and alpha, changing each only when it differs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A brush drawn by a shader made for the size of the area; the shader is made again only when the
 * size changes.
 */
public abstract class ShaderBrush extends Brush2 {
    private Shader internalShader;
    private long createdSize = FloatSize.UNSPECIFIED;

    public abstract Shader createShader(long size);

    @Override
    public final void applyTo(long size, Paint paint, float alpha) {
        Shader shader = this.internalShader;
        // A null cached shader also forces this branch, so after an empty size the next call tries
        // to build a shader again.
        if (shader == null || this.createdSize != size) {
            if (FloatSize.isEmpty(size)) {
                shader = null;
                this.internalShader = null;
                this.createdSize = FloatSize.UNSPECIFIED;
            } else {
                shader = createShader(size);
                this.internalShader = shader;
                this.createdSize = size;
            }
        }
        // The color is reset to opaque black, so only the alpha set below fades the shader's
        // output.
        if (paint.getColor() != 0xFF000000) {
            paint.setColor(0xFF000000);
        }
        if (paint.getShader() != shader) {
            paint.setShader(shader);
        }
        // alpha is a 0 to 1 fraction scaled to 0 to 255; for example 0.5 gives 127.5, which rounds
        // to 128.
        int paintAlpha = Math.round(alpha * 255.0f);
        if (paint.getAlpha() != paintAlpha) {
            paint.setAlpha(paintAlpha);
        }
    }
}
