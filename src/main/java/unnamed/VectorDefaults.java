package unnamed;

/**
 * Defaults of vector graphics: paths fill by the non-zero rule (0; 1 is even-odd).
 */
public final class VectorDefaults {
    public static final int FILL_TYPE_NON_ZERO = 0;
    public static final int FILL_TYPE_EVEN_ODD = 1;

    private VectorDefaults() {
    }

    public static int getDefaultFillType() {
        return FILL_TYPE_NON_ZERO;
    }
}
