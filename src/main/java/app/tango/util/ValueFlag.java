/*
 * An immutable pair of an int value and an enabled flag. The static getValue and isEnabled read
 * the instance from args[0], and dispatch picks isEnabled unless a polynomial of its ints equals
 * 1. Both readers advance the shared counterA and counterB.
 */
package app.tango.util;

public final class ValueFlag {
    public static int counterA;
    public static int counterB = 1;
    public static int counterC;
    public static int cachedTid;

    public final int value;
    public final boolean enabled;

    public ValueFlag(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public static Object getValue(Object[] args) {
        ValueFlag valueFlag = (ValueFlag) args[0];
        int seed = counterA;
        // Equivalent to counterA + 33, and the lines below add a further 125; for counterA 0,
        // counterB becomes 33 and counterA becomes 158 % 128 = 30.
        int step = ((seed ^ 0x21) + ((seed & 0x21) << 1)) % 128;
        counterB = step;
        int v = valueFlag.value;
        int common = step & 0x7d;
        int merged = step ^ 0x7d | common;
        int next = (common ^ merged) + ((common & merged) << 1);
        counterA = next % 128;
        if (next % 2 != 0) {
            int unused = 21 / 0;
            return v;
        }
        return v;
    }

    public static Object isEnabled(Object[] args) {
        ValueFlag valueFlag = (ValueFlag) args[0];
        int seed = counterA;
        // (seed & 13) + (seed | 13) equals seed + 13, so counterA 0 gives 13, which is odd.
        int step = (seed & 0xd) + (seed | 0xd);
        counterB = step % 128;
        int parity = step % 2;
        boolean on = valueFlag.enabled;
        if (parity == 0) {
            throw null;
        }
        // Computes seed + 125, replacing the counterB just written; for seed 0 that is 125.
        int common = seed & 0x7d;
        int merged = seed ^ 0x7d | common;
        int next = ((common | merged) << 1) - (merged ^ common);
        counterB = next % 128;
        if (next % 2 == 0) {
            int unused = 89 / 0;
            return on;
        }
        return on;
    }

    /**
     * Reads the thread id on the first call and on every 7990824th call after that, so later calls
     * from other threads can get a stale id.
     */
    public static int currentTid() {
        return (counterC++ % 7990824 != 0 ? cachedTid : (cachedTid = (int) android.os.Process.myTid()));
    }

    // Picks the accessor from the mixed key arguments.
    public static Object dispatch(
            Object[] args,
            int method,
            int h,
            int tid,
            int a3,
            int a4,
            int a5) {
        // The polynomial must equal exactly 1 for getValue to run; every other value reads the
        // flag.
        int notA4 = ~a4;
        int cond1 = ~(~tid | notA4);
        int cond2 = ~a3 | ~(notA4 | tid);
        int cond3 = tid | a3 | notA4;
        int base = a3 + a4 + method + 1635157569 * h + -1141649966 * a5;
        int square = base * base;
        int ps = a3 * 1521345644 + 2088555610 + a4 * 1521346098 + cond1 * -227 + cond2 * -227 + cond3 * 227 + method * 1521345871
                + h * -1382509809 + a5 * 37969358 + square * -671350784;
        if (-1186836012 * a3 - 711983104 + 488484398 * a4 + cond1 * 1309823443 + 1309823443 * cond2 + -1309823443 * cond3
                + 1798307840 * method + 1462763520 * h + 1566572544 * a5 + 1631846400 * square + ps * ps * -1069809664 != 1) {
            return isEnabled(args);
        }
        return getValue(args);
    }
}
