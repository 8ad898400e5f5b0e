/*
 * Holds a flag name, a value and options. get() calls FlagReadGuard.begin, then inside a lock on
 * this calls FlagReadGuard.check and reads FlagSources.current. sharedCache is one static
 * FlagCache shared by all instances.
 */
package unnamed;

public final class FidoFlagSupplier implements Provider4 {
    public final String name;
    public final String packageName;
    public final FlagOptions options;
    public final Object value;

    public static volatile FlagCache sharedCache = new FlagCache(Instances.INSTANCE);

    /**
     * Starts at -1 and is volatile, so writes are visible across threads.
     */
    public volatile int cachedHash = -1;

    public FidoFlagSupplier(String packageName,  String name, Object value, FlagOptions options, boolean throwOnError) {
        this.packageName = "com.google.android.gms.fido";
        this.name = name;
        this.value = value;
        this.options = options;
    }

    @Override
    public final Object get() {
        FlagReadGuard.begin();

        synchronized (this) {
            FlagReadGuard.check();
            FlagSource flagSource = FlagSources.current;
            throw null;
        }
    }
}
