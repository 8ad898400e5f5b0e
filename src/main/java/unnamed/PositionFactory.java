package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Candidate placements of a menu next to its anchor: horizontal ones give the menu's x, vertical
 * ones its y, each from the anchor's bounds, the window size (packed ints, width high) and the
 * menu's size.
 */
public final class PositionFactory {
    public static final PositionFactory INSTANCE = new PositionFactory();

    private PositionFactory() {
    }

    /** Places the menu horizontally. */
    public interface Horizontal {
        int calculate(PixelBounds anchorBounds, long windowSize, int menuWidth, LayoutDirection layoutDirection);
    }

    /** Places the menu vertically. */
    public interface Vertical {
        int calculate(PixelBounds anchorBounds, long windowSize, int menuHeight);
    }

    /** The menu's start at the anchor's start, moved by offset toward the end. */
    public final Horizontal startPosition(int offset) {
        return (anchor, windowSize, menuWidth, direction) -> direction == LayoutDirection.Ltr ? anchor.getLeft() + offset : anchor.getRight() - menuWidth - offset;
    }

    /** The menu centred on the anchor, moved by offset toward the end. */
    public final Horizontal centerPosition(int offset) {
        return (anchor, windowSize, menuWidth, direction) -> anchor.getLeft() + (anchor.getWidth() - menuWidth) / 2 + (direction == LayoutDirection.Ltr ? offset : -offset);
    }

    /** The menu's left edge margin pixels from the window's left. */
    public final Horizontal endPositionLeft(int margin) {
        return (anchor, windowSize, menuWidth, direction) -> margin;
    }

    /** The menu's right edge margin pixels from the window's right. */
    public final Horizontal endPositionRight(int margin) {
        return (anchor, windowSize, menuWidth, direction) -> (int) (windowSize >> 32) - menuWidth - margin;
    }

    /** The menu's top at the anchor's bottom, moved down by offset. */
    public final Vertical topPosition(int offset) {
        return (anchor, windowSize, menuHeight) -> anchor.getBottom() + offset;
    }

    /** The menu's centre at the anchor's top, moved down by offset. */
    public final Vertical centerVerticalPosition(int offset) {
        return (anchor, windowSize, menuHeight) -> anchor.getTop() - menuHeight / 2 + offset;
    }

    /** The menu's bottom at the anchor's top, moved down by offset. */
    public final Vertical bottomPosition(int offset) {
        return (anchor, windowSize, menuHeight) -> anchor.getTop() - menuHeight + offset;
    }

    /** The menu's top margin pixels below the window's top. */
    public final Vertical aboveAnchor(int margin) {
        return (anchor, windowSize, menuHeight) -> margin;
    }

    /** The menu's bottom margin pixels above the window's bottom. */
    public final Vertical belowAnchor(int margin) {
        return (anchor, windowSize, menuHeight) -> (int) windowSize - menuHeight - margin;
    }
}
