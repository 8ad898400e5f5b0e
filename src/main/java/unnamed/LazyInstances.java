/*
 * Holds two LazyInstance singletons and an initialized flag, all volatile. initInstance and
 * initSecondaryInstance each create their instance only while it is still null. markInitialized
 * sets the flag. isLocked briefly takes lock and returns false.
 */
package unnamed;

public abstract class LazyInstances {
    public static volatile LazyInstance instance;
    public static volatile LazyInstance secondaryInstance;
    public static volatile boolean initialized;
    public static final Object lock = new Object();

    public static final void markInitialized() {
        initialized = true;
    }

    public static final void initInstance() {
        if (instance == null) {
            instance = new LazyInstance(null);
        }
    }

    public static final void initSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new LazyInstance(null);
        }
    }

    public static final boolean isLocked() {
        synchronized (lock) {
            return false;
        }
    }
}
