/*
 * Keeps a growable LongBuffer of longs, optionally seeded from an array, that can be appended to
 * and copied out as a plain long[].
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayHolder {
    public final LongBuffer values;

    public LongArrayHolder(long[] initialValues) {
        LongBuffer longBuffer;
        if (initialValues != null) {
            // The input is copied first, so later changes to the caller's array can't reach the
            // buffer.
            long[] copy = Arrays.copyOf(initialValues, initialValues.length);
            longBuffer = new LongBuffer(copy.length);
            longBuffer.addAll(longBuffer.size, copy);
        } else {
            longBuffer = new LongBuffer(0, 1, null);
        }
        this.values = longBuffer;
    }

    public final void add(long value) {
        this.values.add(value);
    }

    public final long[] toLongArray() {
        LongArrayStore store = this.values;
        int size = store.size;
        // An empty holder yields null, not a zero-length array. Otherwise only the first size
        // elements of content are copied.
        if (size == 0) {
            return null;
        }
        long[] result = new long[size];
        long[] content = store.content;
        for (int i = 0; i < size; i++) {
            result[i] = content[i];
        }
        return result;
    }
}
