/*
 * Draws a stroke of a width read from sizeProvider along the inside of an outline, which is a
 * Rectangle, a RoundRect or a Generic path, using a brush. update stores the width provider and
 * builds a drawing lambda for the outline kind only when the brush or outline differ from the
 * cached ones, or when no lambda exists yet. It then runs that lambda, translated by a packed
 * offset when one is given. The lambdas capture geometry once but call sizeProvider on every draw,
 * so a width change needs no rebuild. The RoundRect path case and the Generic case both use
 * sharedPath, a single lazily created path reused across rebuilds.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.graphics.Color;
import kotlin.Unit;

public final class ContentPainter
{
    public Brush2 brush;
    public Outline2 painterSource;
    public Function1 cachedDrawer;
    public Function0 sizeProvider;
    public PathWrapper sharedPath;

    /**
     * When bit 0x20 of mask is set, the given paintOffset is ignored and AlignmentKey's
     * unspecified value is used instead, so update draws without translation; marker is not read.
     */
    public static void update$default(ContentPainter painter, DrawScopeUtils drawScope, Function0 size, Brush2 brush,
            Function0 paintProvider, Outline2 source, long paintOffset, int mask, Object marker)
    {
        painter.update(drawScope, size, brush, paintProvider, source,
                (mask & 0x20) != 0 ? AlignmentKey.Companion.getUnspecified() : paintOffset);
    }

    public final void update(
            DrawScopeUtils drawScope, Function0 size, Brush2 brush, Function0 paintProvider, Outline2 source, long paintOffset)
    {
        // Stored before the cache check, so an existing drawer picks up a new width provider
        // without being rebuilt.
        this.sizeProvider = size;
        // The drawer is only rebuilt when brush or outline changed
        if (!Objects2.equal(brush, this.brush) || !Objects2.equal(source, this.painterSource) || this.cachedDrawer == null)
        {
            // Stored first so the next call compares against this brush and outline.
            this.brush = brush;
            this.painterSource = source;
            Function1 drawer;
            if (source instanceof Outline2.Generic)
            {
                drawer = this.createRectPainter(brush, paintProvider, (Outline2.Generic) source);
            }
            else if (source instanceof Outline2.RoundRect)
            {
                drawer = this.createBrushPainter(brush, (Outline2.RoundRect) source);
            }
            else
            {
                // Any other outline kind goes to ImpossibleCase.fail. If that returns, nothing is
                // drawn and cachedDrawer keeps its previous value, while brush and painterSource
                // already hold the new ones.
                if (!(source instanceof Outline2.Rectangle))
                {
                    ImpossibleCase.fail();
                    return;
                }

                drawer = this.createSimplePainter(brush, (Outline2.Rectangle) source);
            }

            this.cachedDrawer = drawer;
        }
        // An unspecified offset draws in place with no change to the transform.
        if (AlignmentKey.isSame(paintOffset, AlignmentKey.Companion.getUnspecified()))
        {
            this.cachedDrawer.invoke(drawScope);
            return;
        }
        // The offset holds x as float bits in the high 32 bits and y in the low 32 bits.
        float offsetX = Float.intBitsToFloat((int) (paintOffset >> 32));
        float offsetY = Float.intBitsToFloat((int) (0xffffffffL & paintOffset));
        // For example, an offset of (10, 4) moves drawing 10 right and 4 down. The finally block
        // moves it back by (-10, -4) even if the drawer throws, so later drawing on the same scope
        // is not shifted.
        drawScope.getDrawContext().getTransform().translate(offsetX, offsetY);

        try
        {
            this.cachedDrawer.invoke(drawScope);
        }
        finally
        {
            drawScope.getDrawContext().getTransform().translate(-offsetX, -offsetY);
        }
    }

    /**
     * Creates the path on first use and returns the same instance afterwards; callers reset or
     * rebuild its contents themselves.
     */
    public final PathWrapper getSharedPath()
    {
        PathWrapper builder = this.sharedPath;
        if (builder == null)
        {
            builder = PathUtils.newPathBuilder();
            this.sharedPath = builder;
        }
        return builder;
    }

    /**
     * The rectangle is read once here; drawRect reads the stroke width on each draw.
     */
    public final Function1 createSimplePainter(Brush2 brush, Outline2.Rectangle outline)
    {
        Rect2 rect = outline.getRect();
        return given -> drawRect(this, rect, brush, (DrawScopeUtils) given);
    }

    /**
     * Simple round rects are drawn directly by drawRoundedBorder; all others get a path that
     * OutlineUtils builds into sharedPath. cachedStrokeWidth starts at NaN, and NaN compares
     * unequal to every float, so the first draw always builds the path. cachedPath then carries
     * the built path from one draw to the next.
     */
    public final Function1 createBrushPainter(Brush2 brush, Outline2.RoundRect outline)
    {
        RoundedBounds roundRect = outline.getRoundRect();
        if (RoundRectUtils.isSimple(roundRect))
        {
            return given -> drawRoundedBorder(this, roundRect, brush, (DrawScopeUtils) given);
        }
        PathWrapper path = this.getSharedPath();
        FloatBox cachedStrokeWidth = new FloatBox();
        cachedStrokeWidth.value = Float.NaN;
        MutableHolder cachedPath = new MutableHolder();
        return given -> drawOutline(this, roundRect, cachedStrokeWidth, cachedPath, path, brush, (DrawScopeUtils) given);
    }

    /**
     * Builds in sharedPath the outline's bounds with the outline removed, which drawScaled later
     * draws with the clear flag. It also fixes the layer size from the bounds.
     */
    public final Function1 createRectPainter(Brush2 brush, Function0 paintProvider, Outline2.Generic outline)
    {
        Rect2 bounds = outline.getPath().getBounds();
        float shortestSide = bounds.getShortestSide();
        PathWrapper path = this.getSharedPath();
        path.reset();
        PathWrapper.addRect$default(path, bounds, null, 2, null);
        // Operation 0 is the difference: the outline is cut out of its bounds.
        path.addPath(path, outline.getPath(), 0);
        // Rounds up so that fractional edges fit: bounds from left 0.5 to right 10.7 span 10.2,
        // which gives a width of 11.
        int width = (int) (float) Math.ceil(bounds.getRight() - bounds.getLeft());
        // width in the high 32 bits, height in the low 32 bits
        long textureSize = PixelConverter.fromBits((int) (float) Math.ceil(bounds.getBottom() - bounds.getTop()) & 0xffffffffL | (long) width << 32);
        return given -> drawClipped(this, shortestSide, outline, brush, paintProvider, bounds, textureSize, path, (DrawScopeUtils) given);
    }

    /**
     * Draws the rectangle's inner stroke. When stroke s is at most half the shortest side, the
     * top-left moves in by s/2 and the size shrinks by s, so a stroke centred on that smaller
     * rectangle reaches exactly the original edges. For a 100 by 50 rectangle at the origin with s
     * = 4, the stroke is centred on a rect at (2, 2) of size 96 by 46. With s = 30, 60 exceeds 50,
     * so the whole rectangle is drawn with DefaultPlaceholder instead of a Stroke.
     */
    public static Unit drawRect(ContentPainter painter, Rect2 rect, Brush2 brush, DrawScopeUtils drawScope)
    {
        Function0 sizeProvider = painter.sizeProvider;
        float strokeWidth = MathUtils.clampMin(((Number) sizeProvider.invoke()).floatValue(), 0.0F);
        // A stroke wider than half the shortest side fills the whole rect
        boolean filled = strokeWidth * 2.0F > rect.getShortestSide();
        long topLeft;
        if (filled)
        {
            topLeft = rect.getTopLeft();
        }
        else
        {
            float left = rect.getLeft();
            float halfStroke = strokeWidth / 2.0F;
            float top = rect.getTop() + halfStroke;
            long leftBits = Float.floatToRawIntBits(left + halfStroke);
            // The x bits go into the high 32 bits and the y bits into the low 32, the same packing
            // that update decodes.
            topLeft = AlignmentKey.fromBits(Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32);
        }

        long size;
        if (filled)
        {
            size = rect.getSize();
        }
        else
        {
            float width = rect.getRight() - rect.getLeft() - strokeWidth;
            float height = rect.getBottom() - rect.getTop() - strokeWidth;
            long widthBits = Float.floatToRawIntBits(width);
            size = FloatSize.fromBits(0xffffffffL & Float.floatToRawIntBits(height) | widthBits << 32);
        }

        DrawScopeUtils.drawRect$default(drawScope, brush, topLeft, size, 0.0F,
                filled ? DefaultPlaceholder.INSTANCE : new Stroke(strokeWidth, 0.0F, 0, 0, null, 30, null), null, 0, 104, null);
        return Unit.INSTANCE;
    }

    /**
     * Strokes wider than half the shortest side fill the whole path. Otherwise drawScaled draws
     * the stroke into layer at size textureSize, and the layer is then drawn. The scope is first
     * moved to the bounds' top-left, and the finally block moves it back even if drawing fails.
     */
    public static Unit drawClipped(ContentPainter painter, float shortestSide, Outline2.Generic outline, Brush2 brush,
            Function0 paintProvider, Rect2 bounds, long textureSize, PathWrapper maskPath, DrawScopeUtils drawScope)
    {
        Function0 sizeProvider = painter.sizeProvider;
        float strokeWidth = MathUtils.clampMin(((Number) sizeProvider.invoke()).floatValue(), 0.0F);
        if (2.0F * strokeWidth > shortestSide)
        {
            DrawScopeUtils.drawPath$default(drawScope, outline.getPath(), brush, 0.0F, null, null, 0, 60, null);
        }
        else
        {
            PaintHolder layer = (PaintHolder) paintProvider.invoke();
            layer.setColor(Color.BLACK);
            float left = bounds.getLeft();
            float top = bounds.getTop();
            drawScope.getDrawContext().getTransform().translate(left, top);

            try
            {
                drawScope.withClipPath(layer, textureSize, given -> drawScaled(bounds, outline, brush, strokeWidth, maskPath, (DrawScopeUtils) given));
                drawScope.drawLayer(layer);
            }
            finally
            {
                drawScope.getDrawContext().getTransform().translate(-left, -top);
            }

        }
        return Unit.INSTANCE;
    }

    /**
     * Translates by minus the bounds' origin so that path coordinates map onto the layer's origin.
     * The outline is stroked at twice the width because a stroke is centred on its path, so the
     * half inside the outline is strokeWidth wide. maskPath, the bounds with the outline cut out,
     * is then drawn with the clear blend flag.
     */
    public static final Unit drawScaled(Rect2 bounds, Outline2.Generic outline, Brush2 brush, float strokeWidth, PathWrapper maskPath, DrawScopeUtils drawScope)
    {
        float offsetX = -bounds.getLeft();
        float offsetY = -bounds.getTop();
        drawScope.getDrawContext().getTransform().translate(offsetX, offsetY);

        try
        {
            DrawScopeUtils.drawPath$default(drawScope, outline.getPath(), brush, 0.0F, new Stroke(strokeWidth * 2.0F, 0.0F, 0, 0, null, 30, null), null, 0, 52, null);
            // Scales by (w + 1) / w about the centre, which grows the mask by exactly one unit per
            // axis: a 100 by 50 layer gives factors of 1.01 and 1.02, and so 101 by 51.
            float scaleX = (Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) + 1.0F) / Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
            float scaleY = (Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) + 1.0F) / Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
            long centerOffset = drawScope.getCenterOffset();
            CanvasContext context = drawScope.getDrawContext();
            // The scale is confined between save and restore. end runs before restore in the
            // finally block, so neither the scale nor the open canvas section outlasts an
            // exception.
            long transformToken = context.save();
            context.getCanvas().begin();

            try
            {
                context.getTransform().scale(scaleX, scaleY, centerOffset);
                DrawScopeUtils.drawPath$default(drawScope, maskPath, brush, 0.0F, null, null, BlendFlags.Companion.getClear(), 28, null);
            }
            finally
            {
                context.getCanvas().end();
                context.restore(transformToken);
            }

        }
        finally
        {
            drawScope.getDrawContext().getTransform().translate(-offsetX, -offsetY);
        }

        return Unit.INSTANCE;
    }

    /**
     * Draws the border from a path that OutlineUtils builds into the shared path. With a width of
     * 2.0, the first draw builds the path and sets cachedStrokeWidth to 2.0. A second draw at 2.0
     * reuses cachedPath, and a draw at 3.0 rebuilds it. simpleStroke, true when twice the width
     * exceeds the height, is passed to the builder.
     */
    public static Unit drawOutline(ContentPainter painter, RoundedBounds roundRect, FloatBox cachedStrokeWidth, MutableHolder cachedPath,
            PathWrapper paint, Brush2 brush, DrawScopeUtils drawScope)
    {
        Function0 sizeProvider = painter.sizeProvider;
        float widthFactor = MathUtils.clampMin(((Number) sizeProvider.invoke()).floatValue(), 0.0F);
        boolean simpleStroke = 2.0F * widthFactor > roundRect.getHeight();
        // The outline path is only rebuilt when the stroke width changed
        if (cachedStrokeWidth.value != widthFactor)
        {
            cachedPath.value = OutlineUtils.build(paint, roundRect, widthFactor, simpleStroke);
            cachedStrokeWidth.value = widthFactor;
        }

        Object outlinePath = cachedPath.value;
        DrawScopeUtils.drawPath$default(drawScope, (PathWrapper) outlinePath, brush, 0.0F, null, null, 0, 60, null);
        return Unit.INSTANCE;
    }

    /**
     * Chooses one of three ways to draw the inner border of a simple round rect. centerOffset
     * holds the top-left corner radius, with x in the high bits. For a 100 by 40 rect with radius
     * 10: a stroke of 24 gives 48 > 40, so the whole round rect is drawn with no stroke style. A
     * stroke of 4 with radius 10 (not below 2) is drawn centred on a rect inset by 2, of size 96
     * by 36. A stroke of 4 with radius 1 takes the clipping branch.
     */
    public static Unit drawRoundedBorder(ContentPainter painter, RoundedBounds roundRect, Brush2 brush, DrawScopeUtils drawScope)
    {
        Function0 sizeProvider = painter.sizeProvider;
        float strokeWidth = MathUtils.clampMin(((Number) sizeProvider.invoke()).floatValue(), 0.0F);
        float halfStroke = strokeWidth / 2.0F;
        boolean simpleStroke = 2.0F * strokeWidth > roundRect.getHeight();
        long centerOffset = roundRect.getTopLeftCornerRadius();

        Stroke style
                = new Stroke(strokeWidth, 0.0F, 0, 0, null, 30, null);
        if (simpleStroke)
        {
            float left = roundRect.getLeft();
            float top = roundRect.getTop();
            long leftBits = Float.floatToRawIntBits(left);
            long topLeft = AlignmentKey.fromBits(Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32);
            float width = roundRect.getWidth();
            float height = roundRect.getHeight();
            long widthBits = Float.floatToRawIntBits(width);
            DrawScopeUtils.drawRoundRect$default(drawScope, brush, topLeft,
                    FloatSize.fromBits(Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32), centerOffset, 0.0F,
                    null, null, 0, 240, null);
        }
        else if (Float.intBitsToFloat((int) (centerOffset >> 32)) < halfStroke)
        {
            // Used when the corner radius is below half the stroke. A rect inset by the full
            // stroke, 4, 4, 96, 36 for the 100 by 40 example, goes to clipRect with the
            // SlotConstants first operation. The full round rect is drawn inside save and restore,
            // so the clip is dropped afterwards.
            float eraseLeft = roundRect.getLeft() + strokeWidth;
            float eraseTop = roundRect.getTop() + strokeWidth;
            float eraseRight = roundRect.getRight() - strokeWidth;
            float eraseBottom = roundRect.getBottom() - strokeWidth;
            int operation = SlotConstants.Companion.getFirst();
            CanvasContext context = drawScope.getDrawContext();
            long transformToken = context.save();
            context.getCanvas().begin();

            try
            {
                context.getTransform().clipRect(eraseLeft, eraseTop, eraseRight, eraseBottom, operation);
                float left = roundRect.getLeft();
                float top = roundRect.getTop();
                long topLeft = AlignmentKey.fromBits((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
                float width = roundRect.getWidth();
                float height = roundRect.getHeight();
                long widthBits = Float.floatToRawIntBits(width);
                DrawScopeUtils.drawRoundRect$default(drawScope, brush, topLeft,
                        FloatSize.fromBits(0xffffffffL & Float.floatToRawIntBits(height) | widthBits << 32), centerOffset, 0.0F,
                        null, null, 0, 240, null);
            }
            finally
            {
                context.getCanvas().end();
                context.restore(transformToken);
            }

        }
        else
        {
            // The corner radius passed on is OutlineUtils.radiusOf of the original radius and half
            // the stroke, for this rectangle inset by that half.
            float left = roundRect.getLeft() + halfStroke;
            float top = roundRect.getTop() + halfStroke;
            long topLeft = AlignmentKey.fromBits((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
            float width = roundRect.getWidth() - strokeWidth;
            float height = roundRect.getHeight() - strokeWidth;
            long widthBits = Float.floatToRawIntBits(width);
            DrawScopeUtils.drawRoundRect$default(drawScope, brush, topLeft,
                    FloatSize.fromBits(Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32),
                    OutlineUtils.radiusOf(centerOffset, halfStroke), 0.0F, style, null, 0, 208, null);
        }

        return Unit.INSTANCE;
    }

}
