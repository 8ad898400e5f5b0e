package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpolation of gradient colors, stops and offsets.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /** Color by color (boxed Color2 values); lists of different sizes switch halfway. */
    public static List lerpColors(List start, List stop, float fraction) {
        if (start.size() != stop.size()) {
            return fraction < 0.5f ? start : stop;
        }
        List result = new ArrayList(start.size());
        for (int i = 0; i < start.size(); i++) {
            result.add(Color2.box(ColorLongs.interpolateColors(((Color2) start.get(i)).unbox(), ((Color2) stop.get(i)).unbox(), fraction)));
        }
        return result;
    }

    /** Stop by stop; a missing or differently sized list switches halfway. */
    public static List lerpStops(List start, List stop, float fraction) {
        if (start == null || stop == null || start.size() != stop.size()) {
            return fraction < 0.5f ? start : stop;
        }
        List result = new ArrayList(start.size());
        for (int i = 0; i < start.size(); i++) {
            result.add(DecorationMath.lerp(((Number) start.get(i)).floatValue(), ((Number) stop.get(i)).floatValue(), fraction));
        }
        return result;
    }

    /** Between two offsets packed into longs (x high, y low). */
    public static long lerpOffset(long start, long stop, float fraction) {
        return DecorationMath.lerp(start, stop, fraction);
    }
}
