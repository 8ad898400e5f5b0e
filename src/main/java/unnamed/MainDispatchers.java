/*
 * Chooses, once when the class loads, the Delay used as MAIN_DISPATCHER. The system property
 * kotlinx.coroutines.main.delay, false when unset, decides between DefaultExecutor and the main
 * dispatcher from DefaultTokens.
 */
package unnamed;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatchersKt;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class MainDispatchers {
   /**
    * This field is declared before MAIN_DISPATCHER, so it is initialised first.
    * createMainDispatcher reads it during that second field's initialisation.
    */
   public static final boolean MAIN_DELAY_ENABLED = SystemPropsKt.systemProp("kotlinx.coroutines.main.delay", false);
   public static final Delay MAIN_DISPATCHER = createMainDispatcher();

   public static final Delay getMAIN_DISPATCHER() {
      return MAIN_DISPATCHER;
   }

   public static final Delay createMainDispatcher() {
      if (!MAIN_DELAY_ENABLED) {
         return DefaultExecutor.INSTANCE;
      } else {
         MainCoroutineDispatcher mainDispatcher = DefaultTokens.getDefaultSpec();
         // Falls back to the default dispatcher when the spec is missing or is not a Delay.
         return !MainDispatchersKt.isMissing(mainDispatcher) && mainDispatcher instanceof Delay ? (Delay) mainDispatcher : DefaultExecutor.INSTANCE;
      }
   }
}
