/*
 * Gives one elevation level, the default of zero dp, through a shared singleton.
 */
package unnamed;

/**
 * Elevation levels, in dp.
 */
public final class ElevationTokens {
    public static final ElevationTokens INSTANCE = new ElevationTokens();

    private ElevationTokens() {
    }

    public final float getDefaultLevel() {
        return Dp.of(0.0f);
    }
}
