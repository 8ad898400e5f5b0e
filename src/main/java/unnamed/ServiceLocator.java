/*
 * Looks up services, providers and sets of services by Qualified key. Implementers supply only
 * getProviderByKey and getSetProvider. Each Class overload converts the class with
 * Qualified.unqualified and calls the matching key method.
 */
package unnamed;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Provider;
import java.util.Set;

public interface ServiceLocator {
    public default Object getService(Class clazz) {
        // The Class overloads only convert to a key with Qualified.of.
        return getServiceByKey(Qualified.unqualified(clazz));
    }

    public default Set getSetOf(Class clazz) {
        return getSetByKey(Qualified.unqualified(clazz));
    }

    public default Set getSetByKey(Qualified key) {
        return (Set) getSetProvider(key).get();
    }

    public default Provider getProvider(Class clazz) {
        return getProviderByKey(Qualified.unqualified(clazz));
    }

    public Provider getProviderByKey(Qualified serviceKey);

    public default Object getServiceByKey(Qualified key) {
        Provider provider = getProviderByKey(key);
        // When no provider is registered for the key, the result is null.
        return provider == null ? null : provider.get();
    }

    public Provider getSetProvider(Qualified key);
}
