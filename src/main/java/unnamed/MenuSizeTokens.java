package unnamed;

/**
 * Sizes of menu items, in dp: item height, icon size and the space beside icons.
 */
public final class MenuSizeTokens {
    public static final MenuSizeTokens INSTANCE = new MenuSizeTokens();

    private MenuSizeTokens() {
    }

    public final float getItemHeight() {
        return Dp.of(48.0f);
    }

    public final float getIconSize() {
        return Dp.of(24.0f);
    }

    public final float getIconSpacing() {
        return Dp.of(12.0f);
    }
}
