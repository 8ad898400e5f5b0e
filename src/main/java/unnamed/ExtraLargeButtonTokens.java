/*
 * Gives fixed extra large button sizes through the single INSTANCE: a 136 dp container, 40 dp and
 * 32 dp icons, and 64 dp space before and after the content.
 */
package unnamed;

/**
 * Tokens of extra large buttons, in dp.
 */
public final class ExtraLargeButtonTokens {
    public static final ExtraLargeButtonTokens INSTANCE = new ExtraLargeButtonTokens();

    private ExtraLargeButtonTokens() {
    }

    public final float getContainerHeight() {
        return Dp.of(136.0f);
    }

    public final float getIconSize() {
        return Dp.of(40.0f);
    }

    public final float getIconSmallSize() {
        return Dp.of(32.0f);
    }

    public final float getLeadingSpace() {
        return Dp.of(64.0f);
    }

    public final float getTrailingSpace() {
        return Dp.of(64.0f);
    }
}
