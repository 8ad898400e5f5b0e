/*
 * Pairs two Chain values with value-style equals and hashCode, and also carries static helpers
 * that rebuild short names at run time and use them through reflection. decodeString turns
 * keyBytes into one-byte method names. decodeAndCall runs each charTable entry through methods
 * fetched from MethodCache and joins the results into a String. getToken uses such a decoded name
 * to call a static Boolean method, wraps the result with Chain.isInProtectionProcess and writes it
 * into FlagHolder.b. The static initializer fills keyBytes, charTable and keyMask before any
 * helper can run, and stateA to stateD are shared counters that most methods advance.
 */
package app.tango.util;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

/**
 * Holds two Chain values and compares and hashes them in order, first then second.
 */
public final class ChainPair<U, V> {

    /**
     * Byte table walked by decodeString; it starts null, initKeys fills it from the static
     * initializer, and decodeString has a separate path for the null case.
     */
    public static byte[] keyBytes = null;

    public static int keyOffset = 0;

    /**
     * stateA to stateD are updated as (other + constant) % 128, always on a non-negative sum, so
     * each stays in 0..127.
     */
    public static int stateA;

    public static int stateB;

    public static int stateC;

    public static int stateD;

    /**
     * Source entries for decodeAndCall, read at charTable[offset + position], so offset + length
     * must not pass its seven entries.
     */
    public static char[] charTable;

    /**
     * Passed unchanged to the reflected mix step in decodeAndCall for every character.
     */
    public static long keyMask;

    public final Chain first;

    public final Chain second;

    static {
        // The initializers for keyBytes and keyOffset come earlier in textual order and run first,
        // so the values set by initKeys here are the ones that remain.
        initKeys();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        charTable = new char[]{'\u1762', '\u9d86', '\u029e', '\ub7b8', '\u3cbd', '\ua1e4', '\u56c0'};
        keyMask = 6641673970985107636L;
    }

    public ChainPair(Chain first, Chain second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Reports whether first holds a value by delegating to Chain.isPresent; second is not
     * consulted.
     */
    public final boolean checkFirst() {
        stateC = (stateD + 83) % 128;
        boolean isPresent = first.isPresent();
        stateD = (stateC + 99) % 128;
        return isPresent;
    }

    /**
     * Builds a pair whose first slot is Chain.empty() and whose second wraps o through
     * Chain.isInProtectionProcess; ofSwapped builds the mirror image.
     */
    public static ChainPair of(Object o) {
        ChainPair chainPair = new ChainPair<>(Chain.empty(), Chain.isInProtectionProcess(o));
        int i = (stateC + 93) % 128;
        stateD = i;
        if (i % 2 == 0) {
            int trap = 23 / 0;
        }
        return chainPair;
    }

    public static ChainPair ofSwapped(Object o) {
        ChainPair chainPair = new ChainPair<>(Chain.isInProtectionProcess(o), Chain.empty());
        int i = (stateC + 57) % 128;
        stateD = i;
        if (i % 2 == 0) {
            throw null;
        }
        return chainPair;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity check runs before the class check, so a pair equals itself without touching
        // its Chains.
        if (this == o) {
            stateC = (stateD + 35) % 128;
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            ChainPair that = (ChainPair) o;
            // first is compared before second and the comparison stops at the first mismatch, so
            // second.equals runs only when the firsts match; a null field throws
            // NullPointerException here instead of yielding false.
            if (!first.equals(that.first)) {
                stateC = (stateD + 19) % 128;
                return false;
            }
            boolean equals = second.equals(that.second);
            int i2 = (stateD + 107) % 128;
            stateC = i2;
            if (i2 % 2 != 0) {
                throw null;
            }
            return equals;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // The counter's parity picks between two ways of folding in first's hash; on the path that
        // returns, i is odd, so the result is first.hashCode() * 31 + second.hashCode(), for
        // example 2 * 31 + 5 = 67.
        int i = (stateC + 105) % 128;
        stateD = i;
        if (i % 2 == 0) {
            hashCode = first.hashCode() - 45;
        } else {
            hashCode = first.hashCode() * 31;
        }
        int hashCode2 = hashCode + second.hashCode();
        int i2 = (stateD + 41) % 128;
        stateC = i2;
        if (i2 % 2 != 0) {
            throw null;
        }
        return hashCode2;
    }

    /* Decodes length entries of charTable, starting at offset, through dynamically loaded methods into result[0]. */
    public static void decodeAndCall(char key, int length, int offset, Object[] result) {
        // Works in two passes over 0..length-1: the first turns each charTable entry into a long
        // through two reflected methods, and the second narrows each long to a char; each pass
        // resets cursor.index to 0.
        try {
            DecodeCursor cursor = new DecodeCursor();
            long[] decoded = new long[length];
            cursor.index = 0;
            stateB = (stateA + 41) % 128;
            Throwable failure;
            // Neither loop increments cursor.index itself; each step hands the cursor to the
            // reflected advance method, so the loops end only through that call or through a
            // failure.
            while (true) {
                int position = cursor.index;
                if (position >= length) {
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (true) {
                        int charPosition = cursor.index;
                        if (charPosition >= length) {
                            result[0] = new String(chars);
                            return;
                        }
                        stateA = (stateB + 103) % 128;
                        // Narrowing keeps only the low 16 bits of each decoded long, so no other
                        // bits reach the String.
                        chars[charPosition] = (char) (int) decoded[charPosition];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            // Each method is first looked up in MethodCache by id; only on a miss
                            // is it built by MethodCache.load from a decodeString name and
                            // parameters computed from Android calls on fixed inputs.
                            Object advance = MethodCache.find(-656021957);
                            if (advance == null) {
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                int loadOffset = 2626
                                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                                int loadLength = View.getDefaultSize(0, 0) + 33;
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                advance = MethodCache.load(loadOffset, loadLength,
                                        (char) ((currentThreadTimeMillis < -1L ? -1
                                        : currentThreadTimeMillis == -1L ? 0 : 1) + 42263), 1057722179, false,
                                        decodeString((short) 0, (byte) 0, (byte) 0),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) advance).invoke(null, advanceArgs);
                        } catch (Throwable thrown) {
                            // A failure here leaves both loops and falls through to the unwrapping
                            // below.
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                stateB = (stateA + 17) % 128;
                // offset chooses where in charTable this name starts.
                char tableChar = charTable[offset + position];
                Object[] charArgs;
                Object toLong;
                try {
                    charArgs = new Object[]{(int) tableChar};
                    toLong = MethodCache.find(-140788788);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                Class<Integer> intType = int.class;
                long charValue;
                try {
                    if (toLong == null) {
                        toLong = MethodCache.load(View.MeasureSpec.getSize(0) + 1743,
                                40 - ExpandableListView.getPackedPositionType(0L),
                                (char) (KeyEvent.keyCodeFromString("") + 275), 276157108, false,
                                decodeString((short) 0, (byte) 3, (byte) 0), new Class[]{intType});
                    }
                    // The conversion takes the char as an int and must return a Long; the cast and
                    // unboxing throw if it returns anything else or null.
                    charValue = (Long) ((Method) toLong).invoke(null, charArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                long index = position;
                long mask = keyMask;
                long mixed;
                try {
                    // Argument order is char value, position, keyMask, key, matching the long,
                    // long, long, int parameter types built below.
                    Object[] mixArgs = new Object[4];
                    mixArgs[3] = (int) key;
                    mixArgs[2] = mask;
                    mixArgs[1] = index;
                    mixArgs[0] = charValue;
                    Object mix = MethodCache.find(-1778257383);
                    if (mix == null) {
                        int loadOffset = AndroidCharacter.getMirror('0') + 1767;
                        int loadLength = Color.argb(0, 0, 0, 0) + 37;
                        char loadKey = (char) (12178 - KeyEvent.getDeadChar(0, 0));
                        String name = decodeString((short) 0, (byte) 1, (byte) 0);
                        Class[] types = new Class[4];
                        Class<Long> longType = long.class;
                        types[0] = longType;
                        types[1] = longType;
                        types[2] = longType;
                        types[3] = intType;
                        mix = MethodCache.load(loadOffset, loadLength, loadKey, 1911528289, false, name, types);
                    }
                    mixed = (Long) ((Method) mix).invoke(null, mixArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                decoded[position] = mixed;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = cursor;
                    advanceArgs[0] = cursor;
                    Object advance = MethodCache.find(-656021957);
                    if (advance == null) {
                        int loadOffset = 2626 - TextUtils.indexOf("", '0', 0);
                        int loadLength = 33 - KeyEvent.keyCodeFromString("");
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        advance = MethodCache.load(loadOffset, loadLength,
                                (char) (42264 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                1057722179, false, decodeString((short) 0, (byte) 0, (byte) 0),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps an exception from the target in InvocationTargetException, so
            // the cause is rethrown when present to surface the target's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    /* Stores the wrapped flag in FlagHolder.b. */
    public static void getToken(long key, long token2) {
        // Decodes a method name with decodeAndCall, calls that static Boolean method with true
        // through reflection, wraps the result with Chain.isInProtectionProcess and writes it to
        // the static field FlagHolder.b.
        try {
            stateC = (stateD + 39) % 128;
            Object wrapped;
            try {
                Object[] wrapArgs = new Object[1];
                Object[] flagArgs = {Boolean.TRUE};
                char nameKey = (char) (TextUtils.indexOf("", '0') + 7508);
                int nameLength = TextUtils.getCapsMode("", 0, 0) + 7;
                int nameOffset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                Object[] decodedName = new Object[1];
                decodeAndCall(nameKey, nameLength, nameOffset, decodedName);
                // intern yields the pooled copy of the decoded name; getMethod then needs a public
                // Boolean method with one boolean parameter, or it throws NoSuchMethodException.
                String name = ((String) decodedName[0]).intern();
                Class[] flagTypes = {boolean.class};
                Method flagMethod = Boolean.class.getMethod(name, flagTypes);
                flagMethod.setAccessible(true);
                wrapArgs[0] = flagMethod.invoke(null, flagArgs);
                Class[] wrapTypes = {Object.class};
                Method wrapMethod = Chain.class.getMethod("isInProtectionProcess", wrapTypes);
                wrapMethod.setAccessible(true);
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            // set with a null target works only for a static field, and it throws
            // IllegalAccessException if the field is not accessible here.
            FlagHolder.class.getDeclaredField("b").set(null, wrapped);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Fills keyBytes and keyOffset, and must run before any decodeString call that reads the
     * table.
     */
    public static void initKeys() {
        keyBytes = new byte[]{9, 69, 87, 7};
        keyOffset = 154;
    }

    /* Builds a short name by stepping backwards through keyBytes. */
    public static String decodeString(short size, byte start, byte offset) {
        // The output has size * 4 + 1 bytes. The first byte is start plus a fixed base, and each
        // later byte subtracts keyBytes[index] as index walks up from 4 - offset * 3. With size 0
        // only the first byte is written and the table is never read.
        int index = 4 - offset * 3;
        int last = size * 4;
        byte[] key = keyBytes;
        int value = start + 107;
        byte[] bytes = new byte[last + 1];
        int position = -1;
        // With no table, the start value is replaced by one derived from index and last; a null
        // table with size above 0 then fails at key[index].
        if (key == null) {
            value = index++ + -last;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte's
                // unsigned value becomes one char in 0..255.
                return new String(bytes, 0);
            }
            byte step = key[index];
            index++;
            value += -step;
        }
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is and callers need no
     * throws clause; the RuntimeException return type lets call sites write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
