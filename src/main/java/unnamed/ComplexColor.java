package unnamed;

import android.content.res.Resources;
import android.graphics.Shader;
import androidx.core.content.res.ComplexColorCompat;

/**
 * A color read from resources: a plain color, or a color state list or gradient loaded from a
 * color resource.
 */
public final class ComplexColor {
    private final ComplexColorCompat loaded;
    private int color;

    private ComplexColor(ComplexColorCompat loaded, int color) {
        this.loaded = loaded;
        this.color = color;
    }

    public static ComplexColor ofColor(int color) {
        return new ComplexColor(null, color);
    }

    /** The color resource, or null when it cannot be loaded. */
    public static ComplexColor load(Resources resources, int resId, Resources.Theme theme) {
        try {
            ComplexColorCompat compat = ComplexColorCompat.inflate(resources, resId, theme);
            return compat != null ? new ComplexColor(compat, compat.getColor()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final int getColor() {
        return this.loaded != null ? this.loaded.getColor() : this.color;
    }

    public final Shader getShader() {
        return this.loaded != null ? this.loaded.getShader() : null;
    }

    public final boolean isGradient() {
        return this.loaded != null && this.loaded.isGradient();
    }

    public final boolean isStateful() {
        return this.loaded != null && this.loaded.isStateful();
    }

    /** Takes the color for the view state; true when it changed. */
    public final boolean onStateChanged(int[] stateSet) {
        return this.loaded != null && this.loaded.onStateChanged(stateSet);
    }
}
