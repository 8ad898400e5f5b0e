package unnamed;

/// Accessors for the shared coroutine dispatchers
public abstract class DispatcherProvider {

    /**
     * Each getter only delegates; no dispatcher is created in this class.
     */
    public static final MainDispatcher getMain() {
        return CoroutineDefaults.INSTANCE.get();
    }
    public static final IoDispatcher getDefault() {
        return CoroutineProvider.getDispatcher();
    }
    public static final DefaultDispatcher getIO() {
        return IoCoroutineDefaults.INSTANCE.get();
    }
}
