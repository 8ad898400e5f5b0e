/*
 * Describes text rendering as a linearity code plus a sub-pixel flag. The two constants are the
 * named combinations, and toString prints any other pairing as Invalid.
 */
package unnamed;

/**
 * How text is rendered when it moves: Static snaps glyphs to pixels (hinting, linear text off),
 * Animated keeps sub-pixel positions.
 */
public final class TextMotion {
    public static final TextMotion Static = new TextMotion(2, false);
    public static final TextMotion Animated = new TextMotion(1, true);

    private final int linearity;
    private final boolean subpixelTextPositioning;

    public TextMotion(int linearity, boolean subpixelTextPositioning) {
        this.linearity = linearity;
        this.subpixelTextPositioning = subpixelTextPositioning;
    }

    /** 1 linear, 2 font hinting, 3 none. */
    public final int getLinearity() {
        return this.linearity;
    }

    public final boolean getSubpixelTextPositioning() {
        return this.subpixelTextPositioning;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextMotion && ((TextMotion) other).linearity == this.linearity && ((TextMotion) other).subpixelTextPositioning == this.subpixelTextPositioning;
    }

    @Override
    public int hashCode() {
        // Static (2, false) hashes to 2*31+1237 = 1299 and Animated (1, true) to 1*31+1231 = 1262,
        // so the two differ.
        return this.linearity * 31 + Boolean.hashCode(this.subpixelTextPositioning);
    }

    @Override
    public String toString() {
        // toString goes through equals, so a fresh TextMotion(2, false) also prints
        // TextMotion.Static, while (3, true) prints Invalid.
        return equals(Static) ? "TextMotion.Static" : equals(Animated) ? "TextMotion.Animated" : "Invalid";
    }
}
