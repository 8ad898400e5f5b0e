package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * The parameters before a node was measured: density and font scale 1, left to right, and an
 * unspecified size (both halves NaN).
 */
public final class EmptyDrawParams implements DrawParams {
    public static final EmptyDrawParams INSTANCE = new EmptyDrawParams();
    private static final FontSpec UNIT_DENSITY = new FontSpec() {
        @Override
        public float getDensity() {
            return 1.0f;
        }

        @Override
        public float getFontScale() {
            return 1.0f;
        }
    };

    private EmptyDrawParams() {
    }

    @Override
    public FontSpec getDensity() {
        return UNIT_DENSITY;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return LayoutDirection.Ltr;
    }

    @Override
    public long getSize() {
        return 0x7fc000007fc00000L;
    }
}
