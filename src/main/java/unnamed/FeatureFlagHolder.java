package unnamed;

public final class FeatureFlagHolder implements ValueProvider  {
    public static final FeatureFlagHolder INSTANCE = new FeatureFlagHolder();
    public final ValueProvider supplier = ProviderFactory.providerOf(new FlagValueSupplier());

    /**
     * Each call reads the flag through the wrapped supplier and casts it to FeatureFlag.
     */
    public static boolean isEnabled() {
        return ((FeatureFlag) INSTANCE.supplier.get()).isEnabled();
    }

    @Override
    public final Object get() {
        throw null;
    }
}
