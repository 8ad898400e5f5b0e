package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Places content of one size in a space of another (packed ints), for a layout direction, and
 * gives the content's offset.
 */
public interface PlacementAlignment {
    long sampleOutOfOrder(long size, long space, LayoutDirection layoutDirection);
}
