/*
 * Gives out one shared CornerShape per size step, each built once when the class loads, so every
 * caller of a getter receives the same instance. The dp sizes rise in steps of 4 up to large
 * increased at 20, then go to 28, 32 and 48. FULL uses a percentage instead of a dp size.
 */
package unnamed;

/**
 * The theme's default corner shapes: rounded rectangles from 4 dp (extra small) to 48 dp (extra
 * extra large), and the fully rounded shape.
 */
public final class ShapeDefaults {
    /**
     * INSTANCE is the only object, because the constructor is private; the shapes are static, so
     * they are shared no matter which reference is used.
     */
    public static final ShapeDefaults INSTANCE = new ShapeDefaults();
    private static final CornerShape EXTRA_SMALL = new CornerShape(CornerSizeHolder.dp(4.0f));
    private static final CornerShape SMALL = new CornerShape(CornerSizeHolder.dp(8.0f));
    private static final CornerShape MEDIUM = new CornerShape(CornerSizeHolder.dp(12.0f));
    private static final CornerShape LARGE = new CornerShape(CornerSizeHolder.dp(16.0f));
    private static final CornerShape LARGE_INCREASED = new CornerShape(CornerSizeHolder.dp(20.0f));
    private static final CornerShape EXTRA_LARGE = new CornerShape(CornerSizeHolder.dp(28.0f));
    private static final CornerShape EXTRA_LARGE_INCREASED = new CornerShape(CornerSizeHolder.dp(32.0f));
    private static final CornerShape EXTRA_EXTRA_LARGE = new CornerShape(CornerSizeHolder.dp(48.0f));
    /**
     * A percentage scales with the shape's own size, unlike the fixed dp sizes above.
     */
    private static final CornerShape FULL = new CornerShape(CornerSizeHolder.percent(50));

    private ShapeDefaults() {
    }

    public final CornerShape getExtraSmall() {
        return EXTRA_SMALL;
    }

    public final CornerShape getSmall() {
        return SMALL;
    }

    public final CornerShape getMedium() {
        return MEDIUM;
    }

    public final CornerShape getLarge() {
        return LARGE;
    }

    public final CornerShape getLargeIncreased() {
        return LARGE_INCREASED;
    }

    public final CornerShape getExtraLarge() {
        return EXTRA_LARGE;
    }

    public final CornerShape getExtralargeIncreased() {
        return EXTRA_LARGE_INCREASED;
    }

    public final CornerShape getExtraExtraLarge() {
        return EXTRA_EXTRA_LARGE;
    }

    /** Corners of half the shorter side: a circle or a pill. */
    public static CornerShape getFull() {
        return FULL;
    }
}
