package unnamed;

/**
 * The marker constructor ignores its argument and simply runs the no-argument one.
 */
public abstract class Action {
    public Action(DefaultConstructorMarker marker) {
        this();
    }

    public Action() {}

    public abstract void run();

    /**
     * Calls complete() on the entry, then always fails with EntryException; any throwable, that
     * one included, is rethrown as is, without wrapping or a throws clause.
     */
    public static final class ThrowingAction extends Action {
        public final NavigationEntry delegate;

        public ThrowingAction(NavigationEntry delegate) {
            super((DefaultConstructorMarker)null);
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                this.delegate.complete();
                throw new EntryException(delegate);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class NoOpAction extends Action {
        /**
         * Shared instance; run does nothing.
         */
        public static final NoOpAction INSTANCE = new NoOpAction();

        public NoOpAction() {
            super((DefaultConstructorMarker)null);
        }

        @Override
        public void run() {}
    }
}
