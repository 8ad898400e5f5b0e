/*
 * Walks a byte array one element at a time for the Iterator interface. hasNext and next put the
 * iterator in a one-element array and call dispatch with fixed keys and ValueSource values.
 * dispatch evaluates a polynomial of those integers and routes to one of three steps:
 * checkHasNext, a step that reads data[position] and advances position, or a step that calls
 * dispatch again with new keys and returns the Byte it gets back. The statics state and savedState
 * are shared by all instances and are rewritten modulo 128 on every call.
 */
package app.tango.util;

import java.util.Iterator;

public final class ByteIterator implements Iterator {
    public static int state;
    public static int savedState = 1;
    public static int counter;
    public static int threadId;
    /**
     * The array is held by reference, so changes the caller makes to it later show through the
     * iterator.
     */
    public byte[] data;
    /**
     * Index of the next byte to return. It runs from 0 up to data.length and equals data.length
     * once the iterator is exhausted.
     */
    public int position;

    public ByteIterator(byte[] data) {
        this.data = data;
        position = 0;
    }

    public static Object checkHasNext(Object[] args) {
        boolean z = false;
        ByteIterator iterator = (ByteIterator) args[0];
        int current = state;
        int i = current & ~0x6f | ~current & 0x6f;
        int i1 = (current & 0x6f) << 1;
        int i2 = (((i | i1) << 1) - (i ^ i1)) % 128;
        savedState = i2;
        // Bytes remain while position is below data.length. For an empty array the first call
        // already falls through to the false result.
        if (iterator.position < iterator.data.length) {
            int i3 = -2 - ~(i2 + 94);
            state = i3 % 128;
            if (i3 % 2 == 0) {
                z = true;
            }
            int i4 = i2 & 9;
            int i5 = i4 - ~(i2 ^ 9 | i4) - 1;
            state = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
            return z;
        }
        int i3 = ((current | 0x54) << 1) - (current ^ 0x54) - 1;
        savedState = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Caches the thread id from android.os.Process.myTid, refreshing it on the first call and on
     * every 9964691th call after it.
     */
    public static int currentThreadId() {
        int current = counter;
        int i = current % 9964691;
        counter = current + 1;
        if (i != 0) {
            return threadId;
        }
        return threadId = android.os.Process.myTid();
    }

    // Selects the iterator operation from the mixed key arguments.
    public static Object dispatch(int i, int i1, int i2, Object[] args, int i3, int i4, int i5) {
        int i6 = ~i4;
        int i7 = ~i2;
        int i8 = ~(i6 | i7) | ~(i6 | i5) | ~(i7 | i5);
        int i9 = ~(i2 | i6);
        int i10 = i5 | i9 | ~(i7 | i4);
        int i11 = i5 + i4 + i3 + 1997535707 * i + 1930545336 * i1;
        int i12 = i11 * i11;
        int i13 = i5 * -2054695253 + 138751921 + i4 * -2054693473 + i8 * -890 + i9 * -890 + i10 * 890 + i3 * -2054694363
                + i * 1502648999 + i1 * 931574424 + i12 * -2139684864;
        int i14 = -1352905585 * i5 + 1468203008 + -417352845 * i4 + i8 * 1679707278 + 1679707278 * i9
                + -1679707278 * i10 + 1262354432 * i3 + -1408630784 * i + -2070937600 * i1 + 392888320 * i12
                + i13 * i13 * -174260224;
        // A selector of 1 runs checkHasNext, 2 runs the step that re-enters dispatch with fresh
        // keys, and any other value reads the next byte.
        if (i14 != 1) {
            if (i14 != 2) {
                ByteIterator iterator = (ByteIterator) args[0];
                int saved = savedState;
                int i15 = saved ^ 3;
                int i16 = -(-((saved & 3) << 1));
                state = ((i15 & i16) + (i16 | i15)) % 128;
                int position = iterator.position;
                byte[] data = iterator.data;
                // At the end of the array NoSuchElements.throwEmpty is called instead of reading
                // past data.length.
                if (position != data.length) {
                    int i17 = position & 1;
                    // The bit expression adds one to position. For position 4 the low bit is 0, so
                    // the result is (~0 & 5) + 0 = 5. For position 5 the low bit is 1, so the
                    // result is (~1 & 5) + 2 = 4 + 2 = 6.
                    iterator.position = (~i17 & (position | 1)) + (i17 << 1);
                    Byte value = data[position];
                    state = (savedState + 63) % 128;
                    return value;
                }
                NoSuchElements.throwEmpty();
                return null;
            }
            Object[] args1 = {(ByteIterator) args[0]};
            int current = state;
            int i15 = current & 5;
            int i16 = -(-(current | 5));
            savedState = ((i15 ^ i16) + ((i16 & i15) << 1)) % 128;
            int e = ValueSource.nextValue();
            int e1 = ValueSource.nextValue();
            Byte value = (Byte) dispatch(ValueSource.nextValue(), ValueSource.nextValue(), e, args1, e1, 1249657314, -1249657314);
            savedState = (-2 - ~(state + 52)) % 128;
            return value;
        }
        return checkHasNext(args);
    }

    @Override
    public final boolean hasNext() {
        Object[] args = {this};
        int e = ValueSource.nextValue();
        int e1 = ValueSource.nextValue();
        return (Boolean) dispatch(ValueSource.nextValue(), ValueSource.nextValue(), e, args, e1, -989004546, 989004547);
    }

    @Override
    public final Object next() {
        Object[] args = {this};
        int e = ValueSource.nextValue();
        int e1 = ValueSource.nextValue();
        return dispatch(ValueSource.nextValue(), ValueSource.nextValue(), e, args, e1, 1287375854, -1287375852);
    }
}
