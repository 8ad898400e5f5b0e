package unnamed;

/**
 * A layout scope whose children can take a weighted share of the space left
 * (modifierWithElevation: modifier, weight, fill).
 */
public interface ElevationModifierScope {
    BuilderBase modifierWithElevation(BuilderBase modifier, float elevation, boolean shape);
}
