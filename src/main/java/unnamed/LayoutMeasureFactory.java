package unnamed;

import kotlin.Unit;

public abstract class LayoutMeasureFactory
{
    /**
     * Builds a measurer over a lazy layout scope. reverseLayout swaps the two span values.
     */
    public static final LayoutMeasurer createScrollMeasurer(LayoutScope scope, boolean reverseLayout)
    {
        return new LayoutMeasurer()
        {
            public final ValueHolder5 cachedLength
                    = ViewModelState.lazy(() -> measureLength(scope));

            @Override
            public SpanInfo createSpanInfo()
            {
                // Reverse layout gives (count, 1), and normal layout gives (1, count).
                if (reverseLayout)
                {
                    return new SpanInfo(cachedLengthValue(), 1);
                }
                return new SpanInfo(1, cachedLengthValue());
            }

            @Override
            public float getOffset()
            {
                return LazyLayoutSemanticsHelper.computeOffset(
                        scope.getFirstVisibleIndex(), scope.getFirstVisibleOffset());
            }

            @Override
            public float getOffsetWithPadding()
            {
                return LazyLayoutSemanticsHelper.computeOffsetWithPadding(
                        scope.getFirstVisibleIndex(), scope.getFirstVisibleOffset(), scope.canScrollForward());
            }

            // Vertical layouts return the height; horizontal layouts return the width.
            @Override
            public int getViewport()
            {
                // the viewport size packs width in the high and height in the low 32 bits
                return (int) (scope.getLayoutInfo().getOrientation() == ScrollAxis.Vertical
                        ? scope.getLayoutInfo().getViewportSize() & 0xffffffffL
                        : scope.getLayoutInfo().getViewportSize() >> 32);
            }

            @Override
            public int getContentPadding()
            {
                return scope.getLayoutInfo().getBeforePadding()
                        + scope.getLayoutInfo().getAfterPadding();
            }

            @Override
            public Object measureItem(int itemIndex, ValueHolder4 callback)
            {
                // Mask 2 marks the third argument as defaulted, so the 0 passed there is ignored.
                Object measurable = LayoutScope.measureChild$default(scope, itemIndex, 0, callback, 2, null);
                // The suspend marker is passed up so the caller suspends; otherwise Unit is
                // returned.
                if (measurable == SuspendMarkers.getSuspended())
                {
                    return measurable;
                }
                return Unit.INSTANCE;
            }

            public final int cachedLengthValue()
            {
                return ((Number) cachedLength.getValue()).intValue();
            }

            public static int measureLength(LayoutScope scope)
            {
                return scope.getLayoutInfo().getItemCount();
            }
        };
    }
}
