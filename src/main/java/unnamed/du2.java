package unnamed;

import kotlin.LazyKt;

/**
 * Makes lazy values (Kotlin's lazy { }): the initializer runs once, synchronized, on the first access.
 */
public final class du2 {
    private du2() {
    }

    public static <T> ut2<T> a(CoroutineBlock<T> initializer) {
        kotlin.Lazy<T> lazy = LazyKt.lazy(initializer);
        return new ut2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        };
    }
}
