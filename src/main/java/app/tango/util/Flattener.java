/*
 * Wraps an Iterable whose elements are themselves Iterables and exposes them through one iterator.
 * iterator() passes itself to dispatch, whose computed selector picks one of three paths: building
 * a new Flattener (1), flattenArray (2), or flatten. flatten maps each element of source to its
 * iterator through MappingIterable and hands that to ConcatIterators.wrapIterable. flattenArray
 * wraps an array of Iterables as a list and goes back through dispatch. The static phase is
 * rewritten from tick as calls run, and parity picks branches.
 */
package app.tango.util;

import java.util.Arrays;
import java.util.Iterator;

public final class Flattener implements Iterable {
    public static int tick;
    public static int phase = 1;
    public static int lastState = 1;
    /**
     * Casts each element to Iterable, so an element of any other type fails with
     * ClassCastException when it is mapped.
     */
    public static final Function iteratorMapper = iterable -> ((Iterable) iterable).iterator();
    public static int seed;
    public final Iterable source;

    static {
        int s = lastState;
        int i = s & 0x71;
        int i1 = (s | 0x71) & ~i;
        int i2 = i << 1;
        // Adds 113 to lastState: starting from 1, seed becomes 114, which is even.
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        seed = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public Flattener(Iterable iterable) {
        this.source = iterable;
    }

    public static Object flatten(Object[] os) {
        Flattener flattener = (Flattener) os[0];
        int p = tick;
        // This equals tick + 115; while tick is 0, phase becomes 115 and the odd branch returns
        // the wrapped iterable.
        int i = ((p ^ 0x73 | p & 0x73) << 1) - (~p & 0x73 | p & ~0x73);
        phase = i % 128;
        int i1 = i % 2;
        Iterable iterable = MappingIterable.create(iteratorMapper, flattener.source);
        if (i1 == 0) {
            ConcatIterators.wrapIterable(iterable);
            throw null;
        }
        return ConcatIterators.wrapIterable(iterable);
    }

    public static Object dispatch(int i, int i1, int i2, int i3, int i4, Object[] os, int i5) {
        int i6 = ~(~i4 | i) | ~(i4 | i1);
        int i7 = ~i;
        int i8 = ~(i7 | i1) | i4;
        int i9 = ~(i1 | i) | (~(i7 | ~i1) | i4);
        int i10 = i + i4 + i5 + -737137436 * i3 + -1840598144 * i2;
        int i11 = i10 * i10;
        int i12 = i * 1252406331 + 1981669868 + i4 * 1252405337 + i6 * -994 + i8 * 1988 + i9 * 994 + i5 * 1252407325
                + i3 * -1820396076 + i2 * 1320834432 + i11 * -447283200;
        int i13 = -699670985 * i - 818937856 + 24099949 * i4 + 723770934 * i6 + -1447541868 * i8 + -723770934 * i9
                + -1423441920 * i5 + 1335885824 * i3 + -1946157056 * i2 + -1593638912 * i11 + i12 * i12 * 1511325696;
        if (i13 != 1) {
            if (i13 != 2) {
                return flatten(os);
            }
            return flattenArray(os);
        }
        Iterable iterable = (Iterable) os[0];
        Flattener flattener = new Flattener(iterable);
        int p = tick;
        int i14 = p & 1;
        // (p & 1) + (p | 1) equals p + 1, so phase becomes (tick + 1) % 128.
        phase = (i14 + (1 ^ p | i14)) % 128;
        return flattener;
    }

    public static Object flattenArray(Object[] os) {
        Object[] os1 = new Object[1];
        Iterable[] iterables = (Iterable[]) os[0];
        int i = tick + 53;
        phase = i % 128;
        int i1 = i % 2;
        // Arrays.asList gives a fixed-size view backed by the array, so later changes to the array
        // show through.
        os1[0] = Arrays.asList(iterables);
        int noise1 = IterableAdapter.startTicks();
        int noise2 = IterableAdapter.startTicks();
        int noise3 = IterableAdapter.startTicks();
        int noise4 = IterableAdapter.startTicks();
        if (i1 == 0) {
            Iterable iterable = (Iterable) dispatch(-49496224, noise1, noise4, noise3, 49496225, os1, noise2);
            throw null;
        }
        Iterable iterable = (Iterable) dispatch(-49496224, noise1, noise4, noise3, 49496225, os1, noise2);
        phase = (tick + 79) % 128;
        return iterable;
    }

    @Override
    public final Iterator iterator() {
        Object[] os = {this};
        int noise1 = IterableAdapter.startTicks();
        int noise2 = IterableAdapter.startTicks();
        int noise3 = IterableAdapter.startTicks();
        return (Iterator) dispatch(962469298, noise1, IterableAdapter.startTicks(), noise3, -962469298, os, noise2);
    }
}
