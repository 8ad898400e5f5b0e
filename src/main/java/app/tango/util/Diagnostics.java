/*
 * Writes log lines tagged with the calling code's location and turns encoded data into strings.
 * logLine gets a class:method:line tag from getTag, and warning and debug call logLine with fixed
 * priorities. decryptString walks a buffer from DecodeCursor.prepare and replaces each character
 * with the result of a method that MethodCache looks up or resolves. tableString builds short
 * strings from the static byte table that initTable sets. The static counters state, step,
 * decodeState and decodeStep are rewritten modulo 128 by these calls.
 */
package app.tango.util;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class Diagnostics
{
    /**
     * Read by tableString from index 4 - 4 * start onward; initTable leaves it empty, and the
     * calls shown use size 0, which returns before the table is read.
     */
    public static byte[] stringTable;
    public static int tableSeed;
    public static int decodeState;
    public static int decodeStep;
    public static int state;
    public static int step;
    public static long cipherKey;
    
    static {
        initTable();
        decodeState = 0;
        decodeStep = 1;
        state = 0;
        step = 1;
        cipherKey = -7714485621560426001L;
    }
    
    private static void initProtectionState() {
        try {
            state = ((step = (state + 37) % 128) + 53) % 128;
            Object result;
            try {
                Object[] flagArgs = new Object[1];
                Object[] valueArgs = {Boolean.TRUE};
                int key = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] decoded = new Object[1];
                decryptString("", key, decoded);
                String methodName = ((String) decoded[0]).intern();
                Class[] parameterTypes = {boolean.class};
                Method method = Boolean.class.getMethod(methodName, parameterTypes);
                method.setAccessible(true);
                flagArgs[0] = method.invoke(null, valueArgs);
                Class[] checkTypes = {Object.class};
                Method check = ProcessGuard.class.getMethod("isInProtectionProcess", checkTypes);
                check.setAccessible(true);
                result = check.invoke(null, flagArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            ProtectionFlags.class.getDeclaredField("").set(null, result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    // Builds a string from the byte table.
    public static String tableString(short start, short size, short base) {
        // The first output byte is 120 - 2 * base, and each later byte adds the next table entry
        // to the one before. The output holds 1 - 2 * size bytes, so size must be zero or
        // negative: size -1 gives three bytes, namely the first value, then that plus one table
        // entry, then plus the next.
        int current = 120 - base * 2;
        int index = 3 - start * 4;
        int span = size * 2;
        byte[] table = Diagnostics.stringTable;
        byte[] bytes = new byte[1 - span];
        int last = 0 - span;
        int position = -1;
        // With a null table the first byte becomes 123 - 4 * start - 2 * base, and only a one-byte
        // result can complete.
        if (table == null) {
            current = index + current;
        }
        while (true) {
            position++;
            index++;
            bytes[position] = (byte) current;
            if (position == last) {
                // The String(bytes, 0) constructor sets each char's high byte to zero, so every
                // char is its byte's unsigned value.
                return new String(bytes, 0);
            }
            current += table[index];
        }
    }
    
    /**
     * priority is an android.util.Log level; the tag is taken from getTag so each line names its
     * caller.
     */
    public static void logLine(int priority, String msg) {
        step = (state + 103) % 128;
        Log.println(priority, getTag(), msg);
        state = (step + 23) % 128;
    }
    
    /**
     * Logs at priority 5, which is Log.WARN.
     */
    public static void warning(String msg) {
        step = (state + 61) % 128;
        logLine(5, msg);
        step = (state + 87) % 128;
    }
    
    // Tag of the first stack frame outside this class, as class:method:line.
    public static String getTag() {
        try {
            // Throwing and catching is how the current stack is captured here; frame 0 is getTag
            // itself.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            int length = stackTrace.length;
            for (int i = 0; i < length; i++) {
                step = (state + 81) % 128;
                StackTraceElement element = stackTrace[i];
                if (!element.getClassName().equals(Diagnostics.class.getName())) {
                    String tag = new StringBuilder().append(element.getClassName()).append(':')
                            .append(element.getMethodName()).append(':').append(element.getLineNumber()).toString();
                    int next = state + 75;
                    step = next % 128;
                    if (next % 2 == 0) {
                        int trap = 95 / 0;
                    }
                    return tag;
                }
            }
            // Reached only when every frame belongs to this class.
            return "";
        }
    }
    
    // Decodes the string and stores the result in out[0].
    public static void decryptString(String encoded, int key, Object[] out) {
        try {
            // A null input reaches prepare as a null array.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            DecodeCursor cursor = new DecodeCursor();
            // prepare receives cipherKey mixed with a constant, plus the caller's key. The first
            // four characters of the returned buffer are not part of the output, which is why
            // decoding starts at index 4.
            char[] buffer = DecodeCursor.prepare(Diagnostics.cipherKey ^ 0x872863a82d648796L, chars, key);
            cursor.index = 4;
            while (true) {
                // cursor.index is read fresh on every pass. The only code here that can change it
                // is the second reflected call, which gets the cursor as both arguments, so the
                // loop ends only when that call moves it forward.
                int index = cursor.index;
                if (index >= buffer.length) {
                    break;
                }
                // offset is the position in the output, 0 for buffer index 4.
                int offset = cursor.offset = index - 4;
                // Each character is XORed with one of the four leading characters, picked by index
                // % 4; index 6 uses buffer[2].
                long mixed = buffer[index] ^ buffer[index % 4];
                long position = offset;
                long keyValue = Diagnostics.cipherKey;
                Throwable failure;
                decode: {
                    char decodedChar;
                    try {
                        Object[] callArgs = new Object[3];
                        callArgs[2] = keyValue;
                        callArgs[1] = position;
                        callArgs[0] = mixed;
                        // A null result means the method is not cached yet. resolve then builds it
                        // from the id, length, seed, constant, flag, name and three long parameter
                        // types.
                        Object method = MethodCache.lookup(2094586532);
                        if (method == null) {
                            // Color.green(0) is 0, and the pid shift gives 0 for any pid below
                            // 2^22, so id is 1620 and length 30 in that case.
                            int id = Color.green(0) + 1620;
                            int length = 30 - (android.os.Process.myPid() >> 22);
                            char seed = (char) (15738 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            String name = tableString((short) 0, (short) 0, (short) 1);
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = MethodCache.resolve(id, length, seed, -1690913828, false, name, types);
                        }
                        // The resolved method takes mixed, position and keyValue as longs and
                        // returns the decoded char, which overwrites the buffer slot in place.
                        decodedChar = (Character) ((Method) method).invoke(null, callArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    buffer[index] = decodedChar;
                    try {
                        Object[] callArgs = new Object[2];
                        callArgs[1] = cursor;
                        callArgs[0] = cursor;
                        Object method = MethodCache.lookup(1740321918);
                        if (method == null) {
                            // Color.argb(0, 0, 0, 0) is 0, so length is 28; id is 599 while the
                            // scroll delay stays below 65536.
                            int id = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 599;
                            int length = Color.argb(0, 0, 0, 0) + 28;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            method = MethodCache.resolve(id, length,
                                    (char) (16772
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                    -2141889274, false, tableString((short) 0, (short) 0, (short) 0),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, callArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    decodeState = (Diagnostics.decodeStep + 99) % 128;
                    continue;
                }
                // Reflection wraps a thrown exception in InvocationTargetException; rethrowing the
                // cause surfaces the decoder's own exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Drops the four leading characters, so a 10-char buffer yields a 6-char string.
            String result = new String(buffer, 4, buffer.length - 4);
            int next = Diagnostics.decodeStep + 45;
            decodeState = next % 128;
            if (next % 2 != 0) {
                int trap = 59 / 0;
                out[0] = result;
                return;
            }
            out[0] = result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public static void debug(String msg) {
        state = (step + 51) % 128;
        logLine(3, msg);
        state = (step + 9) % 128;
    }
    
    /**
     * Called first in the static initializer, so stringTable is non-null from class load onward.
     */
    public static void initTable() {
        stringTable = new byte[]{};
        tableSeed = 46;
    }
    
    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown unchanged.
     * The RuntimeException return type only lets callers write throw sneakyThrow(t); the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T)t;
    }
}
