package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Bounds on numbers (coerceIn / coerceAtLeast / coerceAtMost) and descending int ranges.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** value, or minimum when value is smaller. */
    public static int atLeast(int value, int minimum) {
        return Math.max(value, minimum);
    }

    /** value, or maximum when value is larger. */
    public static int atMost(int value, int maximum) {
        return Math.min(value, maximum);
    }

    public static float coerceAtMost(float value, float maximum) {
        return Math.min(value, maximum);
    }

    public static float clampMin(float value, float minimum) {
        return Math.max(value, minimum);
    }

    /** value within [minimum, maximum]; fails when the range is empty. */
    public static int clamp(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        return value < minimum ? minimum : (value > maximum ? maximum : value);
    }

    public static float clamp(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        return value < minimum ? minimum : (value > maximum ? maximum : value);
    }

    public static int max(int first, int second) {
        return Math.max(first, second);
    }

    /** from, from - 1, ... down to to. */
    public static IntProgression downTo(int from, int to) {
        return RangesKt.downTo(from, to);
    }
}
