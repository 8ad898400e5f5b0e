/*
 * Measures one child inside the incoming constraints and places it by the horizontal and vertical
 * bias of the alignment. The child's minimum is 0, or with fillParent the bounded maximum, so it
 * fills the space. The node takes the child's size clamped to the constraints and offsets the
 * child by a share of the leftover space. The setters only change the fields that the next measure
 * and placement read.
 */
package unnamed;

import androidx.compose.ui.Alignment;

/**
 * Node that aligns the content inside the space its layout gives it; with fillParent the content
 * is measured to fill that space.
 */
public final class AlignmentNode extends BuilderBase.Applier implements LayoutModifier {
    private Alignment alignment;
    private boolean fillParent;

    public AlignmentNode(Alignment alignment, boolean fillParent) {
        this.alignment = alignment;
        this.fillParent = fillParent;
    }

    public final void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public final void setFillParent(boolean fillParent) {
        this.fillParent = fillParent;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        // With fillParent a bounded maximum also becomes the minimum, so the child is measured at
        // exactly that size. An unbounded maximum (Integer.MAX_VALUE) keeps a minimum of 0 through
        // fillMin.
        long childConstraints = this.fillParent
                ? ConstraintsKt.create(fillMin(ConstraintsKt.getMaxWidth(constraints)), ConstraintsKt.getMaxWidth(constraints), fillMin(ConstraintsKt.getMaxHeight(constraints)), ConstraintsKt.getMaxHeight(constraints))
                : ConstraintsKt.create(0, ConstraintsKt.getMaxWidth(constraints), 0, ConstraintsKt.getMaxHeight(constraints));
        Placeable placeable = measurable.measure(childConstraints);
        int width = ConstraintsKt.constrainWidth(constraints, placeable.getWidth());
        int height = ConstraintsKt.constrainHeight(constraints, placeable.getHeight());
        return MeasureScope.layout$default(scope, width, height, null, placementScope -> {
            Placeable.PlacementScope placement = (Placeable.PlacementScope) placementScope;
            // Bias -1 puts the child at 0, bias 0 centres it and bias 1 puts it at the far edge.
            // For example, 100 px of free width with bias 0 gives x = round(50 * 1) = 50.
            int x = Math.round((width - placeable.getWidth()) / 2f * (1 + horizontalBias(placement)));
            int y = Math.round((height - placeable.getHeight()) / 2f * (1 + verticalBias()));
            Placeable.PlacementScope.place$default(placement, placeable, x, y, 0.0f, 4, null);
            return kotlin.Unit.INSTANCE;
        }, 4, null);
    }

    /**
     * An alignment that is not a BiasAlignment counts as bias -1. In a right-to-left parent the
     * sign flips, so bias -1 becomes 1 and the child moves to the right edge.
     */
    private float horizontalBias(Placeable.PlacementScope placement) {
        float bias = this.alignment instanceof androidx.compose.ui.BiasAlignment ? ((androidx.compose.ui.BiasAlignment) this.alignment).getHorizontalBias() : -1f;
        return placement.getParentLayoutDirection() == androidx.compose.ui.unit.LayoutDirection.Ltr ? bias : -bias;
    }

    private static int fillMin(int max) {
        return max == Integer.MAX_VALUE ? 0 : max;
    }

    private float verticalBias() {
        return this.alignment instanceof androidx.compose.ui.BiasAlignment ? ((androidx.compose.ui.BiasAlignment) this.alignment).getVerticalBias() : -1f;
    }
}
