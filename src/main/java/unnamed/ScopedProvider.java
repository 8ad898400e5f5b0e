/*
 * Wraps a Provider and caches its first result for every later get, using double-checked locking
 * on the instance. The delegate is dropped once a value is stored.
 */
package unnamed;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {

    public volatile Provider delegate;

    public volatile Object cachedValue = UNINITIALIZED;

    public static final Object UNINITIALIZED = new Object();

    public ScopedProvider(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider of(Provider delegate) {
        Checks.checkNotNull(delegate);
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    @Override
    public Object get() {
        // Reading the volatile field outside the lock avoids locking once a value is cached. It is
        // read again under the lock because another thread may have stored one in the meantime.
        Object result = cachedValue;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = cachedValue;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // If delegate.get() called back into this get on the same thread, the inner
                    // call has already cached a value, and resolve throws unless both results are
                    // the same object.
                    cachedValue = resolve(cachedValue, result);
                    // Release the delegate once the value is cached.
                    delegate = null;
                }
            }
        }
        return result;
    }

    /**
     * Check that the existing cached value (if any) matches the new computed value.
     */
    public static Object resolve(Object cachedValue, Object newValue) {
        if (cachedValue != UNINITIALIZED) {
            if (cachedValue != newValue) {
                throw new IllegalStateException(
                        "Scoped provider was invoked recursively returning different results: "
                                + cachedValue
                                + " & "
                                + newValue
                                + ". "
                                + "This is likely due to a circular dependency.");
            }
            return newValue;
        }
        return newValue;
    }
}
