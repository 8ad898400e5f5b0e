package unnamed;

import androidx.compose.foundation.gestures.Orientation;

/**
 * What the last layout of a lazy list measured: its orientation, the viewport size (packed ints,
 * width high, height low), the content padding before and after the items, and the item count.
 */
public interface LazyListLayoutInfo {
    Orientation getOrientation();

    long getViewportSize();

    int getBeforePadding();

    int getAfterPadding();

    int getItemCount();
}
