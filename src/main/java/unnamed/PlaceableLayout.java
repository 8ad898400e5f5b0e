/*
 * Base for a layout modifier that wraps a single child. A subclass supplies the constraints the
 * child is measured with and whether they are clamped to the incoming ones. The layout then takes
 * exactly the child's measured size and places the child at a zero offset. Intrinsic size queries
 * are forwarded to the child unchanged, so the modifier adds nothing to them.
 */
package unnamed;

import kotlin.Unit;

public abstract class PlaceableLayout extends BuilderBase.Applier implements LayoutModifier {

    /**
     * Places the child at a zero offset.
     */
    public static Unit placeChildAt(Placeable placeable, Placeable.PlacementScope scope) {
        Placeable.PlacementScope.placeRelativeWithLayer(scope, placeable, IntOffset.getZero(), 0.0F, 2, null);
        return Unit.INSTANCE;
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        long childConstraints = measureOffset(scope, measurable, constraints);

        // When shouldOffsetPlaceable is true, the subclass constraints are clamped into the
        // incoming constraints; otherwise they are used as returned and may fall outside the
        // parent's bounds.
        Placeable placeable = measurable.measure(
            shouldOffsetPlaceable() ? ConstraintsKt.constrain(constraints, childConstraints) : childConstraints);

        // The layout reports the child's width and height as its own, so this modifier never adds
        // size around the child.
        return MeasureScope.layout(scope, placeable.getWidth(), placeable.getHeight(), null,
            placementScope -> placeChildAt(placeable, (Placeable.PlacementScope) placementScope), 4, null);
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        return measurable.maxIntrinsicWidth(height);
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }

    /**
     * Returns the constraints the child is measured with.
     */
    public abstract long measureOffset(MeasureScope scope, Measurable measurable, long constraints);

    /**
     * Whether the returned constraints are combined with the incoming ones.
     */
    public abstract boolean shouldOffsetPlaceable();
}
