package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Makes the node that shows ripples for the interactions of a source.
 */
public final class PainterFactory {
    private PainterFactory() {
    }

    public static PainterSession createNode(InteractionSource interactionSource, boolean bounded, float radius, SizeProvider color, Function0 rippleAlpha) {
        return new RippleNode(interactionSource, bounded, radius, color, rippleAlpha);
    }

    /**
     * Tracks the press interactions of the source while attached; the ripple color and alpha are
     * read from the providers when drawn.
     */
    public static final class RippleNode extends BuilderBase.Applier implements PainterSession {
        public final InteractionSource interactionSource;
        public final boolean bounded;
        public final float radius;
        public final SizeProvider color;
        public final Function0 rippleAlpha;

        RippleNode(InteractionSource interactionSource, boolean bounded, float radius, SizeProvider color, Function0 rippleAlpha) {
            this.interactionSource = interactionSource;
            this.bounded = bounded;
            this.radius = radius;
            this.color = color;
            this.rippleAlpha = rippleAlpha;
        }
    }
}
