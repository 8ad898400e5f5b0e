package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.LayoutDirection;
import java.util.ArrayList;
import java.util.List;

/**
 * Measure policies of boxes: the children are stacked on each other, each placed by the
 * alignment; the box is as large as its largest child. With propagateMinConstraints the
 * children get the box's minimum size as theirs.
 */
public final class BoxLayouts {
    private BoxLayouts() {
    }

    public static MeasurePolicy measurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return (scope, measurables, constraints) -> {
            long childConstraints = propagateMinConstraints ? constraints
                    : ConstraintsKt.create(0, ConstraintsKt.getMaxWidth(constraints), 0, ConstraintsKt.getMaxHeight(constraints));
            List<Placeable> placeables = new ArrayList<>(measurables.size());
            int width = ConstraintsKt.getMinWidth(constraints);
            int height = ConstraintsKt.getMinHeight(constraints);
            for (Object measurable : measurables) {
                Placeable placeable = ((Measurable) measurable).measure(childConstraints);
                placeables.add(placeable);
                width = Math.max(width, placeable.getWidth());
                height = Math.max(height, placeable.getHeight());
            }
            int boxWidth = width;
            int boxHeight = height;
            return MeasureScope.layout$default(scope, boxWidth, boxHeight, null, placementScope -> {
                Placeable.PlacementScope placement = (Placeable.PlacementScope) placementScope;
                for (Placeable placeable : placeables) {
                    int x = offset(alignment, true, boxWidth - placeable.getWidth(), placement.getParentLayoutDirection());
                    int y = offset(alignment, false, boxHeight - placeable.getHeight(), placement.getParentLayoutDirection());
                    Placeable.PlacementScope.place$default(placement, placeable, x, y, 0.0f, 4, null);
                }
                return kotlin.Unit.INSTANCE;
            }, 4, null);
        };
    }

    /** The offset in the free space along one axis for the alignment's bias (-1 start, 1 end). */
    static int offset(Alignment alignment, boolean horizontal, int space, LayoutDirection layoutDirection) {
        float bias = -1f;
        if (alignment instanceof BiasAlignment) {
            bias = horizontal ? ((BiasAlignment) alignment).getHorizontalBias() : ((BiasAlignment) alignment).getVerticalBias();
        }
        if (horizontal && layoutDirection == LayoutDirection.Rtl) {
            bias = -bias;
        }
        return Math.round(space / 2f * (1 + bias));
    }
}
