/*
 * Computes a placement offset by adding three parts: the positioned element's position, the
 * rounded offset from offsetSource, and an offset that clock samples at frameTime. When
 * offsetSource reports no offset, the last offset it reported is used instead.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class OffsetSampler implements Sampler {
    public final PlacementAlignment clock;
    public long lastOffset;
    public final OffsetSource offsetSource;

    public OffsetSampler(PlacementAlignment clock, OffsetSource offsetSource) {
        this.clock = clock;
        this.offsetSource = offsetSource;
        this.lastOffset = AlignmentKey.Companion.getUnspecified();
    }

    @Override
    public long sample(Positioned positioned, long size, LayoutDirection layoutDirection, long frameTime) {
        long computeOffset = this.offsetSource.computeOffset();
        // Both float halves being NaN (sign ignored) means no offset is given; reuse the last one.
        if ((0x7fffffff7fffffffL & computeOffset) == 9205357640488583168L) {
            computeOffset = this.lastOffset;
        }
        // The offset is saved even when it was reused, so a later missing offset falls back to the
        // most recent one that was given.
        this.lastOffset = computeOffset;
        long sampleOffset = this.clock.sampleOutOfOrder(frameTime, 0L /* zero size */, layoutDirection);
        return IntOffset.plus(IntOffset.plus(positioned.getPosition(), PackedFloat2Math.round(computeOffset)), sampleOffset);
    }
}
