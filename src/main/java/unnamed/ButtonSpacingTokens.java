/*
 * One shared instance gives the leading and trailing content padding of a button, both 24 dp,
 * converted through Dp.of.
 */
package unnamed;

/**
 * Horizontal padding of button content, in dp.
 */
public final class ButtonSpacingTokens {
    public static final ButtonSpacingTokens INSTANCE = new ButtonSpacingTokens();

    private ButtonSpacingTokens() {
    }

    public final float getLeadingSpace() {
        return Dp.of(24.0f);
    }

    public final float getTrailingSpace() {
        return Dp.of(24.0f);
    }
}
