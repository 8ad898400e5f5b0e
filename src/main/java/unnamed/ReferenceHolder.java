/*
 * Holds a Kotlin Function0 in a final field for subclasses. The second constructor ignores its
 * DefaultConstructorMarker and delegates to the first.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ReferenceHolder {
   public final Function0 delegate;

   public ReferenceHolder(Function0 delegate) {
      this.delegate = delegate;
   }

   public ReferenceHolder(Function0 delegate, DefaultConstructorMarker constructorMarker) {
      this(delegate);
   }
}
