package unnamed;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

/**
 * The platform's composition locals, read as the types of this code.
 */
public final class Locals {
    /** The density of the compose view, read as a FontSpec. */
    public static final EffectHandle LOCAL_DENSITY = new EffectHandle(CompositionLocalsKt.getLocalDensity()) {
        @Override
        public Object read(Object value) {
            Density density = (Density) value;
            return new FontSpec() {
                @Override
                public float getDensity() {
                    return density.getDensity();
                }

                @Override
                public float getFontScale() {
                    return density.getFontScale();
                }
            };
        }
    };

    private Locals() {
    }

    public static EffectHandle getLocalDensity() {
        return LOCAL_DENSITY;
    }
}
