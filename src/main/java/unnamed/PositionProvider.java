package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Places a popup: its position (packed ints) for the anchor's bounds, the window size, the layout
 * direction and the popup's size.
 */
public interface PositionProvider {
    long apply(PixelBounds anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupContentSize);
}
