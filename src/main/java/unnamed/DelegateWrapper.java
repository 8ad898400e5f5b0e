/*
 * Wraps an ItemCallback together with a mapper function and keeps a reference to the innermost
 * callback that is not a wrapper. isSameDelegate matches either the wrapper or that callback, and
 * transform runs the mapper on an entry.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class DelegateWrapper implements CoroutineContext2.ItemCallback {
   public final CoroutineContext2.ItemCallback delegate;
   public final Function1 mapper;

   public DelegateWrapper(CoroutineContext2.ItemCallback delegate, Function1 mapper) {
      super();
      this.mapper = mapper;
      Object baseDelegate;
      // Every wrapper already stores an unwrapped callback, so unwrapping one level keeps wrapper
      // chains from nesting.
      if (delegate instanceof DelegateWrapper) {
         baseDelegate = ((DelegateWrapper)delegate).delegate;
      } else {
         baseDelegate = delegate;
      }

      this.delegate = (CoroutineContext2.ItemCallback)baseDelegate;
   }

   public final boolean isSameDelegate(CoroutineContext2.ItemCallback key) {
      boolean same;
      if (key == this) {
         same = true;
      } else {
         same = key == this.delegate;
      }

      return same;
   }

   public final CoroutineContext2.Entry transform(CoroutineContext2.Entry item) {
      return (CoroutineContext2.Entry)this.mapper.invoke(item);
   }
}
