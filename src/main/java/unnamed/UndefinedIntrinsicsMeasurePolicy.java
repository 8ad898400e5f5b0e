/*
 * Measure policy that stacks all children at the top-left corner. Each child is measured with the
 * incoming constraints, and the layout takes the largest child width and the largest child height,
 * clamped into the constraints. With no children it takes the minimum size. With one child it
 * skips the list and places that child directly. Children are placed at offset 0,0 in list order.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

public final class UndefinedIntrinsicsMeasurePolicy extends LayoutNode.NoIntrinsicsMeasurePolicy {
    public static final UndefinedIntrinsicsMeasurePolicy INSTANCE = new UndefinedIntrinsicsMeasurePolicy();

    public UndefinedIntrinsicsMeasurePolicy() {
        super("Undefined intrinsics block and it is required");
    }

    @Override
    public MeasureResult measure(
            MeasureScope scope,
            List measurables,
            long constraints) {
        // Each branch calls layout$default with null and mask 4, the Kotlin default-argument form,
        // so the alignment lines argument takes its default value.
        MeasureResult result;
        if (measurables.isEmpty()) {
            // Nothing to place: take the minimum size allowed.
            result = MeasureScope.layout$default(scope, ConstraintsKt.getMinWidth(constraints), ConstraintsKt.getMinHeight(constraints), null,
                    (Function1) placementScope -> Unit.INSTANCE, 4, null);
        } else if (measurables.size() == 1) {
            Placeable placeable = ((Measurable) measurables.get(0)).measure(constraints);
            // Clamping again keeps the layout within the constraints, whatever size the child
            // reports.
            int width = ConstraintsKt.constrainWidth(constraints, placeable.getWidth());
            int height = ConstraintsKt.constrainHeight(constraints, placeable.getHeight());

            result = MeasureScope.layout$default(scope, width, height, null, (Function1) placementScope -> {
                Placeable.PlacementScope.placeRelativeWithLayer$default((Placeable.PlacementScope) placementScope, placeable, 0, 0, 0.0F, null, 12, null);
                return Unit.INSTANCE;
            }, 4, null);
        } else {
            // The measured placeables are kept so that the placement lambda, which runs after
            // measure returns, places these same instances.
            List placeables = new ArrayList(measurables.size());
            int measurableSize = measurables.size();

            int maxWidth = 0;
            int maxHeight = 0;

            for (int i = 0; i < measurableSize; ++i) {
                Measurable measurable = (Measurable) measurables.get(i);

                Placeable placeable = measurable.measure(constraints);
                // Example: with constraints of min 50x50 and max 200x200, children of 30x20 and
                // 40x10 give maxima of 40 and 20. constrainWidth and constrainHeight then raise
                // these to 50x50.
                maxWidth = Math.max(placeable.getWidth(), maxWidth);
                maxHeight = Math.max(placeable.getHeight(), maxHeight);

                placeables.add(placeable);
            }

            int width = ConstraintsKt.constrainWidth(constraints, maxWidth);
            int height = ConstraintsKt.constrainHeight(constraints, maxHeight);

            result = MeasureScope.layout$default(scope, width, height, null, (Function1) placementScope -> {
                int placeableCount = placeables.size();
                for (int j = 0; j < placeableCount; j++) {
                    Placeable placeable = (Placeable) placeables.get(j);
                    Placeable.PlacementScope.placeRelativeWithLayer$default((Placeable.PlacementScope) placementScope, placeable, 0, 0, 0.0F, null, 12, null);
                }
                return Unit.INSTANCE;
            }, 4, null);
        }

        return result;
    }
}
