/*
 * Wraps a TextMeasurer with a one-entry cache of the last measured start or end position. measure
 * first works out whether the offset sits on its line's start or end, but only when lineAware is
 * set. It then builds a key from the offset and that flag and returns the cached value on a key
 * match. Otherwise it asks the measurer and stores the result only when cacheResult is set.
 */
package unnamed;

public final class CachedMeasurer {
    public final TextMeasurer measurer;
    public int cachedKey = -1;
    public float cachedValue;

    public CachedMeasurer(TextMeasurer measurer) {
        this.measurer = measurer;
    }

    public final float measure(int offset, boolean lineAware, boolean cacheResult, boolean horizontal) {
        boolean boundary = false;
        if (lineAware) {
            int line = LineLookup.findLine(this.measurer.getLayout(), offset, lineAware);
            int lineStart = this.measurer.getLineStart(line);
            int lineEnd = this.measurer.getLineEnd(line);
            // With lineAware false the boundary flag stays false, so the key uses the odd slot, 1
            // or 3.
            if (offset == lineStart || offset == lineEnd) {
                boundary = true;
            }
        }

        // The cache key packs the offset with the kind of position and whether it sits on a line edge.
        int keyOffset;
        if (horizontal) {
            keyOffset = boundary ? 0 : 1;
        } else {
            keyOffset = boundary ? 2 : 3;
        }

        // Example: offset 5, horizontal, not on a line edge gives 5*4+1 = 21. The initial -1 can't
        // equal any key built from a nonnegative offset.
        int key = offset * 4 + keyOffset;
        if (this.cachedKey == key) {
            return this.cachedValue;
        } else {
            float value = horizontal ? this.measurer.getStartPosition(offset, lineAware) : this.measurer.getEndPosition(offset, lineAware);
            if (cacheResult) {
                this.cachedKey = key;
                this.cachedValue = value;
            }

            return value;
        }
    }

    /**
     * The uncached variants pass false for both flags, so they may read a matching cached entry
     * but never replace it.
     */
    public final float measureStart(int offset) {
        return measure(offset, false, false, true);
    }

    public final float measureStartCached(int offset) {
        return measure(offset, true, true, true);
    }

    public final float measureEnd(int offset) {
        return measure(offset, false, false, false);
    }

    public final float measureEndCached(int offset) {
        return measure(offset, true, true, false);
    }
}
