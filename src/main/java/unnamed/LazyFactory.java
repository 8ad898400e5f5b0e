package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Lazy values: the initializer runs on the first read only, and its result is kept. Without a
 * mode the first computation is synchronized.
 */
public abstract class LazyFactory {
    public static <T> LazyHolder<T> create(Function0<? extends T> initializer) {
        return new LazyHolder<>(LazyKt.lazy(initializer));
    }

    public static <T> LazyHolder<T> create(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return new LazyHolder<>(LazyKt.lazy(mode, initializer));
    }

    public static <T> LazyHolder<T> lazy(Function0<? extends T> initializer) {
        return create(initializer);
    }

    public static <T> LazyHolder<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return create(mode, initializer);
    }

    /**
     * The lazy value handed out by the factory methods.
     */
    public static final class LazyHolder<T> implements ValueHolder6<T>, LazyValue {
        public final kotlin.Lazy<T> lazy;

        public LazyHolder(kotlin.Lazy<T> lazy) {
            this.lazy = lazy;
        }

        @Override
        public T getValue() {
            return this.lazy.getValue();
        }

        @Override
        public boolean isInitialized() {
            return this.lazy.isInitialized();
        }

        @Override
        public boolean isSettled() {
            return this.lazy.isInitialized();
        }

        @Override
        public String toString() {
            return this.lazy.toString();
        }
    }
}
