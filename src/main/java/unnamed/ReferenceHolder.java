package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ReferenceHolder {
   public final CoroutineBlock delegate;

   public ReferenceHolder(CoroutineBlock delegate) {
      this.delegate = delegate;
   }

   /**
    * The marker is ignored; this simply delegates to the one-argument constructor.
    */
   public ReferenceHolder(CoroutineBlock delegate, DefaultConstructorMarker constructorMarker) {
      this(delegate);
   }
}
