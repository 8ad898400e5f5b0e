/*
 * An immutable list of at most 32 elements kept in one flat array. Every change copies the array
 * into a new instance, leaving this one untouched, and results with no elements return the shared
 * EMPTY instance. Inserting or appending when already at 32 elements produces a PersistentVector
 * whose tail holds the overflow element. appendAll switches to a builder when the combined size
 * passes 32.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class SmallPersistentVector extends AbstractPersistentList implements SlicedList {
    public static final SmallPersistentVector EMPTY = new SmallPersistentVector(new Object[0]);
    public final Object[] buffer;
    public static final Companion companion = new Companion(null);
    public static final int branchingFactor = 8;

    public SmallPersistentVector(Object[] array) {
        this.buffer = array;
        // Enforces the 32-element limit at construction.
        Checks3.check(array.length <= 32);
    }

    public static final SmallPersistentVector empty() {
        return EMPTY;
    }

    @Override
    public IoDispatcher removeAt(int i) {
        IndexChecks.checkElementIndex(i, size());
        // Removing the only element returns the shared EMPTY rather than a new zero-length
        // instance.
        if (size() == 1) {
            return EMPTY;
        }
        Object[] copy = Arrays.copyOf(this.buffer, size() - 1);
        ArrayUtils2.copyObjects(this.buffer, copy, i, i + 1, size());
        return new SmallPersistentVector(copy);
    }

    /**
     * The array is copied only at the first match, and kept elements after it are compacted down.
     * For example, on [a,b,c,d] removing b and d: b at index 1 triggers the copy with i=1, c is
     * written to slot 1 so i=2, and d is skipped, giving [a,c]. With no match this is returned; if
     * every element matches, i is 0 and EMPTY is returned.
     */
    @Override
    public IoDispatcher removeAll(Function1 calendarData) {
        Object[] result = this.buffer;
        int i = size();
        boolean z = false;
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            Object obj = this.buffer[i2];
            if (((Boolean) calendarData.invoke(obj)).booleanValue()) {
                if (!z) {
                    Object[] current = this.buffer;
                    result = Arrays.copyOf(current, current.length);
                    z = true;
                    i = i2;
                }
            } else if (z) {
                result[i] = obj;
                i++;
            }
        }
        if (i == size()) {
            return this;
        }
        if (i == 0) {
            return EMPTY;
        }
        return new SmallPersistentVector(ArrayUtils2.copyOfRangeObjects(result, 0, i));
    }

    @Override
    public IoDispatcher insert(int i, Object obj) {
        IndexChecks.checkPositionIndex(i, size());
        // Inserting at the end is the same as appending, including the overflow case.
        if (i == size()) {
            return append(obj);
        }
        if (size() < 32) {
            Object[] newBuffer = newArray(size() + 1);
            ArrayUtils2.copyObjects$default(this.buffer, newBuffer, 0, 0, i, 6, null);
            ArrayUtils2.copyObjects(this.buffer, newBuffer, i + 1, i, size());
            newBuffer[i] = obj;
            return new SmallPersistentVector(newBuffer);
        }
        // When full, the inserted element takes a slot in a same-length copy, the displaced last
        // element buffer[31] goes into the new tail, and the result has 33 elements.
        Object[] array = this.buffer;
        Object[] copy = Arrays.copyOf(array, array.length);
        ArrayUtils2.copyObjects(this.buffer, copy, i + 1, i, size() - 1);
        copy[i] = obj;
        return new PersistentVector(copy, CoroutineProvider.presizedBufferWith(this.buffer[31]), size() + 1, 0);
    }

    @Override
    public IoDispatcher appendAll(Collection collection) {
        // Collections that keep the total within 32 are copied in iteration order; larger ones go
        // through the builder, which can produce the multi-level vector.
        if (size() + collection.size() <= 32) {
            Object[] copy = Arrays.copyOf(this.buffer, size() + collection.size());
            int size = size();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                copy[size] = it.next();
                size++;
            }
            return new SmallPersistentVector(copy);
        }
        IoDispatcher.Builder persistentBuilder = builder();
        persistentBuilder.addAll(collection);
        return persistentBuilder.build();
    }

    @Override
    public IoDispatcher.Builder builder() {
        return new PersistentVectorBuilder(this, null, this.buffer, 0);
    }

    @Override
    public Object get(int i) {
        IndexChecks.checkElementIndex(i, size());
        return this.buffer[i];
    }

    @Override
    public int length() {
        return this.buffer.length;
    }

    @Override
    public int indexOf(Object obj) {
        return ProbeUtil.indexOf(this.buffer, obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        return ProbeUtil.lastIndexOf(this.buffer, obj);
    }

    @Override
    public ListIterator listIterator(int i) {
        IndexChecks.checkPositionIndex(i, size());
        return new BufferIterator(this.buffer, i, size());
    }

    public final Object[] newArray(int i) {
        return new Object[i];
    }

    /**
     * Even an unchanged value gets a fresh copy; this instance is never modified.
     */
    @Override
    public IoDispatcher replace(int i, Object obj) {
        IndexChecks.checkElementIndex(i, size());
        Object[] array = this.buffer;
        Object[] copy = Arrays.copyOf(array, array.length);
        copy[i] = obj;
        return new SmallPersistentVector(copy);
    }

    @Override
    public IoDispatcher append(Object obj) {
        // At 32 elements, the full buffer and a tail holding obj form a PersistentVector of size
        // 33.
        if (size() < 32) {
            Object[] copy = Arrays.copyOf(this.buffer, size() + 1);
            copy[size()] = obj;
            return new SmallPersistentVector(copy);
        }
        return new PersistentVector(this.buffer, CoroutineProvider.presizedBufferWith(obj), size() + 1, 0);
    }

    public static final class Companion {
        public Companion() {
        }

        public final SmallPersistentVector getEmpty() {
            return SmallPersistentVector.empty();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
