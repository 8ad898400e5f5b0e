/*
 * Measures any content by filling the incoming constraints and placing nothing. Each measure call
 * ignores the measurables and reports a layout that uses the maximum width and height, with a
 * shared placement block that places no children.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

public final class EmptyLayoutPolicy implements MeasurePolicy {

    public static final EmptyLayoutPolicy INSTANCE = new EmptyLayoutPolicy();

    /**
     * Created once and shared, so each measure call passes the same placement lambda.
     */
    public static final Function1 contentBuilder = (scope) -> placeNothing((Placeable.PlacementScope) scope);

    // Placement block that places no children.
    public static Unit placeNothing(Placeable.PlacementScope scope) {
        return Unit.INSTANCE;
    }

    @Override
    public MeasureResult measure(
            MeasureScope scope,
            List measurables,
            long constraints) {
        return MeasureScope.layout(scope,
                ConstraintsKt.maxWidth(constraints),
                ConstraintsKt.maxHeight(constraints),
                null,
                contentBuilder,
                0x0004,
                null);
    }
}
