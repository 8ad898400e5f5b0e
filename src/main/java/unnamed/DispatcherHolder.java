package unnamed;

public abstract class DispatcherHolder
{
    public static final Dispatcher defaultInstance = new ProviderAdapter(null);

    /**
     * Volatile, so a replaced dispatcher is seen by every thread.
     */
    public static volatile Dispatcher instance = defaultInstance;

    public static Dispatcher getInstance()
    {
        return instance;
    }
}
