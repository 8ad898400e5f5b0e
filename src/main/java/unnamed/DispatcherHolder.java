package unnamed;

public abstract class DispatcherHolder
{
    public static final ModuleBinding defaultInstance = new ProviderAdapter(null);

    /**
     * Volatile, so a replaced sink is seen by every thread.
     */
    public static volatile ModuleBinding instance = defaultInstance;

    public static ModuleBinding getInstance()
    {
        return instance;
    }
}
