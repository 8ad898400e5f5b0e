package app.tango.util;

import java.util.Iterator;

// Iterates the source two elements at a time, yielding each pair as a ValuePair.
public final class WrappingIterator implements Iterator {
    public static int cursor;
    public static int cursorSeed = 1;
    public static int callCount;
    public static int cachedMemory;
    public Object pendingValue;
    public final Iterator source;

    public WrappingIterator(Iterator source) {
        this.source = source;
    }

    public static Object checkHasNext(Object[] args) {
        WrappingIterator wrappingIterator = (WrappingIterator) args[0];
        int seed = cursorSeed;
        int both = seed & 0x69;
        int either = -(-(seed | 0x69));
        cursor = ((both & either) + (either | both)) % 128;
        if (wrappingIterator.source.hasNext()) {
            int currentSeed = cursorSeed;
            int step = ((currentSeed ^ 0x61) + ((currentSeed & 0x61) << 1)) % 128;
            cursor = step;
            if (wrappingIterator.pendingValue == null) {
                step += 31;
                cursorSeed = step % 128;
                int parity = step % 2;
                Iterator source = wrappingIterator.source;
                if (parity == 0) {
                    wrappingIterator.pendingValue = ValueGuard.guard(source.next());
                    wrappingIterator.source.hasNext();
                    throw null;
                }
                wrappingIterator.pendingValue = ValueGuard.guard(source.next());
                return wrappingIterator.source.hasNext();
            }
            int common = currentSeed & 0x35;
            int distinct = (currentSeed | 0x35) & ~common;
            int carry = -(-(common << 1));
            int next = (distinct & carry) + (carry | distinct);
            cursor = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int step = cursorSeed + 113;
        cursor = step % 128;
        if (step % 2 != 0) {
            int unused = 71 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    public static int sampleFreeMemory() {
        final int count = callCount;
        final int remainder = count % 5351413;
        callCount = count + 1;
        return (remainder != 0) ? cachedMemory : (
                cachedMemory = (int) Runtime.getRuntime().freeMemory());
    }

    public static Object nextValue(Object[] args) {
        WrappingIterator it = (WrappingIterator) args[0];
        int seed = cursor;
        int step = ((seed | 0x39) << 1) - (seed ^ 0x39);
        cursorSeed = step % 128;
        if (step % 2 == 0) {
            Object[] nextArgs = {it};
            int tickA = IterableAdapter.startTicks();
            int tickB = IterableAdapter.startTicks();
            int tickC = IterableAdapter.startTicks();
            ValuePair pair = (ValuePair) dispatch(IterableAdapter.startTicks(), tickA, -343209172, 343209172, nextArgs, tickC, tickB);
            int unused = 40 / 0;
            return pair;
        }
        Object[] nextArgs = {it};
        int tickA = IterableAdapter.startTicks();
        int tickB = IterableAdapter.startTicks();
        int tickC = IterableAdapter.startTicks();
        return (ValuePair) dispatch(IterableAdapter.startTicks(), tickA, -343209172, 343209172, nextArgs, tickC, tickB);
    }

    // Picks the operation from the mixed key arguments.
    public static Object dispatch(int saltA, int saltB, int keyA, int keyB, Object[] args, int saltC, int saltD) {
        int notKeyA = ~keyA;
        int termA = ~(notKeyA | saltB) | keyB;
        int notKeyB = ~keyB;
        int notSaltB = ~saltB;
        int termB = ~(notKeyA | notKeyB) | ~(notKeyB | notSaltB);
        int termC = ~(saltB | notKeyB) | ~(notKeyA | notSaltB);
        int base = keyA + keyB + saltD + 417615942 * saltC + 566850886 * saltA;
        int square = base * base;
        int mix = keyA * -1357469509 + 140661806 + keyB * -1357469617 + termA * 108 + termB * 108 + termC * 108 + saltD * -1357469401
                + saltC * 1137340586 + saltA * 304092074 + square * 1282146304;
        int selector = -370608051 * keyA + 147849216 + -2147356519 * keyB + termA * 1776748468 + termB * 1776748468 + 1776748468 * termC
                + 1406140416 * saltD + -354418688 * saltC + -85983232 * saltA + -608960512 * square + mix * mix * 1158414336;
        switch (selector) {
            case 1:
                WrappingIterator wrappingIterator = (WrappingIterator) args[0];
                Unsupported.raise();
                return null;
            case 2:
                return checkHasNext(args);
            case 3:
                return nextValue(args);
            case 4:
                return createWrapper(args);
            default:
                return fetchNext(args);
        }
    }

    public static Object fetchNext(Object[] args) {
        WrappingIterator wrappingIterator = (WrappingIterator) args[0];
        int seed = cursorSeed;
        int common = seed & 0x3f;
        int step = common + (seed ^ 0x3f | common);
        cursor = step % 128;
        if (step % 2 != 0) {
            Object pending = wrappingIterator.pendingValue;
            throw null;
        }
        if (wrappingIterator.pendingValue == null) {
            int low = seed & 0x11;
            cursor = (low + (seed ^ 0x11 | low)) % 128;
            wrappingIterator.pendingValue = ValueGuard.guard(wrappingIterator.source.next());
            int currentSeed = cursorSeed;
            int shared = currentSeed & 0x31;
            int merged = -(-(currentSeed ^ 0x31 | shared));
            cursor = ((shared ^ merged) + ((merged & shared) << 1)) % 128;
        }
        Object[] pairArgs = {wrappingIterator.pendingValue, wrappingIterator.source.next()};
        int sampleA = ValueGuard.sample();
        int sampleB = ValueGuard.sample();
        int sampleC = ValueGuard.sample();
        ValuePair tuple = (ValuePair) ValuePair.create(ValueGuard.sample(), pairArgs, sampleA, sampleC, sampleB, -148684418, 148684420);
        wrappingIterator.pendingValue = null;
        int currentSeed = cursorSeed;
        cursor = (((currentSeed | 0x21) << 1) - (currentSeed ^ 0x21)) % 128;
        return tuple;
    }

    public static Object createWrapper(Object[] args) {
        Iterator iterator = (Iterator) args[0];
        WrappingIterator wrappingIterator = new WrappingIterator(iterator);
        int seed = cursor;
        int common = seed & 5;
        int merged = -(-(seed ^ 5 | common));
        int step = (common ^ merged) + ((merged & common) << 1);
        cursorSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return wrappingIterator;
    }

    @Override
    public final boolean hasNext() {
        Object[] args = {this};
        int tickA = IterableAdapter.startTicks();
        int tickB = IterableAdapter.startTicks();
        int tickC = IterableAdapter.startTicks();
        return (Boolean) dispatch(IterableAdapter.startTicks(), tickA, -1268329268, 1268329270, args, tickC, tickB);
    }

    @Override
    public final Object next() {
        Object[] args = {this};
        int tickA = IterableAdapter.startTicks();
        int tickB = IterableAdapter.startTicks();
        int tickC = IterableAdapter.startTicks();
        return dispatch(IterableAdapter.startTicks(), tickA, 1991174344, -1991174341, args, tickC, tickB);
    }

    @Override
    public final void remove() {
        Object[] args = {this};
        int tickA = IterableAdapter.startTicks();
        int tickB = IterableAdapter.startTicks();
        int tickC = IterableAdapter.startTicks();
        dispatch(IterableAdapter.startTicks(), tickA, 45902142, -45902141, args, tickC, tickB);
    }
}
