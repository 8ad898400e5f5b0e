/*
 * Two Provider4 factories: one wraps an existing provider, the other wraps a plain value.
 */
package unnamed;

public abstract class ProviderFactory2 {
    public static Provider4 wrapProvider(Provider4 provider) {
        return new WrappedProvider(provider);
    }

    public static Provider4 providerOf(Object provider) {
        return new ValueProvider2(provider);
    }
}
