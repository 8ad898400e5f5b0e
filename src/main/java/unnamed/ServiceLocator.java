package unnamed;

import java.util.Set;

public interface ServiceLocator {
    public default Object getService(Class clazz) {
        // The Class overloads only convert to a key with ServiceKey.of.
        return getServiceByKey(ServiceKey.of(clazz));
    }

    public default Set getSetOf(Class clazz) {
        return getSetByKey(ServiceKey.of(clazz));
    }

    public default Set getSetByKey(ServiceKey key) {
        // getSetProvider must return a provider for the key; its value is cast to Set.
        return (Set) getSetProvider(key).get();
    }

    public default Binding2 getProvider(Class clazz) {
        return getProviderByKey(ServiceKey.of(clazz));
    }

    public Binding2 getProviderByKey(ServiceKey serviceKey);

    public default Object getServiceByKey(ServiceKey key) {
        Binding2 provider = getProviderByKey(key);
        // A missing binding yields null instead of throwing.
        return provider == null ? null : provider.get();
    }

    public Binding2 getSetProvider(ServiceKey key);
}
