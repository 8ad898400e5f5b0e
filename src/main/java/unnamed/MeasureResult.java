package unnamed;

import java.util.Map;

/**
 * The size a layout took, its alignment lines, and the block that places its children.
 */
public interface MeasureResult {
    int getWidth();

    int getHeight();

    Map getAlignmentLines();

    default CalendarData getRulers() {
        return null;
    }

    void placeChildren();
}
