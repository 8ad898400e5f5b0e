package unnamed;

import java.util.List;

/**
 * Measures the children of a layout (a measure policy given as a function).
 */
public interface MeasureSource {
    MeasureResult measure(MeasureScope scope, List measurables, long constraints);
}
