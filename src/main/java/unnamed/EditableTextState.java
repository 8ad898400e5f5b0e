package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The layout of a text field's text as handwriting gestures read it: which character lies at a
 * point, and which range lies in an area (start and end packed as a PackedRange, or -1).
 */
public interface EditableTextState {
    int getOffsetForPosition(PointF point);

    long getRangeInArea(RectF area);
}
