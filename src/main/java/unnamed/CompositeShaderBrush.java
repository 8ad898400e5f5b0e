/*
 * Brush that combines two shader brushes with a blend mode. When a shader is requested, both
 * children build shaders for the same size, and the factory composes them with the destination
 * first and the source second.
 */
package unnamed;

import android.graphics.Shader;

public final class CompositeShaderBrush extends ShaderBrush {

    public final int blendMode;

    public final ShaderBrush srcBrush;

    public final ShaderBrush dstBrush;

    /**
     * The constructor takes destination, source, then blend mode, while the fields are declared
     * source first, so take care with the argument order when calling it.
     */
    public CompositeShaderBrush(ShaderBrush dstBrush, ShaderBrush srcBrush, int blendMode) {
        this.dstBrush = dstBrush;
        this.srcBrush = srcBrush;
        this.blendMode = blendMode;
    }

    @Override
    public Shader createShader(long size) {
        return ShaderFactory.composeShaders(this.dstBrush.createShader(size), this.srcBrush.createShader(size), this.blendMode);
    }

    public final ShaderBrush getSrcBrush() {
        return this.srcBrush;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompositeShaderBrush)) {
            return false;
        }
        CompositeShaderBrush compositeShaderBrush = (CompositeShaderBrush) other;
        if (!Objects2.areEqual(this.dstBrush, compositeShaderBrush.dstBrush)) {
            return false;
        }
        if (!Objects2.areEqual(this.srcBrush, compositeShaderBrush.srcBrush)) {
            return false;
        }
        // Blend modes are compared through BlendFlags instead of ==, and hashCode uses BlendFlags
        // for the same value.
        if (!BlendFlags.isSame(this.blendMode, compositeShaderBrush.blendMode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over destination, source and blend mode, in the same order
        // that equals checks them.
        return (((this.dstBrush.hashCode() * 31) + this.srcBrush.hashCode()) * 31) + BlendFlags.hash(this.blendMode);
    }

    @Override
    public String toString() {
        return "CompositeShaderBrush(dstBrush=" + this.dstBrush + ", srcBrush=" + this.srcBrush + ", blendMode=" + BlendFlags.describe(this.blendMode) + ")";
    }
}
