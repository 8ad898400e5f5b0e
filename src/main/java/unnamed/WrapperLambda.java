/*
 * Empty composable body held as a singleton. When the composer says it should run, it only opens
 * and closes a trace event if tracing is active; otherwise it skips to the end of its group.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class WrapperLambda extends Lambda implements TwoArgFunction {
   public static final WrapperLambda INSTANCE = new WrapperLambda();

   public WrapperLambda() {
      super(2);
   }

   public final void invoke(Composer composer, int changed) {
      // The low two bits of changed decide whether the composer may skip; a value of 2 there
      // allows skipping.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-1759434350, changed, -1, "androidx.compose.ui.platform.ComposableSingletons$Wrapper_androidKt.lambda$-1759434350.<anonymous> (Wrapper.android.kt:103)");
         }

         if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
         }

         return;
      }

      composer.skipToGroupEnd();
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
