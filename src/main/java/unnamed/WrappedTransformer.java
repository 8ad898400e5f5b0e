package unnamed;

/**
 * A transformer that passes its work on to another.
 */
public interface WrappedTransformer extends BuilderTransformer {
}
