package unnamed;

/**
 * Shared callback whose completion and cancel both do nothing.
 */
public final class EmptyCallback implements Prefetcher.PrefetchResult {
   public static final EmptyCallback INSTANCE = new EmptyCallback();

   @Override
   public void onComplete() {
   }

   @Override
   public void cancel() {
   }
}
