package unnamed;

/**
 * An effect applied to the geometry of a stroke (see PathEffectWrapper for the platform one).
 */
public interface PathEffectProvider {
}
