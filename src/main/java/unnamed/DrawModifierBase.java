package unnamed;

import android.graphics.Path;

/**
 * Paints the shadow of an outline. The subclass renders the shadow image in prepareShadowImage,
 * which runs again only when the size or density changed, and draws it in drawShadow. A rectangle
 * or a round rect with equal corners is given by its size and corner radius (x high, y low); any
 * other outline also by its path.
 */
public abstract class DrawModifierBase {
    public final Outline2 outline;
    private long preparedSize = -1L;
    private float preparedDensity;

    public DrawModifierBase(Outline2 outline) {
        this.outline = outline;
    }

    public final void draw(DrawScopeUtils scope, float alpha, ColorFilterSource colorFilter, Brush2 brush, int blendMode) {
        long size;
        long cornerRadius = 0L;
        PathWrapper path = null;
        if (this.outline instanceof Outline2.Rectangle) {
            size = ((Outline2.Rectangle) this.outline).size;
        } else if (this.outline instanceof Outline2.RoundRect) {
            RoundedBounds bounds = ((Outline2.RoundRect) this.outline).getRoundRect();
            size = PackedFloats.pack(bounds.getWidth(), bounds.getHeight());
            cornerRadius = bounds.getTopLeftCornerRadius();
            if (cornerRadius != bounds.getTopRightCornerRadius() || cornerRadius != bounds.getBottomRightCornerRadius() || cornerRadius != bounds.getBottomLeftCornerRadius()) {
                path = new AndroidPathWrapper(new Path());
                path.addRoundRect(bounds, PathWrapper.Direction.CounterClockwise);
            }
        } else {
            path = ((Outline2.Generic) this.outline).getPath();
            size = path.getBounds().getSize();
        }
        if (size != this.preparedSize || scope.getDensity() != this.preparedDensity) {
            prepareShadowImage(scope, size, cornerRadius, path);
            this.preparedSize = size;
            this.preparedDensity = scope.getDensity();
        }
        drawShadow(scope, size, cornerRadius, path, alpha, colorFilter, brush, blendMode);
    }

    public abstract void prepareShadowImage(DrawScopeUtils scope, long size, long cornerRadius, PathWrapper path);

    public abstract void drawShadow(DrawScopeUtils scope, long size, long cornerRadius, PathWrapper path, float alpha, ColorFilterSource colorFilter, Brush2 brush, int blendMode);
}
