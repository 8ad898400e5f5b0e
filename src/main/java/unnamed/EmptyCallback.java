package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;

/**
 * Shared prefetch handle whose urgency mark and cancel both do nothing.
 */
public final class EmptyCallback implements LazyLayoutPrefetchState.PrefetchHandle {
   public static final EmptyCallback INSTANCE = new EmptyCallback();

   @Override
   public void markAsUrgent() {
   }

   @Override
   public void cancel() {
   }
}
