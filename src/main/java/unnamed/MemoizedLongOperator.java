package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/** Reuses the last result while both sizes and the layout direction are unchanged. */
public final class MemoizedLongOperator implements PositionProvider {
    public PixelConverter cachedInputTime;
    public LayoutDirection cachedInputKey;
    public PixelConverter cachedInputTime2;
    public IntOffset cachedResult;
    public final PositionProvider delegate;

    public MemoizedLongOperator(PositionProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public long apply(PixelBounds origin, long firstSize, LayoutDirection layoutDirection, long secondSize) {
        // Holds only the result of the last call. A hit needs both sizes equal and the same layout
        // direction instance; origin is not compared.
        IntOffset cachedResult = this.cachedResult;
        if (cachedResult != null) {
            PixelConverter cachedInputTime = this.cachedInputTime;
            if ((cachedInputTime != null && PixelConverter.areEqual(cachedInputTime.unbox(), firstSize)) && this.cachedInputKey == layoutDirection) {
                PixelConverter cachedInputTime2 = this.cachedInputTime2;
                if (cachedInputTime2 != null && PixelConverter.areEqual(cachedInputTime2.unbox(), secondSize)) {
                    return cachedResult.getPackedValue();
                }
            }
        }
        // On a miss, the delegate result and all three inputs replace the cached entry, so
        // alternating inputs always recompute.
        long result = this.delegate.apply(origin, firstSize, layoutDirection, secondSize);
        this.cachedInputTime = PixelConverter.box(firstSize);
        this.cachedInputKey = layoutDirection;
        this.cachedInputTime2 = PixelConverter.box(secondSize);
        this.cachedResult = IntOffset.box(result);
        return result;
    }
}
