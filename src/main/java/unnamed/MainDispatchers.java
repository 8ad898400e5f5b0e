package unnamed;

public abstract class MainDispatchers {
   /**
    * Read once at class load, defaulting to false. It must be declared above MAIN_DISPATCHER,
    * whose initializer reads it.
    */
   public static final boolean MAIN_DELAY_ENABLED = SystemProperties.getBoolean("kotlinx.coroutines.main.delay", false);
   public static final Scheduler MAIN_DISPATCHER = createMainDispatcher();

   public static final Scheduler getMAIN_DISPATCHER() {
      return MAIN_DISPATCHER;
   }

   public static final Scheduler createMainDispatcher() {
      if (!MAIN_DELAY_ENABLED) {
         return DispatcherDefaults.DEFAULT_DISPATCHER;
      } else {
         MainDispatcherBase mainDispatcher = DefaultTokens.getDefaultSpec();
         // Falls back to the default dispatcher when the spec is missing or is not a Scheduler.
         return !ContextChecks.isMissing(mainDispatcher) && mainDispatcher instanceof Scheduler ? (Scheduler) mainDispatcher : DispatcherDefaults.DEFAULT_DISPATCHER;
      }
   }
}
