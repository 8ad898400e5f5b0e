/*
 * Holds one ResolvedStyle built when the class loads; getDefaultStyle returns that same object on
 * every call.
 */
package unnamed;

/**
 * The ripple alphas of material themes.
 */
public final class StyleDefaults {
    public static final StyleDefaults INSTANCE = new StyleDefaults();
    private static final ResolvedStyle DEFAULT_STYLE = new ResolvedStyle(0.16f, 0.1f, 0.08f, 0.1f);

    private StyleDefaults() {
    }

    public final ResolvedStyle getDefaultStyle() {
        return DEFAULT_STYLE;
    }
}
