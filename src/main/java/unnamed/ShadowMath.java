package unnamed;

/**
 * A value that can be interpolated toward another of its kind; INTERPOLATOR interpolates any two
 * values, switching halfway between those that cannot be blended.
 */
public interface ShadowMath {
    Lerper INTERPOLATOR = new Lerper();

    /** The value fraction of the way from this to other; null when other cannot be reached. */
    Object interpolate(Object other, float fraction);

    final class Lerper {
        Lerper() {
        }

        public Object interpolate(Object start, Object stop, float fraction) {
            if (start instanceof ShadowMath) {
                Object result = ((ShadowMath) start).interpolate(stop, fraction);
                if (result != null) {
                    return result;
                }
            }
            if (stop instanceof ShadowMath) {
                Object result = ((ShadowMath) stop).interpolate(start, 1.0f - fraction);
                if (result != null) {
                    return result;
                }
            }
            if (start instanceof SolidColorBrush && stop instanceof SolidColorBrush) {
                return new SolidColorBrush(ColorLongs.interpolateColors(((SolidColorBrush) start).getColor(), ((SolidColorBrush) stop).getColor(), fraction));
            }
            return fraction < 0.5f ? start : stop;
        }
    }
}
