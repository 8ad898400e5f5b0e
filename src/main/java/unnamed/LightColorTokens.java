/*
 * Supplies each role of a light color scheme as a color long, built from a 32-bit sRGB int through
 * ColorLongs.packSrgbInt. Every getter packs its constant again on each call and caches nothing,
 * so the singleton INSTANCE holds no state. Several roles share one int and therefore return equal
 * longs.
 */
package unnamed;

/**
 * The baseline light color scheme of the theme, as color longs.
 */
public final class LightColorTokens {
    /**
     * The single shared instance; the private constructor keeps other instances from being made.
     */
    public static final LightColorTokens INSTANCE = new LightColorTokens();

    private LightColorTokens() {
    }

    /**
     * Each getter returns a fixed value. Changing a role means changing its int literal here, and
     * any other role that uses the same literal is left as it was.
     */
    public final long getPrimary() {
        return ColorLongs.packSrgbInt(0xFF6750A4);
    }

    /**
     * The on-roles of primary, secondary, tertiary and error all use the same int as
     * getSurfaceContainerLowest, so their longs compare equal.
     */
    public final long getOnPrimary() {
        return ColorLongs.packSrgbInt(0xFFFFFFFF);
    }

    public final long getPrimaryContainer() {
        // Uses the same int as getPrimaryFixed, so the container and fixed variants of primary
        // return equal longs.
        return ColorLongs.packSrgbInt(0xFFEADDFF);
    }

    public final long getOnPrimaryContainer() {
        return ColorLongs.packSrgbInt(0xFF21005D);
    }

    /**
     * Uses the same int as getPrimaryFixedDim.
     */
    public final long getInversePrimary() {
        return ColorLongs.packSrgbInt(0xFFD0BCFF);
    }

    public final long getSecondary() {
        return ColorLongs.packSrgbInt(0xFF625B71);
    }

    public final long getOnSecondary() {
        return ColorLongs.packSrgbInt(0xFFFFFFFF);
    }

    /**
     * The secondary container pair uses the same ints as getSecondaryFixed and
     * getOnSecondaryFixed.
     */
    public final long getSecondaryContainer() {
        return ColorLongs.packSrgbInt(0xFFE8DEF8);
    }

    public final long getOnSecondaryContainer() {
        return ColorLongs.packSrgbInt(0xFF1D192B);
    }

    public final long getTertiary() {
        return ColorLongs.packSrgbInt(0xFF7D5260);
    }

    public final long getOnTertiary() {
        return ColorLongs.packSrgbInt(0xFFFFFFFF);
    }

    /**
     * Likewise, the tertiary container pair matches getTertiaryFixed and getOnTertiaryFixed.
     */
    public final long getTertiaryContainer() {
        return ColorLongs.packSrgbInt(0xFFFFD8E4);
    }

    public final long getOnTertiaryContainer() {
        return ColorLongs.packSrgbInt(0xFF31111D);
    }

    /**
     * getBackground, getSurface and getSurfaceBright return the same long, as do getOnBackground
     * and getOnSurface.
     */
    public final long getBackground() {
        return ColorLongs.packSrgbInt(0xFFFEF7FF);
    }

    public final long getOnBackground() {
        return ColorLongs.packSrgbInt(0xFF1D1B20);
    }

    public final long getSurface() {
        return ColorLongs.packSrgbInt(0xFFFEF7FF);
    }

    public final long getOnSurface() {
        return ColorLongs.packSrgbInt(0xFF1D1B20);
    }

    public final long getSurfaceVariant() {
        return ColorLongs.packSrgbInt(0xFFE7E0EC);
    }

    public final long getOnSurfaceVariant() {
        return ColorLongs.packSrgbInt(0xFF49454F);
    }

    public final long getInverseSurface() {
        return ColorLongs.packSrgbInt(0xFF322F35);
    }

    public final long getInverseOnSurface() {
        return ColorLongs.packSrgbInt(0xFFF5EFF7);
    }

    public final long getError() {
        return ColorLongs.packSrgbInt(0xFFB3261E);
    }

    public final long getOnError() {
        return ColorLongs.packSrgbInt(0xFFFFFFFF);
    }

    public final long getErrorContainer() {
        return ColorLongs.packSrgbInt(0xFFF9DEDC);
    }

    public final long getOnErrorContainer() {
        return ColorLongs.packSrgbInt(0xFF410E0B);
    }

    public final long getOutline() {
        return ColorLongs.packSrgbInt(0xFF79747E);
    }

    public final long getOutlineVariant() {
        return ColorLongs.packSrgbInt(0xFFCAC4D0);
    }

    public final long getScrim() {
        return ColorLongs.packSrgbInt(0xFF000000);
    }

    public final long getSurfaceBright() {
        return ColorLongs.packSrgbInt(0xFFFEF7FF);
    }

    public final long getSurfaceDim() {
        return ColorLongs.packSrgbInt(0xFFDED8E1);
    }

    /**
     * The five surface container levels each use a distinct int. The lowest level matches the
     * on-roles noted above.
     */
    public final long getSurfaceContainer() {
        return ColorLongs.packSrgbInt(0xFFF3EDF7);
    }

    public final long getSurfaceContainerHigh() {
        return ColorLongs.packSrgbInt(0xFFECE6F0);
    }

    public final long getSurfaceContainerHighest() {
        return ColorLongs.packSrgbInt(0xFFE6E0E9);
    }

    public final long getSurfaceContainerLow() {
        return ColorLongs.packSrgbInt(0xFFF7F2FA);
    }

    public final long getSurfaceContainerLowest() {
        return ColorLongs.packSrgbInt(0xFFFFFFFF);
    }

    /**
     * The fixed roles from here on repeat ints used earlier. The exceptions are
     * getSecondaryFixedDim, getTertiaryFixedDim and the three OnFixedVariant getters.
     */
    public final long getPrimaryFixed() {
        return ColorLongs.packSrgbInt(0xFFEADDFF);
    }

    public final long getPrimaryFixedDim() {
        return ColorLongs.packSrgbInt(0xFFD0BCFF);
    }

    public final long getOnPrimaryFixed() {
        return ColorLongs.packSrgbInt(0xFF21005D);
    }

    public final long getOnPrimaryFixedVariant() {
        return ColorLongs.packSrgbInt(0xFF4F378B);
    }

    public final long getSecondaryFixed() {
        return ColorLongs.packSrgbInt(0xFFE8DEF8);
    }

    public final long getSecondaryFixedDim() {
        return ColorLongs.packSrgbInt(0xFFCCC2DC);
    }

    public final long getOnSecondaryFixed() {
        return ColorLongs.packSrgbInt(0xFF1D192B);
    }

    public final long getOnSecondaryFixedVariant() {
        return ColorLongs.packSrgbInt(0xFF4A4458);
    }

    public final long getTertiaryFixed() {
        return ColorLongs.packSrgbInt(0xFFFFD8E4);
    }

    public final long getTertiaryFixedDim() {
        return ColorLongs.packSrgbInt(0xFFEFB8C8);
    }

    public final long getOnTertiaryFixed() {
        return ColorLongs.packSrgbInt(0xFF31111D);
    }

    public final long getOnTertiaryFixedVariant() {
        // This is the last role. A new role needs its own getter, because nothing in the class
        // enumerates the roles.
        return ColorLongs.packSrgbInt(0xFF633B48);
    }
}
