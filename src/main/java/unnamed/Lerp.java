/*
 * Blends two shadows by fraction, interpolating color, blur radius and offset separately into a
 * new Shadow.
 */
package unnamed;

public abstract class Lerp {
    public static final Shadow lerp(Shadow start, Shadow stop, float fraction) {
        return new Shadow(ColorLongs.interpolateColors(start.getColor(), stop.getColor(), fraction), FloatMath.lerp(start.getBlurRadius(), stop.getBlurRadius(), fraction), DecorationMath.lerp(start.getOffset(), stop.getOffset(), fraction), null);
    }
}
