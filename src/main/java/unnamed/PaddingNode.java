/*
 * Layout modifier node that insets its single child by a PaddingSpec. measure resolves the four
 * paddings for the current layout direction and shrinks the incoming constraints by them before
 * measuring the child. It reports a size of child plus padding and places the child at the left
 * and top offsets.
 */
package unnamed;

import kotlin.Unit;

public final class PaddingNode extends BuilderBase.Applier implements LayoutModifier {
    public PaddingSpec padding;

    public PaddingNode(PaddingSpec padding) {
        this.padding = padding;
    }

    public static Unit placeContent(Placeable child, int x, int y, Placeable.PlacementScope placer) {
        Placeable.PlacementScope.placeRelative$default(placer, child, x, y, 0.0F, 4, null);
        return Unit.INSTANCE;
    }

    public final void setPadding(PaddingSpec padding) {
        this.padding = padding;
    }

    @Override
    public MeasureResult measure(MeasureScope measure, Measurable measurable, long constraints) {
        float left = this.padding.leftPadding(measure.getLayoutDirection());
        float top = this.padding.topPadding();
        float right = this.padding.rightPadding(measure.getLayoutDirection());
        float bottom = this.padding.bottomPadding();
        // Any negative side raises the padding error; the non-short-circuit & evaluates all four
        // comparisons.
        boolean nonNegative = (Dp.compare(left, Dp.of(0.0F)) >= 0) & (Dp.compare(top, Dp.of(0.0F)) >= 0)
                & (Dp.compare(right, Dp.of(0.0F)) >= 0) & (Dp.compare(bottom, Dp.of(0.0F)) >= 0);
        if (!nonNegative) {
            LayoutChecks.throwIllegalArgumentException("Padding must be non-negative");
        }
        int leftPx = measure.roundToPx(left);
        int horizontal = measure.roundToPx(right) + leftPx;
        int topPx = measure.roundToPx(top);
        int vertical = measure.roundToPx(bottom) + topPx;
        Placeable child = measurable.measure(Insets2.offset(constraints, -horizontal, -vertical));
        // Left and right paddings rounding to 4 and 6 px around a child 90 px wide give width 100,
        // which is then clamped to the original constraints.
        return MeasureScope.layout$default(measure, Insets2.constrainWidth(constraints, child.getMeasuredWidth() + horizontal),
                Insets2.constrainHeight(constraints, child.getMeasuredHeight() + vertical), null,
                scope -> placeContent(child, leftPx, topPx, (Placeable.PlacementScope) scope), 4, null);
    }
}
