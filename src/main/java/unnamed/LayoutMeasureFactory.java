/*
 * Presents a LazyListScrollState as a LazySemanticsState. It reports the collection size from the
 * list's item count, scroll offsets from the first visible index and offset, the viewport length
 * along the list's orientation and the sum of both paddings, and it forwards measureItem to
 * measureChild. The item count is read through derivedStateOf, so readers are notified only when
 * the count changes.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.semantics.CollectionInfo;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class LayoutMeasureFactory
{
    public static final LazySemanticsState createScrollMeasurer(LazyListScrollState scope, boolean reverseLayout)
    {
        return new LazySemanticsState()
        {
            public final State cachedLength
                    = SnapshotStateKt.derivedStateOf(() -> measureLength(scope));

            @Override
            public CollectionInfo createSpanInfo()
            {
                // When reverseLayout is true, the count is given as rows with one column;
                // otherwise as one row with the count as columns. For example, 20 items with true
                // give (20, 1).
                if (reverseLayout)
                {
                    return new CollectionInfo(cachedLengthValue(), 1);
                }
                return new CollectionInfo(1, cachedLengthValue());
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

            // A vertical list reports the height from the low bits; any other orientation reports
            // the width from the high bits.
            @Override
            public int getViewport()
            {
                // the viewport size packs width in the high and height in the low 32 bits
                return (int) (scope.getLayoutInfo().getOrientation() == Orientation.Vertical
                        ? scope.getLayoutInfo().getViewportSize() & 0xffffffffL
                        : scope.getLayoutInfo().getViewportSize() >> 32);
            }

            @Override
            public int getContentPadding()
            {
                return scope.getLayoutInfo().getBeforePadding()
                        + scope.getLayoutInfo().getAfterPadding();
            }

            // callback is passed through as the continuation. A suspended call returns the
            // COROUTINE_SUSPENDED marker so that the caller suspends; otherwise the call has
            // completed and Unit is returned.
            @Override
            public Object measureItem(int itemIndex, ValueHolder4 callback)
            {
                Object measurable = LazyListScrollState.measureChild$default(scope, itemIndex, 0, callback, 2, null);
                if (measurable == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                {
                    return measurable;
                }
                return Unit.INSTANCE;
            }

            public final int cachedLengthValue()
            {
                return ((Number) cachedLength.getValue()).intValue();
            }

            // Called inside derivedStateOf, so the layout info read here is tracked as its
            // dependency.
            public static int measureLength(LazyListScrollState scope)
            {
                return scope.getLayoutInfo().getItemCount();
            }
        };
    }
}
