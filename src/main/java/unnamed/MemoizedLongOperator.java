/*
 * Wraps a PositionProvider and keeps one cached answer. When firstSize, secondSize and the layout
 * direction all equal those of the previous call, the stored packed offset is returned without
 * asking the delegate. The origin bounds are not compared. A null cachedResult marks that nothing
 * has been computed yet.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/** Reuses the last result while both sizes and the layout direction are unchanged. */
public final class MemoizedLongOperator implements PositionProvider {
    public PixelConverter cachedFirstSize;
    public LayoutDirection cachedLayoutDirection;
    public PixelConverter cachedSecondSize;
    public IntOffset cachedResult;
    public final PositionProvider delegate;

    public MemoizedLongOperator(PositionProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public long apply(PixelBounds origin, long firstSize, LayoutDirection layoutDirection, long secondSize) {
        IntOffset cachedResult = this.cachedResult;
        if (cachedResult != null) {
            PixelConverter cachedFirstSize = this.cachedFirstSize;
            if ((cachedFirstSize != null && PixelConverter.areEqual(cachedFirstSize.unbox(), firstSize)) && this.cachedLayoutDirection == layoutDirection) {
                PixelConverter cachedSecondSize = this.cachedSecondSize;
                if (cachedSecondSize != null && PixelConverter.areEqual(cachedSecondSize.unbox(), secondSize)) {
                    return cachedResult.getPackedValue();
                }
            }
        }
        // On a miss, the delegate's result and its inputs replace all four cached values in boxed
        // form, so only the latest call is remembered.
        long result = this.delegate.apply(origin, firstSize, layoutDirection, secondSize);
        this.cachedFirstSize = PixelConverter.box(firstSize);
        this.cachedLayoutDirection = layoutDirection;
        this.cachedSecondSize = PixelConverter.box(secondSize);
        this.cachedResult = IntOffset.box(result);
        return result;
    }
}
