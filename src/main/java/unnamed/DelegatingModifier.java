/*
 * Implements both transformer interfaces by passing transform's base, number and flag unchanged to
 * one BuilderTransformer fixed at construction, and returning its result.
 */
package unnamed;

// Forwards every transform call to the wrapped transformer.
public final class DelegatingModifier implements WrappedTransformer, BuilderTransformer {

    @Override
    public BuilderBase transform(BuilderBase base, float desiredNumber, boolean maxChoice) {
        return delegate.transform(base, desiredNumber, maxChoice);
    }

    public final BuilderTransformer delegate;

    public DelegatingModifier(BuilderTransformer modifier) {
        this.delegate = modifier;
    }

}
