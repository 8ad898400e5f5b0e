package unnamed;

/**
 * Ripple indications.
 */
public final class Ripples {
    private Ripples() {
    }

    /** Bit 1: bounded; bit 2: the default radius (NaN); bit 4: the content color (unspecified). */
    public static NodeResolver ripple(boolean bounded, float radius, long color, int mask, Object marker) {
        return new RippleIndication((mask & 1) != 0 ? true : bounded, (mask & 2) != 0 ? Float.NaN : radius, (mask & 4) != 0 ? Color2.UNSPECIFIED : color);
    }
}
