package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * A shape defined by the sizes of its four corners, in reading order: top start, top end, bottom
 * end, bottom start. Start and end follow the layout direction.
 */
public abstract class CornerBasedShape implements ResultFactory {
    public final CornerSize topStart;
    public final CornerSize topEnd;
    public final CornerSize bottomEnd;
    public final CornerSize bottomStart;

    protected CornerBasedShape(CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    /** The same kind of shape with other corners. */
    public abstract CornerBasedShape copy(CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart);

    /** The outline for corner radii already in pixels. */
    public abstract Outline2 createOutline(long size, float topStart, float topEnd, float bottomEnd, float bottomStart, LayoutDirection layoutDirection);

    /** A set bit of mask keeps this shape's corner: 1 top start, 2 top end, 4 bottom end, 8 bottom start. */
    public static CornerBasedShape copy$default(CornerBasedShape shape, CornerSize topStart, CornerSize topEnd, CornerSize bottomEnd, CornerSize bottomStart, int mask, Object marker) {
        return shape.copy((mask & 1) != 0 ? shape.topStart : topStart, (mask & 2) != 0 ? shape.topEnd : topEnd, (mask & 4) != 0 ? shape.bottomEnd : bottomEnd, (mask & 8) != 0 ? shape.bottomStart : bottomStart);
    }

    /**
     * Corner radii in pixels for the size; when two corners on one side add up to more than the
     * shorter side they are scaled down together.
     */
    @Override
    public final Outline2 createResult(long size, LayoutDirection layoutDirection, FontSpec density) {
        float ts = this.topStart.toPx(size, density);
        float te = this.topEnd.toPx(size, density);
        float be = this.bottomEnd.toPx(size, density);
        float bs = this.bottomStart.toPx(size, density);
        float minDimension = Math.min(PackedFloats.first(size), PackedFloats.second(size));
        if (ts + bs > minDimension) {
            float scale = minDimension / (ts + bs);
            ts *= scale;
            bs *= scale;
        }
        if (te + be > minDimension) {
            float scale = minDimension / (te + be);
            te *= scale;
            be *= scale;
        }
        if (ts < 0.0f || te < 0.0f || be < 0.0f || bs < 0.0f) {
            throw new IllegalArgumentException("Corner size in Px can't be negative(topStart = " + ts + ", topEnd = " + te + ", bottomEnd = " + be + ", bottomStart = " + bs + ")!");
        }
        return createOutline(size, ts, te, be, bs, layoutDirection);
    }
}
