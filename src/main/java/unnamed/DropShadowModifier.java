package unnamed;

/**
 * prepareShadowImage builds the shadow image and drawShadow draws it. drawShadow does nothing
 * while shadowImage is null.
 */
public final class DropShadowModifier extends DrawModifierBase {
    public CompositeShaderBrush cachedBrush;
    public final DpOffset offset;
    public final ShadowPaint shadowPaint;
    public ShadowBitmap shadowImage;

    public DropShadowModifier(DpOffset offset, Outline2 outline) {
        super(outline);
        this.offset = offset;
        this.shadowPaint = ShadowPaints.create();
    }

    public final Brush2 getShadowBrush(ShadowBitmap image, Brush2 brush) {
        CompositeShaderBrush compositeShaderBrush = this.cachedBrush;
        // The cache is keyed on the source brush alone; the image is not compared. prepareShadowImage
        // clears the cached brush whenever it builds a new image.
        if (compositeShaderBrush != null && Objects2.areEqual(compositeShaderBrush.getSrcBrush(), brush)) {
            return compositeShaderBrush;
        }
        Brush2.Companion companion = Brush2.Companion;
        ShaderBrush bitmapShaderCreateBrush = BrushFactory.createBrush(ShaderFactory.create(image, 0, 0, 6, null));
        if (brush instanceof ShaderBrush) {
            float width = image.getWidth();
            float height = image.getHeight();
            // width in the high 32 bits, height in the low 32 bits
            brush = BrushFactory.createBrush(((ShaderBrush) brush).createShader(PackedSize.of((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL)));
        }
        // The composite uses SrcOver and replaces cachedBrush.
        Brush2 composite = companion.composite(bitmapShaderCreateBrush, brush, BlendFlags.BlendFlagValues.getSrcOver());
        CompositeShaderBrush compositeShaderBrush2 = (CompositeShaderBrush) composite;
        this.cachedBrush = compositeShaderBrush2;
        return compositeShaderBrush2;
    }

    public final DpOffset getOffset() {
        return this.offset;
    }

    public final ShadowBitmap createOutlineShadow(long size, PathWrapper shapeOutline, float radius, float spread) {
        // The bitmap grows by 2 * radius + 2 * spread in each dimension. Example: a 100 x 40 size with radius = 4 and
        // spread = 2 gives extra = 12 and a 112 x 52 bitmap. Fractions round up through Math.ceil.
        float extra = radius * 2.0f + spread * 2.0f;
        // size holds the width as float bits in the high 32 bits and the height in the low 32 bits.
        float width = Float.intBitsToFloat((int) (size >> 32)) + extra;
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL)) + extra;
        ShadowBitmap bitmap = ImageBitmaps.createImageBitmap$default((int) (float) Math.ceil(width), (int) (float) Math.ceil(height), BitmapFormat.Companion.getArgb8888(), false, null, 24, null);
        BitmapCanvas bitmapCanvasCreate = CanvasFactory.create(bitmap);
        // With spread > 0 the shape is drawn twice. The second pass uses stroke width 2 * spread and the
        // default blend mode.
        if (spread > 0.0f) {
            float inset = radius + spread;
            bitmapCanvasCreate.translate(inset, inset);
            bitmapCanvasCreate.drawShape(shapeOutline, ShadowPaintFactory.copy$default(this.shadowPaint, 0L, 0, radius > 0.0f ? BlurFilters.create(radius) : null, 0, 11, null));
            ShadowPaint shadowPaintCopy$default = ShadowPaintFactory.copy$default(this.shadowPaint, 0L, 0, radius > 0.0f ? BlurFilters.create(radius) : null, ShadowDefaults.INSTANCE.getDefaultBlendMode(), 3, null);
            shadowPaintCopy$default.setStrokeWidth(spread * 2.0f);
            bitmapCanvasCreate.drawShape(shapeOutline, shadowPaintCopy$default);
        } else {
            ShadowPaint blurPaint = ShadowPaintFactory.copy$default(this.shadowPaint, 0L, 0, radius > 0.0f ? BlurFilters.create(radius) : null, 0, 11, null);
            bitmapCanvasCreate.translate(radius, radius);
            bitmapCanvasCreate.drawShape(shapeOutline, blurPaint);
        }
        return bitmap;
    }

    public final ShadowBitmap createRectShadow(long size, float radius, float spread, long cornerRadius) {
        float extra = radius * 2.0f + 2.0f * spread;
        float width = Float.intBitsToFloat((int) (size >> 32)) + extra;
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL)) + extra;
        ShadowBitmap bitmap = ImageBitmaps.createImageBitmap$default((int) (float) Math.ceil(width), (int) (float) Math.ceil(height), BitmapFormat.Companion.getArgb8888(), false, null, 24, null);
        // The rounded rect is inset by radius on every side, e.g. x from 4 to 108 in a 112-wide bitmap.
        // cornerRadius carries the corner radii, x high and y low.
        CanvasFactory.create(bitmap).drawRoundedRect(radius, radius, width - radius, height - radius, Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)), ShadowPaintFactory.copy$default(this.shadowPaint, 0L, 0, radius > 0.0f ? BlurFilters.create(radius) : null, 0, 11, null));
        return bitmap;
    }

    @Override
    public void prepareShadowImage(DrawScopeUtils drawScopeUtils, long size, long cornerRadius, PathWrapper shapeOutline) {
        float fPx = drawScopeUtils.toPx(this.offset.getX());
        float fPx2 = drawScopeUtils.toPx(this.offset.getY());
        // A null outline takes the rectangle path, which uses the radii in cornerRadius.
        this.cachedBrush = null;
        this.shadowImage = shapeOutline != null ? createOutlineShadow(size, shapeOutline, fPx, fPx2) : createRectShadow(size, fPx, fPx2, cornerRadius);
    }

    @Override
    public void drawShadow(DrawScopeUtils drawScopeUtils, long size, long cornerRadius, PathWrapper shapeOutline, float alpha, ColorFilterSource colorFilter2, Brush2 brush2, int blendMode) {
        ShadowBitmap shadowBitmap = this.shadowImage;
        if (shadowBitmap != null) {
            // Negated sum of both offset components in px, used for the canvas translation and the image
            // offset.
            float shift = -(drawScopeUtils.toPx(this.offset.getX()) + drawScopeUtils.toPx(this.offset.getY()));
            // The brush path runs only with a brush and no colour filter. Otherwise the image is
            // drawn with colorFilter2.
            if (brush2 != null && colorFilter2 == null) {
                Brush2 shadowBrush = getShadowBrush(shadowBitmap, brush2);
                drawScopeUtils.getDrawContext().getCanvas().translate(shift, shift);
                try {
                    float width = shadowBitmap.getWidth();
                    float height = shadowBitmap.getHeight();
                    long widthBits = Float.floatToRawIntBits(width);
                    DrawScopeUtils.drawRect$default(drawScopeUtils, shadowBrush, 0L, PackedSize.of(Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32), alpha, null, null, blendMode, 50, null);
                } finally {
                    DrawCanvas canvas = drawScopeUtils.getDrawContext().getCanvas();
                    float unshift = -shift;
                    canvas.translate(unshift, unshift);
                }
                return;
            }
            // same offset on both axes, packed as x in the high and y in the low 32 bits
            DrawScopeUtils.drawImage$default(drawScopeUtils, shadowBitmap, PackedOffset.of((long) Float.floatToRawIntBits(shift) << 32 | 0xffffffffL & Float.floatToRawIntBits(shift)), alpha, null, colorFilter2, blendMode, 8, null);
        }
    }
}
