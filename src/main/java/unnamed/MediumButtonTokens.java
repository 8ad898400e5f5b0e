/*
 * Fixed sizes for medium buttons, as dp values from Dp.of: a container height of 56 and an icon
 * padding of 8.
 */
package unnamed;

/**
 * Tokens of medium buttons, in dp.
 */
public final class MediumButtonTokens {
    public static final MediumButtonTokens INSTANCE = new MediumButtonTokens();

    private MediumButtonTokens() {
    }

    public final float getContainerHeight() {
        return Dp.of(56.0f);
    }

    public final float getIconPadding() {
        return Dp.of(8.0f);
    }
}
