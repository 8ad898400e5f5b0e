/*
 * Fixed dimension tokens for large buttons, read through the single INSTANCE; each getter passes
 * its constant through Dp.of on every call rather than storing it.
 */
package unnamed;

/**
 * Tokens of large buttons, in dp.
 */
public final class LargeButtonTokens {
    public static final LargeButtonTokens INSTANCE = new LargeButtonTokens();

    private LargeButtonTokens() {
    }

    public final float getContainerHeight() {
        return Dp.of(96.0f);
    }

    public final float getLeadingSpace() {
        // Leading space, trailing space and trailing padding all share 48.
        return Dp.of(48.0f);
    }

    public final float getTrailingSpace() {
        return Dp.of(48.0f);
    }

    public final float getTrailingPadding() {
        return Dp.of(48.0f);
    }

    public final float getTonalShapeInset() {
        return Dp.of(12.0f);
    }
}
