package unnamed;

/**
 * Sizes in menus, in dp: the leading and trailing icon sizes and the space between groups.
 */
public final class MenuSizeTokens {
    public static final MenuSizeTokens INSTANCE = new MenuSizeTokens();

    private MenuSizeTokens() {
    }

    public final float getLeadingIconSize() {
        return Dp.of(48.0f);
    }

    public final float getTrailingIconSize() {
        return Dp.of(24.0f);
    }

    public final float getGroupSpacing() {
        return Dp.of(12.0f);
    }
}
