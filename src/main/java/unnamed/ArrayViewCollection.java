/*
 * Serves as a base for read-only collections that view a run of elements, such as a slice of an
 * array. Every mutator is final and throws UnsupportedOperationException, and the spliterator
 * reports IMMUTABLE, NONNULL and ORDERED. Subclasses supply size and iteration through
 * AbstractCollection, plus copyInto. A subclass that returns a backing array must also override
 * getStartIndex and getEndIndex, which otherwise throw, so that toArray can copy that range
 * directly.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ArrayViewCollection extends AbstractCollection implements Serializable
{
    public static final Object[] EMPTY_ARRAY = new Object[]{};

    /**
     * Writes the elements into dst starting at index. toArray always passes index 0 and an array
     * of at least size() slots, and ignores the returned int.
     */
    abstract public int copyInto(Object[] dst, int index);

    @Override
    public final boolean add(Object a)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray(Object[] data)
    {
        Objects.requireNonNull(data);

        final int size = size();
        int length = data.length;
        Object[] array;

        // A too-small array is never filled in place. The result is a new array of data's runtime
        // type, copied straight from the backing slice when there is one.
        if (length < size) {

            array = this.getBackingArray();

            if (array == null) {

                if (length != 0) {

                    // Trimming to zero first means none of the caller's elements are carried into
                    // the new array, which still keeps data's component type.
                    data = Arrays.copyOf(data, 0);
                }

                data = Arrays.copyOf(data, size);

                copyInto(data, 0);

                return data;
            }

            return Arrays.copyOfRange(
                    array,
                    this.getStartIndex(),
                    this.getEndIndex(),
                    data.getClass()
            );
        }

        copyInto(data, 0);

        // A larger array gets null right after the last element: with size 3 and length 5, slot 3
        // becomes null and slot 4 is left as it was.
        if (length > size) {

            data[size] = null;
        }

        return data;
    }

    @Override
    public final Object[] toArray()
    {
        // An empty collection returns the shared EMPTY_ARRAY itself, since length 0 is not less
        // than size 0.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final void clear()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection v)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator()
    {
        return Spliterators.spliterator(this, Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);
    }

    public Object[] getBackingArray()
    {
        return null;
    }

    public int getStartIndex()
    {
        throw new UnsupportedOperationException();
    }

    public int getEndIndex()
    {
        throw new UnsupportedOperationException();
    }
}
