package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Gives the offset (packed ints) of content next to a positioned anchor.
 */
public interface Sampler {
    long sample(Positioned positioned, long size, LayoutDirection layoutDirection, long frameTime);
}
