/*
 * Draws a background of a solid color and an optional brush, either as a plain rectangle or filled
 * into an outline the painter builds for the current size and layout direction. The outline is
 * cached and rebuilt only when size, direction or painter changes. The rebuild runs under
 * observation, so when state it read changes, onObservedReadsChanged drops the cache and
 * invalidates drawing. computeOutline hands its result back through pendingOutline.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;

/** Node that draws a painter. */
public final class PainterNode2
    extends BuilderBase.Applier
    implements ScreenEventListener,
        LayoutAwareNode,
        DensityAware {
    public long color;
    public Brush2 brush;
    public float alpha;
    public ResultFactory painter;
    public boolean opaque;

    /**
     * Set only by computeOutline, and obtainOutline clears it right after observe returns.
     */
    public Outline2 pendingOutline;
    public boolean attached;

    public long cachedSize;
    public Outline2 cachedOutline;
    public LayoutDirection cachedLayoutDirection;
    public ResultFactory cachedPainter;

    /**
     * Runs inside the observed block, so the state the painter reads while building the outline is
     * what later triggers onObservedReadsChanged.
     */
    public static Unit computeOutline(PainterNode2 node, ActivityCallback callback) {
        node.pendingOutline = node.painter.createResult(callback.getSize(), callback.getLayoutDirection(), callback);
        return Unit.INSTANCE;
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public void onObservedReadsChanged() {
        // remove the cached outline information
        cachedSize = FloatSize.Companion.getUnspecified();
        cachedLayoutDirection = null;
        cachedOutline = null;
        cachedPainter = null;

        // invalidate the draw node that is caching the previous version of the draw instructions
        DrawInvalidation.invalidate(this);
    }

    @Override
    public void applySemantics(SemanticsPropertyReceiver drawContext) {
        DrawHelper.applyShape(drawContext, painter);
    }

    @Override
    public void handleEvent(ActivityCallback callback) {
        // Reference comparison: only the rectangle painter instance itself skips building an
        // outline.
        if (painter == Painters.rectangle()) {
            drawWithoutOutline(callback);
        } else {
            drawWithOutline(callback);
        }

        callback.onFinished();
    }

    public final void drawWithoutOutline(ActivityCallback callback) {
        // A transparent color skips the fill and a null brush skips the brush pass; with both set,
        // the brush is drawn over the color using alpha.
        if (!Color2.isSame(color, Color2.Companion.transparent())) {
            DrawScopeUtils.drawRectWithDefaults(callback, color, 0L, 0L, 0.0f, null, null, 0, 126, null);
        }
        if (brush != null) {
            DrawScopeUtils.drawRect$default(callback, brush, 0L, 0L, alpha, null, null, 0, 118, null);
        }
    }

    public final void drawWithOutline(ActivityCallback callback) {
        Outline2 outline = obtainOutline(callback);
        // draw outline
        if (!Color2.isSame(color, Color2.Companion.transparent())) {
            PainterDrawer.fillOutlineWithColor(callback, outline, color, 0.0f, null, null, 0, 60, null);
        }
        if (brush != null) {
            PainterDrawer.fillOutlineWithBrush(callback, outline, brush, alpha, null, null, 0, 56, null);
        }
    }

    public final Outline2 obtainOutline(ActivityCallback callback) {
        Outline2 outline;
        // Size and direction are compared by value and the painter with Objects2.areEqual, and any
        // mismatch rebuilds the outline.
        boolean invalidateCache =
                callback.getSize() != cachedSize ||
                callback.getLayoutDirection() != cachedLayoutDirection ||
                !Objects2.areEqual(cachedPainter, painter);

        if (invalidateCache) {
            ObserverRegistry.observe(this, () -> {
                return computeOutline(this, callback);
            });
            // pendingOutline is read and cleared at once, so an old outline is not left behind for
            // a later rebuild.
            outline = pendingOutline;
            pendingOutline = null;
        } else {
            outline = cachedOutline;
        }
        // Update the cache
        cachedOutline = outline;
        cachedSize = callback.getSize();
        cachedLayoutDirection = callback.getLayoutDirection();
        cachedPainter = painter;
        return outline;
    }

    public final void setColor(long color) {
        this.color = color;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final ResultFactory getPainter() {
      return this.painter;
    }

    public final void setPainter(ResultFactory painter) {
      this.painter = painter;
    }

    public final void setBrush(Brush2 brush) {
        this.brush = brush;
    }

    public PainterNode2(long color, Brush2 brush, float alpha, ResultFactory painter) {
        this.color = color;
        this.brush = brush;
        this.alpha = alpha;
        this.painter = painter;
        // Starting unspecified keeps the empty cache from matching a measured size on the first
        // draw.
        cachedSize = FloatSize.Companion.getUnspecified();
    }

    /**
     * Delegates unchanged; the marker only gives this constructor its own signature.
     */
    public PainterNode2(long color, Brush2 brush, float alpha, ResultFactory painter, DefaultConstructorMarker marker) {
        this(color, brush, alpha, painter);
    }
}
