/*
 * Gives fixed extra small button sizes through the single INSTANCE: 12 dp corners, a 4 dp icon
 * inset and a 32 dp shape height.
 */
package unnamed;

/**
 * Tokens of extra small buttons, in dp.
 */
public final class ExtraSmallButtonTokens {
    public static final ExtraSmallButtonTokens INSTANCE = new ExtraSmallButtonTokens();

    private ExtraSmallButtonTokens() {
    }

    public final float getCornerSize() {
        return Dp.of(12.0f);
    }

    public final float getIconInset() {
        return Dp.of(4.0f);
    }

    public final float getShapeHeight() {
        return Dp.of(32.0f);
    }
}
