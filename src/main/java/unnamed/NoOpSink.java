/*
 * Singleton whose value is always the shared empty context; setValue ignores its argument, so
 * reads never change.
 */
package unnamed;

public final class NoOpSink implements ValueHolder4 {
   public static final CoroutineContext2 defaultSpec = EmptyContext.instance;
   public static final NoOpSink INSTANCE = new NoOpSink();

   @Override
   public CoroutineContext2 getValue() {
      return defaultSpec;
   }

   @Override
   public void setValue(Object value) {
   }
}
