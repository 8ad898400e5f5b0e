package unnamed;

import android.graphics.ColorSpace;

/**
 * The platform's named color spaces the color code works in.
 */
public final class ColorSpaces {
    public static final ColorSpaces companion = new ColorSpaces();

    private ColorSpaces() {
    }

    public final ColorSpace getSrgb() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public final ColorSpace getOklab() {
        return ColorSpace.get(ColorSpace.Named.OK_LAB);
    }

    /** BT.2020 with the HLG transfer. */
    public final ColorSpace getBt2020Hlg() {
        return ColorSpace.get(ColorSpace.Named.BT2020_HLG);
    }

    /** BT.2020 with the PQ transfer. */
    public final ColorSpace getBt2020Pq() {
        return ColorSpace.get(ColorSpace.Named.BT2020_PQ);
    }
}
