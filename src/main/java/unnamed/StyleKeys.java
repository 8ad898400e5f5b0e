package unnamed;

/**
 * Composition locals of ripple styling.
 */
public final class StyleKeys {
    public static final EffectHandle LOCAL_STYLE_HOLDER = CompositionLocalKt.createEffectHandleFromBlock(StyleKeys::noStyleHolder);

    private StyleKeys() {
    }

    public static StyleHolder noStyleHolder() {
        return null;
    }

    /** The ripple configuration; null turns ripples off. */
    public static EffectHandle getLocalStyleHolder() {
        return LOCAL_STYLE_HOLDER;
    }
}
