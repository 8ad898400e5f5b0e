/*
 * An Iterator adapter over a source iterator. hasNext, next and remove each send this instance to
 * dispatch with a pair of keys, and a polynomial of those keys selects checkHasNext, fetchNext,
 * Unsupported.raise, nextValue or createWrapper. pendingValue carries one element that
 * checkHasNext took ahead, so fetchNext can pair it with the following element through
 * ValuePair.pairHash. The static decode helpers rebuild strings from byte and char tables, and
 * decodeChars runs its steps through helpers resolved with MethodCache.
 */
package app.tango.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;
import java.util.Iterator;

// Iterates the source two elements at a time, yielding each pair as a ValuePair.
public final class WrappingIterator implements Iterator {
    public static int cursor;
    public static int cursorSeed = 1;
    public static int callCount;
    public static int cachedMemory;
    /**
     * An element already taken from source and waiting for its partner; null means none is held.
     */
    public Object pendingValue;
    public final Iterator source;

    public static byte[] textData;
    public static int textMarker;
    public static byte[] nameData;
    public static int nameMarker;
    public static int $counterA;
    public static int $counterB;
    public static int $counterC;
    public static int $counterD;
    public static char[] encodedChars;
    public static long $seed;
    public Iterator current;

    public WrappingIterator(Iterator source) {
        this.source = source;
    }

    public static Object checkHasNext(Object[] args) {
        WrappingIterator wrappingIterator = (WrappingIterator) args[0];
        int seed = cursorSeed;
        int both = seed & 0x69;
        // The double negation changes nothing, and both + either equals seed + 105.
        int either = -(-(seed | 0x69));
        cursor = ((both & either) + (either | both)) % 128;
        // With no pending element, one is taken and the result is whether a partner follows. For
        // source [a, b, c], the first call holds a and returns true; after a and b are paired, the
        // next call holds c and returns false, so a trailing odd element is never returned.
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
            // An element is already held and source still has one more, so a full pair is ready.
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
        // An empty source returns false even if an element is still pending.
        int step = cursorSeed + 113;
        cursor = step % 128;
        if (step % 2 != 0) {
            int unused = 71 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Reads free heap memory on the first call and on every 5351413th call after that, and returns
     * the cached value in between.
     */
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
            // The two key values sum to 0 and the result is cast to ValuePair, so dispatch has to
            // land on a branch that returns a pair.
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
        // Every int product wraps on overflow, so the selector value can only be found by doing
        // the same int arithmetic; any value other than 1 to 4 falls to fetchNext.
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
        // When next() is called without a prior hasNext(), the first element of the pair is pulled
        // here.
        if (wrappingIterator.pendingValue == null) {
            int low = seed & 0x11;
            cursor = (low + (seed ^ 0x11 | low)) % 128;
            wrappingIterator.pendingValue = ValueGuard.guard(wrappingIterator.source.next());
            int currentSeed = cursorSeed;
            int shared = currentSeed & 0x31;
            int merged = -(-(currentSeed ^ 0x31 | shared));
            cursor = ((shared ^ merged) + ((merged & shared) << 1)) % 128;
        }
        // Only the earlier element has passed through ValueGuard.guard; the later one goes to
        // pairHash exactly as source returned it. If source has run out, the exception from
        // source.next() propagates and pendingValue stays set.
        Object[] pairArgs = {wrappingIterator.pendingValue, wrappingIterator.source.next()};
        int sampleA = ValueGuard.sample();
        int sampleB = ValueGuard.sample();
        int sampleC = ValueGuard.sample();
        ValuePair tuple = (ValuePair) ValuePair.pairHash(ValueGuard.sample(), pairArgs, sampleA, sampleC, sampleB, -148684418, 148684420);
        // Clearing the held element makes the next pair start from fresh source elements.
        wrappingIterator.pendingValue = null;
        int currentSeed = cursorSeed;
        cursor = (((currentSeed | 0x21) << 1) - (currentSeed ^ 0x21)) % 128;
        return tuple;
    }

    /**
     * Builds a new adapter around the Iterator in args[0].
     */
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
        // The result is unboxed as Boolean, which relies on dispatch returning checkHasNext's
        // value.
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
        // dispatch's result is dropped; any exception from the chosen branch still reaches the
        // caller.
        dispatch(IterableAdapter.startTicks(), tickA, 45902142, -45902141, args, tickC, tickB);
    }

    // Rebuilds a string from the name data table.
    public static String decodeName(int skip, short length, short base) {
        // With length 0 the output is one byte long, so the loop returns right after writing the
        // first byte and never reads nameData. Every call in decodeChars passes length 0, so each
        // result is a single char, set only by base.
        int position = 3 - skip * 2;
        int value = 110 - base;
        int doubled = length * 2;
        byte[] data = nameData;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // A null table folds the starting position into the value; initNameData replaces the null
        // with a four-entry array.
        if (data == null) {
            value = position + value;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            position++;
            if (index == last) {
                return new String(bytes, 0);
            }
            byte delta = data[position];
            index++;
            value = delta + value;
        }
    }

    /**
     * Wraps the Iterable's own iterator, so each call starts a fresh pass over it.
     */
    public static Iterator wrapIterable(Iterable iterable) {
        $counterD = ($counterC + 37) % 128;
        Iterator iterator = wrap(iterable.iterator());
        int step = $counterD + 35;
        $counterC = step % 128;
        if (step % 2 == 0) {
            return iterator;
        } else {
            throw null;
        }
    }

    public static Iterator wrap(Iterator iterator) {
        WrappingIterator wrapper = new WrappingIterator(iterator);
        int step = $counterC + 21;
        $counterD = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return wrapper;
    }

    // Decodes `length` chars from the encoded char table into out[0], using reflectively resolved helpers.
    public static void decodeChars(char key, int length, int offset, Object[] out) {
        try {
            IndexHolder counter = new IndexHolder();
            // The first pass stores a long for each position, and the second pass narrows each one
            // to a char, so only the low 16 bits count.
            long[] values = new long[length];
            counter.index = 0;
            // $counterB is set once here and does not change inside the loop, so step and the
            // branch taken stay the same for every index.
            $counterB = ($counterA + 71) % 128;
            try {
                while (counter.index < length) {
                    int index = counter.index;
                    int step = $counterB + 63;
                    $counterA = step % 128;
                    Class<Long> longType = long.class;
                    Class<Integer> intType = int.class;
                    if (step % 2 != 0) {
                        char encoded = encodedChars[offset % index];
                        Object[] charArgs = {(int) encoded};
                        Object lookup = MethodCache.get(-140788788);
                        if (lookup == null) {
                            // The fallback arguments in the two branches come from different
                            // platform calls that evaluate to the same numbers, so both branches
                            // resolve the same helpers.
                            lookup = MethodCache.resolve((ViewConfiguration.getEdgeSlop() >> 16) + 1743,
                                      39 - TextUtils.lastIndexOf("", '0', 0),
                                      (char) (275 - KeyEvent.keyCodeFromString("")), 276157108, false,
                                      decodeName(0, (short) 0, (short) 0), new Class[]{intType});
                        }
                        // The mapped char is then mixed with its index, $seed and key by the
                        // second helper.
                        long mapped = (Long) ((Method) lookup).invoke(null, charArgs);
                        Object[] mixArgs = {mapped, (long) index, $seed, (int) key};
                        lookup = MethodCache.get(-1778257383);
                        if (lookup == null) {
                            lookup = MethodCache.resolve(ExpandableListView.getPackedPositionGroup(0L) + 1815,
                                      37 - (KeyEvent.getMaxKeyCode() >> 16),
                                      (char) (12178 - View.resolveSizeAndState(0, 0, 0)), 1911528289, false,
                                      decodeName(0, (short) 0, (short) 2), new Class[]{longType, longType, longType, intType});
                        }
                        values[index] = (Long) ((Method) lookup).invoke(null, mixArgs);
                        // The counter is advanced only by this reflective call, so the loop
                        // depends on it to finish.
                        Object[] advanceArgs = {counter, counter};
                        lookup = MethodCache.get(-656021957);
                        if (lookup == null) {
                            float pointLength = PointF.length(0.0F, 0.0F);
                            lookup = MethodCache.resolve((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2627,
                                      View.getDefaultSize(0, 0) + 33,
                                      (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 42264), 1057722179, false,
                                      decodeName(0, (short) 0, (short) 3), new Class[]{Object.class, Object.class});
                        }
                        ((Method) lookup).invoke(null, advanceArgs);
                    } else {
                        char encoded = encodedChars[offset + index];
                        Object[] charArgs = {(int) encoded};
                        Object lookup = MethodCache.get(-140788788);
                        if (lookup == null) {
                            lookup = MethodCache.resolve(TextUtils.getOffsetAfter("", 0) + 1743, 40 - Drawable.resolveOpacity(0, 0),
                                      (char) (TextUtils.indexOf("", '0', 0, 0) + 276), 276157108, false,
                                      decodeName(0, (short) 0, (short) 0), new Class[]{intType});
                        }
                        long mapped = (Long) ((Method) lookup).invoke(null, charArgs);
                        Object[] mixArgs = {mapped, (long) index, $seed, (int) key};
                        lookup = MethodCache.get(-1778257383);
                        if (lookup == null) {
                            lookup = MethodCache.resolve(1815 - Color.green(0), 37 - View.MeasureSpec.getMode(0),
                                      (char) (12178 - (ViewConfiguration.getTouchSlop() >> 8)), 1911528289, false,
                                      decodeName(0, (short) 0, (short) 2), new Class[]{longType, longType, longType, intType});
                        }
                        values[index] = (Long) ((Method) lookup).invoke(null, mixArgs);
                        Object[] advanceArgs = {counter, counter};
                        lookup = MethodCache.get(-656021957);
                        if (lookup == null) {
                            lookup = MethodCache.resolve((ViewConfiguration.getPressedStateDuration() >> 16) + 2627,
                                      32 - TextUtils.lastIndexOf("", '0'), (char) (42263 - TextUtils.indexOf("", '0')),
                                      1057722179, false, decodeName(0, (short) 0, (short) 3),
                                      new Class[]{Object.class, Object.class});
                        }
                        ((Method) lookup).invoke(null, advanceArgs);
                    }
                }
                // counter.index is reset so that the same advance helper can drive the narrowing
                // pass.
                char[] chars = new char[length];
                counter.index = 0;
                while (counter.index < length) {
                    int index = counter.index;
                    chars[index] = (char) values[index];
                    Object[] advanceArgs = {counter, counter};
                    Object lookup = MethodCache.get(-656021957);
                    if (lookup == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        lookup = MethodCache.resolve(2627 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                  (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 33,
                                  (char) (42263 - MotionEvent.axisFromString("")), 1057722179, false,
                                  decodeName(0, (short) 0, (short) 3), new Class[]{Object.class, Object.class});
                    }
                    ((Method) lookup).invoke(null, advanceArgs);
                }
                String decoded = new String(chars);
                int step = $counterB + 63;
                $counterA = step % 128;
                if (step % 2 != 0) {
                    // always throws ArithmeticException
                    int trap = 62 / 0;
                    out[0] = decoded;
                    return;
                }
                out[0] = decoded;
                return;
            } catch (Throwable failure) {
                // Unwraps the reflective wrapper so that callers see the helper's own exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // Passes on any throwable, checked or not, without declaring it.
            throw rethrow(thrown);
        }
    }

    // Rebuilds a string from the text data table into out[0].
    public static void decodeText(int skip, short base, byte start, Object[] out) {
        byte[] data = textData;
        // The output holds 4 - 2 * skip bytes, and each step adds the next table byte minus 16 to
        // the running value.
        int count = 4 - skip * 2;
        int position = 7 - start;
        int value = 110 - base;
        byte[] bytes = new byte[count];
        int index;
        if (data == null) {
            // A null table folds the start position into the first value; initTextData sets a
            // non-null table.
            value = position + value - 16;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (++index == count) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            // For count 4 the loop reads the three table entries after the start position, from
            // data[8 - start] to data[10 - start], so start must keep them inside the eleven-entry
            // table.
            value = value + data[position] - 16;
        }
    }

    public static void initTextData() {
        textData = new byte[]{6, 43, -9, -82, -36, 33, 8, 19, 7, 35, 12};
        textMarker = 100;
    }

    public static void initNameData() {
        nameData = new byte[]{87, -64, 120, 87};
        nameMarker = 95;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
