package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A measured child, ready to be placed. width and height are the measured size coerced into the
 * constraints it was measured under; a measured size outside them is centred in that space.
 */
public abstract class Placeable {
    private int width;
    private int height;
    private int measuredWidth;
    private int measuredHeight;
    private long measurementConstraints = ConstraintsKt.DEFAULT;
    protected Object parentData;

    /** Data the child's modifiers left for the parent layout. */
    public Object getParentData() {
        return this.parentData;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public final int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public final long getMeasurementConstraints() {
        return this.measurementConstraints;
    }

    protected final void setMeasuredSize(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
        onMeasuredSizeChanged();
    }

    protected final void setMeasurementConstraints(long constraints) {
        this.measurementConstraints = constraints;
        onMeasuredSizeChanged();
    }

    private void onMeasuredSizeChanged() {
        this.width = ConstraintsKt.constrainWidth(this.measurementConstraints, this.measuredWidth);
        this.height = ConstraintsKt.constrainHeight(this.measurementConstraints, this.measuredHeight);
    }

    /**
     * Offset that centres the measured size in the coerced size.
     */
    protected final long getApparentToRealOffset() {
        return pack((this.width - this.measuredWidth) / 2, (this.height - this.measuredHeight) / 2);
    }

    static long pack(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    /**
     * Places the child at the packed position (in the parent), drawn at zIndex; layerBlock, when
     * given, configures the graphics layer it is drawn in.
     */
    protected abstract void placeAt(long position, float zIndex, Function1 layerBlock);

    /**
     * Where the children of a layout are placed: positions are in the parent, and the relative
     * forms mirror x for a right-to-left parent.
     */
    public abstract static class PlacementScope implements FontSpec {

        public abstract int getParentWidth();

        public abstract androidx.compose.ui.unit.LayoutDirection getParentLayoutDirection();

        public final void place(Placeable placeable, int x, int y, float zIndex) {
            placeable.placeAt(IntOffset.plus(pack(x, y), placeable.getApparentToRealOffset()), zIndex, null);
        }

        public final void placeRelative(Placeable placeable, int x, int y, float zIndex) {
            placeWithLayerRelative(placeable, x, y, zIndex, null);
        }

        public final void placeRelativeWithLayer(Placeable placeable, int x, int y, float zIndex, Function1 layerBlock) {
            placeWithLayerRelative(placeable, x, y, zIndex, layerBlock);
        }

        private void placeWithLayerRelative(Placeable placeable, int x, int y, float zIndex, Function1 layerBlock) {
            int placedX = x;
            if (getParentLayoutDirection() != androidx.compose.ui.unit.LayoutDirection.Ltr && getParentWidth() != 0) {
                placedX = getParentWidth() - placeable.getWidth() - x;
            }
            placeable.placeAt(IntOffset.plus(pack(placedX, y), placeable.getApparentToRealOffset()), zIndex, layerBlock);
        }

        /** place with the zIndex 0 when bit 4 of mask is set. */
        public static void place$default(PlacementScope scope, Placeable placeable, int x, int y, float zIndex, int mask, Object marker) {
            scope.place(placeable, x, y, (mask & 4) != 0 ? 0.0f : zIndex);
        }

        public static void placeRelative$default(PlacementScope scope, Placeable placeable, int x, int y, float zIndex, int mask, Object marker) {
            scope.placeRelative(placeable, x, y, (mask & 4) != 0 ? 0.0f : zIndex);
        }

        /** Bit 4 of mask: zIndex 0; bit 8: no layer block. */
        public static void placeRelativeWithLayer$default(PlacementScope scope, Placeable placeable, int x, int y, float zIndex, Function1 layerBlock, int mask, Object marker) {
            scope.placeRelativeWithLayer(placeable, x, y, (mask & 4) != 0 ? 0.0f : zIndex, (mask & 8) != 0 ? null : layerBlock);
        }

        /** At the packed position; bit 2 of mask: zIndex 0. */
        /** Places at the packed IntOffset position, not mirrored; bit 2 of mask: zIndex 0. */
        public static void placeWithOffset$default(PlacementScope scope, Placeable placeable, long position, float zIndex, int mask, Object marker) {
            scope.place(placeable, IntOffset.getX(position), IntOffset.getY(position), (mask & 2) != 0 ? 0.0f : zIndex);
        }

        public static void placeRelativeWithLayer(PlacementScope scope, Placeable placeable, long position, float zIndex, int mask, Object marker) {
            scope.placeRelativeWithLayer(placeable, IntOffset.getX(position), IntOffset.getY(position), (mask & 2) != 0 ? 0.0f : zIndex, null);
        }
    }
}
