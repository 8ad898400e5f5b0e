/*
 * Reads a context's density and font scale and returns them as a FontSpec.
 */
package unnamed;

import android.content.Context;

/**
 * The density and font scale of a context's resources.
 */
public final class FontResolver {
    private FontResolver() {
    }

    public static FontSpec resolve(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float fontScale = context.getResources().getConfiguration().fontScale;
        // Both values are read once, at call time, so a later configuration change does not reach
        // the returned spec.
        return new FontSpec() {
            @Override
            public float getDensity() {
                return density;
            }

            @Override
            public float getFontScale() {
                return fontScale;
            }
        };
    }
}
