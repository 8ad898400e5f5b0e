/*
 * Joins the mapped elements of an iterable into a string with a separator between them, or copies
 * an iterable's elements into a new ArrayList, and dispatch chooses between the two from its
 * integer arguments. Both workers read their inputs from an Object[] by position. They also
 * rewrite the shared static counters controlState and controlNext modulo 128, and parity tests on
 * those values choose between branches. threadId caches the calling thread's id in cachedTid and
 * reads it again only periodically.
 */
package app.tango.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class IterableUtils {
    public static int controlState;
    public static int controlNext = 1;
    public static int callCount;
    public static int cachedTid;

    /**
     * Reads android.os.Process.myTid() only when callCount is a multiple of 5910840, which
     * includes the very first call at count 0, and otherwise returns cachedTid.
     */
    public static int threadId() {
        int count = callCount;
        int remainder = count % 5910840;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedTid;
        }
        return cachedTid = android.os.Process.myTid();
    }

    /**
     * Expects args as {separator, Function, Iterable}, and each mapped element must be a
     * CharSequence. The separator goes only between elements, so an empty iterable gives an empty
     * string.
     */
    public static Object joinWith(Object[] args) {
        CharSequence separator = (CharSequence) args[0];
        Function mapper = (Function) args[1];
        Iterable iterable = (Iterable) args[2];
        // The first element is appended alone and each later one is preceded by the separator, so
        // with separator "-" and an identity mapper, ["x","y"] builds "x" and then "x-y".
        StringBuilder builder = new StringBuilder();
        Iterator iterator = iterable.iterator();
        if (iterator.hasNext()) {
            int entryState = controlState + 35;
            controlNext = entryState % 128;
            if (entryState % 2 == 0) {
                builder.append((CharSequence) mapper.apply(iterator.next()));
                int trap = 75 / 0;
            } else {
                builder.append((CharSequence) mapper.apply(iterator.next()));
            }
            while (iterator.hasNext()) {
                int current = controlState;
                // Equals current + 57, because a ^ b plus twice a & b is a + b; for controlState 0
                // this gives 57, which is odd.
                int mixed = (current ^ 0x39) + ((current & 0x39) << 1);
                controlNext = mixed % 128;
                if (mixed % 2 == 0) {
                    builder.append(separator);
                    builder.append((CharSequence) mapper.apply(iterator.next()));
                    int trap = 93 / 0;
                } else {
                    builder.append(separator);
                    builder.append((CharSequence) mapper.apply(iterator.next()));
                }
                controlNext = (controlState + 59) % 128;
            }
        }
        String joined = builder.toString();
        int current = controlState;
        int xor = current ^ 0x57;
        int carry = (current & 0x57) << 1;
        // (xor & carry) + (carry | xor) equals xor + carry, so sum is controlState + 87.
        int sum = (xor & carry) + (carry | xor);
        controlNext = sum % 128;
        if (sum % 2 == 0) {
            int trap = 37 / 0;
        }
        return joined;
    }

    // Opaque arithmetic over the key arguments selects joinWith or toList.
    public static Object dispatch(int first, int second, Object[] args, int third, int fourth, int fifth, int sixth) {
        int notFirst = ~first;
        int mixA = ~(notFirst | second) | fourth;
        int notFourth = ~fourth;
        int mixB = ~(notFourth | second | first);
        int mixC = ~(first | notFourth) | second | ~(notFirst | fourth);
        int sum = second + fourth + third + -381402339 * fifth + -2062754392 * sixth;
        int square = sum * sum;
        int hash = second * -1355236691 - 921838429 + fourth * -1355236103 + mixA * -294 + mixB * -294 + mixC * 294
                + third * -1355236397 + fifth * -1583251481 + sixth * 1682205048 + square * -427491328;
        // Every term is int arithmetic that wraps on overflow, so the outcome depends on the exact
        // 32-bit result: exactly 1 selects toList and any other value selects joinWith.
        if (1317609343 * second + 1063714816 + 1288888451 * fourth + mixA * 14360446 + 14360446 * mixB
                + -14360446 * mixC + 1303248896 * third + 1454768128 * fifth + 808452096 * sixth
                + -1790509056 * square + hash * hash * 844169216 != 1) {
            return joinWith(args);
        }
        return toList(args);
    }

    /**
     * Copies every element of args[0] into a new ArrayList in iteration order, keeping duplicates;
     * an empty iterable gives an empty list.
     */
    public static Object toList(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        AbstractCollection collection = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        int next = controlNext;
        int common = next & 0x43;
        int mixed = -(-(next ^ 0x43 | common));
        controlState = ((common & mixed) + (mixed | common)) % 128;
        while (iterator.hasNext()) {
            controlState = (controlNext + 109) % 128;
            collection.add(iterator.next());
            int current = controlNext;
            int shared = current & 0x41;
            controlState = (((current ^ 0x41 | shared) << 1) - ~-((current | 0x41) & ~shared) - 1) % 128;
        }
        int state = controlNext + 97;
        controlState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return collection;
    }
}
