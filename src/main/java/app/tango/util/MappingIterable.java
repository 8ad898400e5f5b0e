/*
 * Wraps a source Iterable and a Function so that iteration yields mapped values; create and of
 * build instances, and iterator hands the source iterator and mapper to MappingIterator. Two
 * helpers build strings: getString assembles bytes from a running value adjusted by the static
 * byte table, and invokeHidden converts each input char through methods that MethodCache loads by
 * reflection. loadProtectionFlag uses such a string and Chain.isInProtectionProcess to set a
 * static field on ProtectionState. The static counters stateQ and stateR are rewritten by create,
 * of, iterator and loadProtectionFlag.
 */
package app.tango.util;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;

public final class MappingIterable<F, T> implements Iterable<T> {
    /**
     * This is the byte table read by getString; initTables fills it once from the static
     * initializer.
     */
    public static byte[] bytes = null;
    public static int byteOff;
    public static int stateS;
    public static int stateT;
    public static int stateQ;
    public static int stateR;

    /**
     * invokeHidden combines this with a second constant to form the mask it applies to each
     * converted value.
     */
    public static long xorKey;

    /**
     * The source is held by reference, and each iterator call asks it for a fresh iterator.
     */
    public final Iterable mSource;

    /**
     * This is the function applied to source elements; iterator passes it to MappingIterator
     * together with the source iterator.
     */
    public final Function mMapper;

    static {
        // initTables must fill bytes before getString can read them, so it runs first in the
        // static block.
        initTables();
        stateS = 0;
        stateT = 1;
        stateQ = 0;
        stateR = 1;
        xorKey = -511066366729272440L;
    }

    public MappingIterable(Iterable source, Function mapFunction) {
        this.mSource = source;
        this.mMapper = mapFunction;
    }

    /**
     * Writes count * 4 + 1 bytes. The first byte is base * 2 + 121 truncated to a byte, and each
     * later byte subtracts table[index], starting at index offset * 2 + 4. With count 0 the loop
     * writes one byte and returns before it reads the table.
     */
    public static String getString(short count, short offset, int base) {
        int index = offset * 2 + 4;
        int last = count * 4;
        int value = base * 2 + 121;
        byte[] table = MappingIterable.bytes;
        byte[] buf = new byte[last + 1];
        int pos;
        if (table == null) {
            pos = 0;
            value = index + -value;
            index++;
        } else {
            pos = 0;
        }
        while (true) {
            buf[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int) constructor maps each byte to a char with high byte 0,
                // so a byte of -1 becomes char 255.
                return new String(buf, 0);
            }
            byte step = table[index];
            pos++;
            value += -step;
            index++;
        }
    }

    public static Iterable create(Function mapFunction, Iterable source) {
        MappingIterable result = new MappingIterable<>(source, mapFunction);
        int q = stateQ + 121;
        stateR = q % 128;
        if (q % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Produces one char for each input char and stores the resulting String in values[0]; position
     * seeds invoker.key. The first loop calls the method cached under 725656139 with the char code
     * and invoker, masks the returned long and stores it in data. It then calls the second method.
     * The second loop narrows each stored long to a char and calls the second method again.
     * Neither loop increments invoker.index itself, so progress depends on that reflected call.
     */
    public static void invokeHidden(String string, int position, Object[] values) {
        try {
            stateT = (MappingIterable.stateS + 115) % 128;
            char[] charArray = (char[]) (string != null ? string.toCharArray() : string);
            DecodeState invoker = new DecodeState();
            invoker.key = position;
            int length = charArray.length;
            long[] data = new long[length];
            invoker.index = 0;
            stateT = (MappingIterable.stateS + 75) % 128;
            Throwable failure;
            while (true) {
                int current = invoker.index;
                if (current >= charArray.length) {
                    char[] chars = new char[length];
                    invoker.index = 0;
                    while (true) {
                        int at = invoker.index;
                        if (at >= charArray.length) {
                            values[0] = new String(chars);
                            return;
                        }
                        chars[at] = (char) (int) data[at];
                        try {
                            Object[] args = new Object[2];
                            args[1] = invoker;
                            args[0] = invoker;
                            // When the cache returns null, MethodCache.load is called with fixed
                            // arguments, and the result is used as a Method.
                            Object m = MethodCache.cached(-1985462199);
                            if (m == null) {
                                m = MethodCache.load(2626 - TextUtils.indexOf("", '0', 0),
                                        33 - ExpandableListView.getPackedPositionGroup(0L),
                                        (char) (42264 - ExpandableListView.getPackedPositionGroup(0L)), 1850091825,
                                        false, getString((short) 0, (short) 0, 0), new Class[]{Object.class, Object.class});
                            }
                            ((Method) m).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                        stateT = (MappingIterable.stateS + 49) % 128;
                    }
                    break;
                }
                char _char = charArray[current];
                long result;
                try {
                    Object[] args = new Object[3];
                    args[2] = invoker;
                    args[1] = invoker;
                    args[0] = (int) _char;
                    Object method = MethodCache.cached(725656139);
                    if (method == null) {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = MethodCache.load((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 89,
                                32 - TextUtils.lastIndexOf("", '0', 0),
                                (char) ((KeyEvent.getMaxKeyCode() >> 16) + 55822), -860959949, false, "w",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    result = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // The mask is xorKey XOR the second constant, and every char gets the same mask.
                data[current] = result ^ (xorKey ^ 0xe77f8fd77255af05L);
                try {
                    Object[] args = new Object[2];
                    args[1] = invoker;
                    args[0] = invoker;
                    Object m2 = MethodCache.cached(-1985462199);
                    if (m2 == null) {
                        m2 = MethodCache.load((ViewConfiguration.getJumpTapTimeout() >> 16) + 2627,
                                33 - TextUtils.indexOf("", "", 0),
                                (char) (42264 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 1850091825, false,
                                getString((short) 0, (short) 0, 0), new Class[]{Object.class, Object.class});
                    }
                    ((Method) m2).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps failures in InvocationTargetException, so the underlying cause
            // is rethrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    public static void initTables() {
        bytes = new byte[]{8, 103, 98, -123};
        byteOff = 162;
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the varargs array, so the iterable and the
     * array share their elements.
     */
    public static Iterable of(Function mapFunction, Object... source) {
        stateR = (stateQ + 101) % 128;
        Iterable result = create(mapFunction, Arrays.asList(source));
        stateQ = (stateR + 15) % 128;
        return result;
    }

    /**
     * Builds a method name with invokeHidden, calls that static Boolean method with true, and
     * passes its result to Chain.isInProtectionProcess. The outcome is stored in ProtectionState's
     * static field f. Failures from the reflective calls are unwrapped to their cause before they
     * are rethrown.
     */
    private static void loadProtectionFlag() {
        try {
            stateR = (stateQ + 93) % 128;
            Object flag;
            try {
                Object[] flagArgs = new Object[1];
                Object[] valueArgs = {true};
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // The sign of the packed position (-1, 0 or 1) is added to 1777 to form the key
                // passed to invokeHidden.
                int key = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1777;
                Object[] decoded = new Object[1];
                invokeHidden("\u6cfb\u6a1d\u6103\u782b\u772c\u4e77\u454d", key, decoded);
                // intern returns the canonical copy of the built name.
                String name = ((String) decoded[0]).intern();
                Class[] valueTypes = {boolean.class};
                Method method = Boolean.class.getMethod(name, valueTypes);
                method.setAccessible(true);
                flagArgs[0] = method.invoke(null, valueArgs);
                Class[] flagTypes = {Object.class};
                Method check = Chain.class.getMethod("isInProtectionProcess", flagTypes);
                check.setAccessible(true);
                flag = check.invoke(null, flagArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Field.set with a null receiver requires f to be static.
            ProtectionState.class.getDeclaredField("f").set(null, flag);
            stateR = (stateQ + 73) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Iterator iterator() {
        // Each call wraps a fresh source iterator, so the iterable can be traversed again whenever
        // the source allows it.
        stateQ = (stateR + 21) % 128;
        Object[] args = {mSource.iterator(), mMapper};
        int first = BlockingSlot.cachedThreadId();
        int second = BlockingSlot.cachedThreadId();
        int third = BlockingSlot.cachedThreadId();
        // The first three thread-id reads are taken before the call and the fourth while the
        // arguments are evaluated, so the argument positions differ from the order of the reads.
        Iterator result = (Iterator) MappingIterator.invoke(-1425215292, second, first, 1425215295, BlockingSlot.cachedThreadId(), args, third);
        int q2 = stateQ + 83;
        stateR = q2 % 128;
        if (q2 % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
