/*
 * Modifier node that keeps a delegated painter session attached only while a style holder is
 * present among the composition locals. onAttach and onObservedReadsChanged both run updatePainter
 * through ObserverRegistry.observeReads. updatePainter attaches a session when the holder appears
 * and detaches it when the holder is gone. attachPainter builds the session from the constructor
 * values plus a size provider and a style block, and both consult the locals each time they are
 * called. activePainterSession is the only state that attach and detach share.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class PainterNode extends BaseModifierNode implements CompositionLocalConsumerNode, ObserverModifierNode, PainterSession {
    public PainterSession activePainterSession;
    public final InteractionSource contentSource;
    public final boolean clipToBounds;
    public final float scale;
    public final SizeProvider sizeProvider;

    public PainterNode(InteractionSource contentSource, boolean clipToBounds, float scale, SizeProvider sizeProvider) {
        this.contentSource = contentSource;
        this.clipToBounds = clipToBounds;
        this.scale = scale;
        this.sizeProvider = sizeProvider;
    }

    @Override
    public void onAttach() {
        invalidatePainter();
    }

    @Override
    public void onObservedReadsChanged() {
        invalidatePainter();
    }

    public static final SizeProvider access$getSizeProvider(PainterNode painterNode) {
        return painterNode.sizeProvider;
    }

    public final void attachPainter() {
        SizeProvider resolvedProvider = new SizeProvider() {
            @Override
            public final long provide() {
                // Own value first, then the one held by the local style, then the local color
                long value = PainterNode.access$getSizeProvider(PainterNode.this).provide();
                // Any value other than 16 from the node's own provider is used directly; only 16
                // falls through to the locals.
                if (value != 16L) {
                    return value;
                }
                StyleHolder styleHolder = (StyleHolder) CompositionLocalReader.readLocal(PainterNode.this, StyleKeys.getLocalStyleHolder());
                return (styleHolder == null || styleHolder.getColor() == 16L) ? ((Color2) CompositionLocalReader.readLocal(PainterNode.this, ColorKey.getLocalColor())).getValue() : styleHolder.getColor();
            }
        };
        Function0 styleBlock = () -> resolveStyle(this);
        // The delegated node is kept so that detachPainter can undelegate that same instance.
        this.activePainterSession = delegate(PainterFactory.createNode(this.contentSource, this.clipToBounds, this.scale, resolvedProvider, styleBlock));
    }

    public final void detachPainter() {
        PainterSession painterSession = this.activePainterSession;
        // With no session this does nothing beyond clearing the field, so calling detach twice is
        // harmless.
        if (painterSession != null) {
            undelegate(painterSession);
        }
        this.activePainterSession = null;
    }

    public final void invalidatePainter() {
        ObserverRegistry.observeReads(this, () -> updatePainter(this));
    }

    public static Unit updatePainter(PainterNode painterNode) {
        // No holder detaches, and a holder with no session attaches. A holder with a session
        // already attached changes nothing, so later style changes reach the session only through
        // the style block and size provider, never by rebuilding it.
        if (CompositionLocalReader.readLocal(painterNode, StyleKeys.getLocalStyleHolder()) == null) {
            painterNode.detachPainter();
        } else if (painterNode.activePainterSession == null) {
            painterNode.attachPainter();
        }
        return Unit.INSTANCE;
    }

    public static ResolvedStyle resolveStyle(PainterNode painterNode) {
        StyleHolder styleHolder = (StyleHolder) CompositionLocalReader.readLocal(painterNode, StyleKeys.getLocalStyleHolder());
        if (styleHolder != null) {
            ResolvedStyle resolvedStyle = styleHolder.getStyle();
            if (resolvedStyle != null) {
                return resolvedStyle;
            }
        }
        // Used when the holder is absent or holds a null style.
        return StyleDefaults.INSTANCE.getDefaultStyle();
    }

    public PainterNode(InteractionSource contentSource, boolean clipToBounds, float scale, SizeProvider sizeProvider, DefaultConstructorMarker marker) {
        this(contentSource, clipToBounds, scale, sizeProvider);
    }
}
