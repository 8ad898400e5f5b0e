package unnamed;

/**
 * Turns a modifier into another one.
 */
public interface BuilderTransformer {
    BuilderBase transform(BuilderBase base, float desiredNumber, boolean maxChoice);
}
