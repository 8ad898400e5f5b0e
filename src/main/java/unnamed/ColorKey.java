package unnamed;

/**
 * The color content (text, icons) takes where nothing sets one: the local surfaces provide it
 * for their content. Black by default.
 */
public final class ColorKey {
    public static final EffectHandle LOCAL_CONTENT_COLOR = CompositionLocalKt.compositionLocalOf$default(null, ColorKey::defaultContentColor, 1, null);

    private ColorKey() {
    }

    public static Color2 defaultContentColor() {
        return Color2.box(Color2.Companion.getBlack());
    }

    public static EffectHandle getLocal() {
        return LOCAL_CONTENT_COLOR;
    }

    public static EffectHandle getLocalColor() {
        return LOCAL_CONTENT_COLOR;
    }

    public static EffectHandle getLocalContentColor() {
        return LOCAL_CONTENT_COLOR;
    }
}
