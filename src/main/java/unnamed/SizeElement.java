/*
 * Turns fixed or fractional size requests into layout behaviour. Elements compare by their four
 * floats, create builds a SizeNode, and update points an existing node at the new element. At
 * measure time the node converts each side to pixels, pins that side of the child's constraints to
 * it, measures the child once, and places it at the top-left corner.
 */
package unnamed;

/**
 * Sizes the layout it is applied to: a width and a height in dp (NaN leaves that side to the
 * incoming constraints), or a fraction of the available width and height (NaN for none). The
 * content is measured with exactly that size, kept inside the incoming constraints.
 */
public final class SizeElement extends Adapter2<SizeElement.SizeNode> {
    public final float width;
    public final float height;
    public final float widthFraction;
    public final float heightFraction;

    public SizeElement(float width, float height, float widthFraction, float heightFraction) {
        this.width = width;
        this.height = height;
        this.widthFraction = widthFraction;
        this.heightFraction = heightFraction;
    }

    @Override
    public SizeNode create() {
        return new SizeNode(this);
    }

    @Override
    public void update(SizeNode node) {
        // The node reads element on every measure, so swapping it here is all the next measure
        // needs to use the new sizes.
        node.element = this;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SizeElement)) {
            return false;
        }
        SizeElement o = (SizeElement) other;
        // Float.compare treats NaN as equal to NaN, so two elements that both leave a side unset
        // still compare equal; == would say they differ.
        return Float.compare(width, o.width) == 0 && Float.compare(height, o.height) == 0
                && Float.compare(widthFraction, o.widthFraction) == 0 && Float.compare(heightFraction, o.heightFraction) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(width) * 31 + Float.hashCode(height)) * 31 + Float.hashCode(widthFraction)) * 31 + Float.hashCode(heightFraction);
    }

    public static final class SizeNode extends BuilderBase.Applier implements LayoutModifier {
        public SizeElement element;

        public SizeNode(SizeElement element) {
            this.element = element;
        }

        @Override
        public MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
            int minWidth = ConstraintsKt.getMinWidth(constraints);
            int maxWidth = ConstraintsKt.getMaxWidth(constraints);
            int minHeight = ConstraintsKt.getMinHeight(constraints);
            int maxHeight = ConstraintsKt.getMaxHeight(constraints);
            int w = size(scope, element.width, element.widthFraction, minWidth, maxWidth, ConstraintsKt.hasBoundedWidth(constraints));
            int h = size(scope, element.height, element.heightFraction, minHeight, maxHeight, ConstraintsKt.hasBoundedHeight(constraints));
            // A side that returned -1 keeps the incoming min and max; otherwise both bounds equal
            // the computed size, so a width of 100 px becomes the range 100..100.
            long inner = ConstraintsKt.create(w < 0 ? minWidth : w, w < 0 ? maxWidth : w, h < 0 ? minHeight : h, h < 0 ? maxHeight : h);
            Placeable placeable = measurable.measure(inner);
            // The layout takes the child's measured size, which equals the requested size on each
            // pinned side.
            return MeasureScope.layout$default(scope, placeable.getWidth(), placeable.getHeight(), null, placementScope -> {
                Placeable.PlacementScope.place$default((Placeable.PlacementScope) placementScope, placeable, 0, 0, 0.0f, 4, null);
                return kotlin.Unit.INSTANCE;
            }, 4, null);
        }

        /** The size in px for one side, or -1 when this element leaves that side alone. */
        private static int size(MeasureScope scope, float dp, float fraction, int min, int max, boolean bounded) {
            int value;
            // A dp size takes priority over a fraction when both are set.
            if (!Float.isNaN(dp)) {
                value = scope.roundToPx(dp);
            } else if (!Float.isNaN(fraction) && bounded) {
                // A fraction needs a bounded maximum: max 1080 with fraction 0.5 gives 540. On an
                // unbounded side the fraction is ignored and -1 is returned.
                value = Math.round(max * fraction);
            } else {
                return -1;
            }
            // Clamped into min..max: a request that rounds to 150 px under a max of 120 ends up at
            // 120.
            return Math.max(min, Math.min(max, value));
        }
    }
}
