/*
 * Implementers supply measure. Each of the four default intrinsic methods takes the maximum of
 * that same intrinsic over the children, and passes the given cross size to every child unchanged.
 */
package unnamed;

import java.util.List;

/**
 * How a layout measures its children and places them. The intrinsic sizes default to the largest
 * of the children's, as for children stacked on each other.
 */
public interface MeasurePolicy {
    MeasureResult measure(MeasureScope scope, List measurables, long constraints);

    default int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        // Starts at 0, so an empty list gives 0 and a negative child value never wins; widths 10,
        // 40 and 25 give 40.
        int result = 0;
        for (Object measurable : measurables) {
            // Every list item must be an IntrinsicMeasurable, or the cast throws; the defaults
            // don't use the scope.
            result = Math.max(result, ((IntrinsicMeasurable) measurable).minIntrinsicWidth(height));
        }
        return result;
    }

    default int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        int result = 0;
        for (Object measurable : measurables) {
            result = Math.max(result, ((IntrinsicMeasurable) measurable).minIntrinsicHeight(width));
        }
        return result;
    }

    default int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        int result = 0;
        for (Object measurable : measurables) {
            result = Math.max(result, ((IntrinsicMeasurable) measurable).maxIntrinsicWidth(height));
        }
        return result;
    }

    default int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        int result = 0;
        for (Object measurable : measurables) {
            result = Math.max(result, ((IntrinsicMeasurable) measurable).maxIntrinsicHeight(width));
        }
        return result;
    }
}
