package unnamed;

import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * The composition locals text measuring reads: the font resolver, the density and the layout
 * direction.
 */
public final class LocalValues {
    /** The font resolver; by default the platform's system families. */
    public static final EffectHandle FONT_PARAMS = new EffectHandle(() -> new FontFamily2.PlatformResolver());
    /** The layout direction of the compose view (androidx.compose.ui.unit.LayoutDirection). */
    public static final EffectHandle LAYOUT_DIRECTION = new EffectHandle(CompositionLocalsKt.getLocalLayoutDirection());

    private LocalValues() {
    }

    public static EffectHandle fontParams() {
        return FONT_PARAMS;
    }

    public static EffectHandle fontSpec() {
        return Locals.getLocalDensity();
    }

    public static EffectHandle layoutDirection() {
        return LAYOUT_DIRECTION;
    }
}
