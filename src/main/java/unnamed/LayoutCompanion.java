package unnamed;

import java.util.List;

/**
 * Measure policy of a spacer: it has no children and takes its fixed size from the constraints
 * (the maximum where bounded, otherwise 0), never less than the minimum.
 */
public final class LayoutCompanion implements MeasurePolicy {
    public static final LayoutCompanion INSTANCE = new LayoutCompanion();

    private LayoutCompanion() {
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        int width = ConstraintsKt.hasBoundedWidth(constraints) && ConstraintsKt.getMinWidth(constraints) == ConstraintsKt.getMaxWidth(constraints) ? ConstraintsKt.getMaxWidth(constraints) : 0;
        int height = ConstraintsKt.hasBoundedHeight(constraints) && ConstraintsKt.getMinHeight(constraints) == ConstraintsKt.getMaxHeight(constraints) ? ConstraintsKt.getMaxHeight(constraints) : 0;
        return MeasureScope.layout$default(scope, Math.max(width, ConstraintsKt.getMinWidth(constraints)), Math.max(height, ConstraintsKt.getMinHeight(constraints)), null, placementScope -> kotlin.Unit.INSTANCE, 4, null);
    }
}
