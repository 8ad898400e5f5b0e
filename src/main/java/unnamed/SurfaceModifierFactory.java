/*
 * Singleton whose modifierWithElevation passes the modifier, elevation and boolean straight to
 * WeightModifierFactory.INSTANCE.create and returns that result unchanged.
 */
package unnamed;

public final class SurfaceModifierFactory implements ElevationModifierScope, RowScope {
    public static final SurfaceModifierFactory INSTANCE = new SurfaceModifierFactory();
    public final WeightModifierFactory windowInsets = WeightModifierFactory.INSTANCE;

    @Override
    public BuilderBase modifierWithElevation(BuilderBase modifier, float elevation, boolean shape) {
        return windowInsets.create(modifier, elevation, shape);
    }
}
