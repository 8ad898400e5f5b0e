/*
 * A layout modifier element that grows its content to at least 48 dp in each direction, as far as
 * the incoming maximum constraints allow, and centres the content in the added space. The only
 * instance is DEFAULT. equals is identity, and update does nothing because the node keeps no
 * state.
 */
package unnamed;

/**
 * Makes a layout at least as large as the minimum touch target (48 dp each way) when it is
 * interactive, centring the content in that space.
 */
public final class MinimumSizeElement extends Adapter2<MinimumSizeElement.MinimumSizeNode> {
    public static final MinimumSizeElement DEFAULT = new MinimumSizeElement();

    private MinimumSizeElement() {
    }

    @Override
    public MinimumSizeNode create() {
        return new MinimumSizeNode();
    }

    @Override
    public void update(MinimumSizeNode node) {
    }

    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class MinimumSizeNode extends BuilderBase.Applier implements LayoutModifier {
        @Override
        public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
            int minimum = scope.roundToPx(48.0f);
            Placeable placeable = measurable.measure(constraints);
            // At density 3, 48 dp is 144 px. Content 100 px wide under a maximum width of 120 gets
            // width max(100, min(144, 120)) = 120 and a horizontal offset of (120 - 100) / 2 = 10.
            int width = Math.max(placeable.getWidth(), Math.min(minimum, ConstraintsKt.getMaxWidth(constraints)));
            int height = Math.max(placeable.getHeight(), Math.min(minimum, ConstraintsKt.getMaxHeight(constraints)));
            return MeasureScope.layout$default(scope, width, height, null, placementScope -> {
                Placeable.PlacementScope.place$default((Placeable.PlacementScope) placementScope, placeable, (width - placeable.getWidth()) / 2, (height - placeable.getHeight()) / 2, 0.0f, 4, null);
                return kotlin.Unit.INSTANCE;
            }, 4, null);
        }
    }
}
