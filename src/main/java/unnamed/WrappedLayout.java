/*
 * Pairs a backend function, handed to BackendHolder, with a fixed LayoutScope exposed through
 * getScope, and also serves as a ModifierChain.Callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class WrappedLayout extends BackendHolder implements ModifierChain.Callback {
   public final LayoutScope scope;

   public WrappedLayout(Function1 backend, LayoutScope scope) {
      super(backend);
      this.scope = scope;
   }

   public final LayoutScope getScope() {
      return this.scope;
   }
}
