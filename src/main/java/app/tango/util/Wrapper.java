/*
 * Gives a Chain value semantics: two Wrappers are equal when their inner Chains are equal, and the
 * hash code is the inner Chain's, so the two stay consistent as long as Chain's own equals and
 * hashCode are. equals and hashCode pass fixed constants plus four BlockingSlot.cachedThreadId
 * values to dispatch, whose computed selector picks the operation. Each path also updates the
 * static counters eventIndex and eventSlot modulo 128.
 */
package app.tango.util;

import android.os.SystemClock;

public final class Wrapper {

    /**
     * Final and set once, so a Wrapper's equality and hash change only if the Chain itself does.
     */
    public final Chain inner;
    public static int uptimeTicks = 0;

    public static int eventIndex = 1;
    public static int eventSlot = 0;
    public static int telemetryClock = 0;

    public Wrapper(Chain inner) {

        this.inner = inner;
    }

    // Refreshes the cached realtime only once every 6945050 calls.
    public static int cachedRealtime() {
        // Reading before incrementing means call 0 reads elapsedRealtime and calls 1 to 6945049
        // return the cache. The long is narrowed to int, keeping its low 32 bits.
        int curIndex = telemetryClock;
        int slot = uptimeTicks;

        if (curIndex % 6945050 == 0) {
            slot = (int) SystemClock.elapsedRealtime();
            uptimeTicks = slot;
        }
        telemetryClock++;

        return slot;
    }

    // Runs the hash code when the mixed arguments yield 1, the equality check otherwise.
    public static Object dispatch(Object[] args, int state0, int state1, int state2, int state3, int state4, int state5) {
        int notState4 = ~state4;
        int notState0 = ~state0;
        int trust0 = ~(notState4 | state3) | ~(notState4 | notState0);
        int notState3 = ~state3;
        int trust1 = ~(state0 | (notState3 | state4)) | trust0;
        int trust2 = ~(notState0 | notState3);
        int sum = state3 + state4 + state1 + -1228711472 * state5 + -141981132 * state2;
        int square = sum * sum;
        int check = state3 * -646461497 - 273503129 + state4 * -646460521 + trust1 * 488 + trust0 * -976 + trust2 * 488
                + state1 * -646461009 + state5 * 1623110960 + state2 * -2035004020 + square * 33882112;
        if (-639131287 * state3 - 2072313856 + 1118068377 * state4 + trust1 * -1268883816 + -1757199664 * trust0
                + -1268883816 * trust2 + -1908015104 * state1 + -287309824 * state5 + -1573388288 * state2
                + -2138374144 * square + check * check * -1051394048 != 1) {
            return equalsImpl(args);
        }
        Wrapper self = (Wrapper) args[0];
        int slot = eventSlot;
        int low = slot & 0x5f;
        eventIndex = (low - ~(slot ^ 0x5f | low) - 1) % 128;
        // The hash is exactly the inner Chain's, which keeps it in step with the equality check
        // below.
        int hashCode = self.inner.hashCode();
        eventSlot = (eventIndex + 39) % 128;
        return hashCode;
    }

    public static Object equalsImpl(Object[] args) {
        Wrapper self = (Wrapper) args[0];
        Object other = args[1];

        int index = eventIndex;
        int doubled = (index ^ 0x2f | index & 0x2f) << 1;
        int negated = -(index & ~0x2f | ~index & 0x2f);
        int mixed = (doubled ^ negated) + ((doubled & negated) << 1);
        int slot = mixed % 128;
        eventSlot = slot;
        if (mixed % 2 != 0) {
            throw null;
        }

        // Reflexive shortcut: the same reference is equal without consulting the Chain.
        if (self == other) {
            int high = slot | 0x5b;
            eventIndex = ((high << 1) - ~-(high & ~(slot & 0x5b)) - 1) % 128;

            return true;
        }

        if (other != null) {
            int low = index & 0x2d;
            int rest = (index | 0x2d) & ~low;
            int shifted = -(-(low << 1));
            eventSlot = ((rest ^ shifted) + ((rest & shifted) << 1)) % 128;

            // Wrapper is final, so matching classes means other is a Wrapper; any other type, or
            // null, falls through to false.
            if (self.getClass() == other.getClass()) {
                Wrapper wrapper = (Wrapper) other;
                boolean equals = self.inner.equals(wrapper.inner);
                int current = eventIndex;
                int low2 = current & 0x59;
                eventSlot = (low2 - ~-(-(current ^ 0x59 | low2)) - 1) % 128;

                return equals;
            }
        }

        int next = eventSlot + 45;
        eventIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object obj) {
        Object[] args = {this, obj};
        int first = BlockingSlot.cachedThreadId();
        int second = BlockingSlot.cachedThreadId();
        int third = BlockingSlot.cachedThreadId();
        // The Boolean cast requires dispatch to route these constants to equalsImpl.
        return (Boolean) dispatch(args, first, second, BlockingSlot.cachedThreadId(), 1886967529, -1886967529, third);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int first = BlockingSlot.cachedThreadId();
        int second = BlockingSlot.cachedThreadId();
        int third = BlockingSlot.cachedThreadId();
        // Unboxing needs an Integer result, which only the hash branch of dispatch returns.
        return ((Integer) dispatch(args, first, second, BlockingSlot.cachedThreadId(), 1817119078, -1817119077, third)).intValue();
    }
}
