/*
 * Shared holder that wraps a FlagValueSupplier in a provider. isEnabled asks the supplied
 * FeatureFlag through the singleton.
 */
package unnamed;

public final class FeatureFlagHolder implements Provider4 {
    public static final FeatureFlagHolder INSTANCE = new FeatureFlagHolder();
    public final Provider4 supplier = ProviderFactory2.providerOf(new FlagValueSupplier());

    public static boolean isEnabled() {
        // The supplier's result is cast to FeatureFlag, so the supplier must return one.
        return ((FeatureFlag) INSTANCE.supplier.get()).isEnabled();
    }

    @Override
    public final Object get() {
        throw null;
    }
}
