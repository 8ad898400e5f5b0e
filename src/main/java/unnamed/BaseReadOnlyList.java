package unnamed;

import java.util.AbstractList;

/**
 * Read-only list: subclasses give getSize and get; every mutator throws.
 */
public abstract class BaseReadOnlyList<E> extends AbstractList<E> {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    public static final class Companion {
        private Companion() {
        }

        /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
        public static void checkElementIndex(int index, int size) {
            if (index < 0 || index >= size) {
                throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
            }
        }
    }
}
