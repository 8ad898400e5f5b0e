/*
 * Turns enciphered text into a plain string and uses it to build a TextError. decryptInto copies
 * two keystreams, alters one character of each, then for each cipher character calls reflectively
 * loaded helpers on a shared CipherState to pick indices, update the state and swap keystream
 * entries. It XORs the state's current value, the cipher character and three static keys into each
 * output character. decodeBytes supplies the names passed when a helper must be loaded, and
 * toPayload builds a prefix with decryptInto and appends the result of Base64Codec.dispatch
 * applied to a probe's tag.
 */
package app.tango.util;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public final class StringDecoder2 {
    /**
     * Delta table for decodeBytes, filled by initKeys from the static initializer.
     */
    public static byte[] keyBytes = null;
    /**
     * Its low bits become decodeBytes arguments: 139 & 6 is 2, and 139 & 0x3d is 9.
     */
    public static int offset = 0;
    /**
     * The seq fields are rolling counters kept modulo 128 and shared by all calls.
     */
    public static int seqA;
    public static int seqB;
    public static int seqC;
    public static int seqD;
    /**
     * Each of the three keys is XORed with the same 64-bit constant before entering every output
     * character.
     */
    public static long longKey;
    public static int intKey;
    public static char xorKey;

    public static void initKeys() {
        keyBytes = new byte[]{112, 67, -34, -77};
        offset = 139;
    }

    // Builds a string from keyBytes, starting at a base value and subtracting the table deltas.
    public static String decodeBytes(short base, short count, byte skip) {
        // The output holds count * 3 + 1 bytes; every call in this class passes a count of 0
        // (offset & 6 is 2, and 2 - 2 is 0), so the loop writes one byte, base + 97, and returns.
        int last = count * 3;
        int value = base + 97;
        byte[] table = keyBytes;
        int index = 3 - skip * 2;
        byte[] bytes = new byte[last + 1];
        int position;
        // Without a table the start value is instead turned into last minus value.
        if (table == null) {
            value = -value + last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            index++;
            int next = position + 1;
            if (position == last) {
                // The high-byte String constructor with 0 maps each byte to a char from 0 to 255,
                // so negative bytes become chars above 127.
                return new String(bytes, 0);
            }
            value = -table[index] + value;
            position = next;
        }
    }

    // Decrypts cipher into out[0], using methods resolved at run time.
    public static void decryptInto(int rotation, String cipher, char keyFactor, String keystream1, String keystream2, Object[] out) {
        try {
            int next = seqA + 25;
            seqB = next % 128;
            if (next % 2 == 0) {
                int trap = 82 / 0;
            }
            // A null argument leaves its array null, and the length reads below then fail, so
            // cipher and both keystreams must be non-null.
            char[] keyStream2Chars = keystream2 != null ? keystream2.toCharArray() : null;
            char[] keyStream1Chars;
            if (keystream1 != null) {
                keyStream1Chars = keystream1.toCharArray();
                seqA = (seqB + 83) % 128;
            } else {
                keyStream1Chars = null;
            }
            char[] cipherChars;
            if (cipher != null) {
                int step = seqA + 23;
                seqB = step % 128;
                cipherChars = cipher.toCharArray();
                if (step % 2 == 0) {
                    int trap = 71 / 0;
                }
            } else {
                cipherChars = null;
            }
            CipherState state = new CipherState();
            // The working copies are changed on every step, so the caller's strings are never
            // touched.
            char[] keyStream2Array = new char[keyStream2Chars.length];
            char[] keyStream1Array = new char[keyStream1Chars.length];
            System.arraycopy(keyStream2Chars, 0, keyStream2Array, 0, keyStream2Array.length);
            System.arraycopy(keyStream1Chars, 0, keyStream1Array, 0, keyStream1Array.length);
            // The index-2 write needs keystream1 to hold at least three characters; the modulo-4
            // read below needs keystream2 to hold at least four.
            keyStream2Array[0] = (char) (keyStream2Array[0] ^ keyFactor);
            keyStream1Array[2] = (char) (keyStream1Array[2] + (char) rotation);
            char[] output = new char[cipherChars.length];
            state.position = 0;
            // Each pass writes one output character at state.position and advances it, so the
            // output matches the cipher length.
            while (state.position < cipherChars.length) {
                seqA = (seqB + 29) % 128;
                Throwable error;
                step:
                {
                    int firstIndex;
                    int secondIndex;
                    try {
                        Object[] firstArgs = {state};
                        // Each helper is first looked up by id and only loaded, with its decoded
                        // name and parameter types, when the lookup gives null.
                        Object firstMethod = MethodCache.lookup(-1055340773);
                        if (firstMethod == null) {
                            // lastIndexOf on an empty string gives -1, so the id passed is 1681.
                            int firstId = TextUtils.lastIndexOf("", '0', 0, 0) + 1682;
                            int firstSize = 29 - (android.os.Process.myPid() >> 22);
                            char firstKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                            byte low = (byte) (offset & 6);
                            byte shifted = (byte) (low - 2);
                            firstMethod = MethodCache.load(firstId, firstSize, firstKey, 653700707, false,
                                    decodeBytes(low, shifted, (byte) shifted), new Class[]{Object.class});
                        }
                        // The two returned indices address the keystream copies and must lie
                        // within their lengths.
                        firstIndex = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                        Object[] secondArgs = {state};
                        Object secondMethod = MethodCache.lookup(-1350053073);
                        if (secondMethod == null) {
                            int secondId = 2739 - MotionEvent.axisFromString("");
                            int secondSize = 35 - View.MeasureSpec.getMode(0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            secondMethod = MethodCache.load(secondId, secondSize,
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 52281),
                                    1214888535, false, decodeBytes((short) 0, (short) 0, (byte) 0), new Class[]{Object.class});
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable t) {
                        error = t;
                        break step;
                    }
                    // The position modulo 4 cycles through the first four keystream2 entries.
                    int mixed = keyStream2Array[state.position % 4] * 32718;
                    char tableChar = keyStream1Array[firstIndex];
                    Object[] updateArgs;
                    Object updateMethod;
                    try {
                        updateArgs = new Object[3];
                        updateArgs[2] = (int) tableChar;
                        updateArgs[1] = mixed;
                        updateArgs[0] = state;
                        updateMethod = MethodCache.lookup(-1245940162);
                    } catch (Throwable t) {
                        error = t;
                        break step;
                    }
                    Class<Integer> intType = int.class;
                    try {
                        if (updateMethod == null) {
                            int updateId = 2089 - Color.blue(0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            updateMethod = MethodCache.load(updateId,
                                    64 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16), 1381113670, false,
                                    decodeBytes((byte) (offset & 0x3d), (short) 0, (byte) 0),
                                    new Class[]{Object.class, intType, intType});
                        }
                        ((Method) updateMethod).invoke(null, updateArgs);
                    } catch (Throwable t) {
                        error = t;
                        break step;
                    }
                    int mixedSecond = keyStream2Array[secondIndex] * 32718;
                    char tableCharSecond = keyStream1Array[firstIndex];
                    char swapped;
                    try {
                        Object[] swapArgs = new Object[2];
                        swapArgs[1] = (int) tableCharSecond;
                        swapArgs[0] = mixedSecond;
                        Object swapMethod = MethodCache.lookup(1547462894);
                        if (swapMethod == null) {
                            int swapId = 598 - TextUtils.indexOf("", '0');
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            swapMethod = MethodCache.load(swapId,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 28,
                                    (char) (16773 - (ViewConfiguration.getWindowTouchSlop() >> 8)), -1143864938, false,
                                    decodeBytes((short) 7, (short) 0, (byte) 0), new Class[]{intType, intType});
                        }
                        swapped = (Character) ((Method) swapMethod).invoke(null, swapArgs);
                    } catch (Throwable t) {
                        error = t;
                        break step;
                    }
                    // Writing the swapped character and the state's current value back makes each
                    // character's keystreams depend on all earlier steps, so the steps must run in
                    // this order.
                    keyStream1Array[secondIndex] = swapped;
                    char current = keyStream2Array[secondIndex] = state.current;
                    int position = state.position;
                    // The three keys are each unmasked with the same constant, and only the low 16
                    // bits survive the char cast.
                    output[position] = (char) (int) (current ^ cipherChars[position] ^ (longKey ^ 0x388c030998dd593dL)
                            ^ (int) (intKey ^ 0x388c030998dd593dL) ^ (char) (int) (xorKey ^ 0x388c030998dd593dL));
                    state.position = position + 1;
                    continue;
                }
                // Method.invoke wraps a helper's exception in InvocationTargetException, so its
                // cause is rethrown when present, otherwise the failure itself.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            String plaintext = new String(output);
            int last = seqA + 25;
            seqB = last % 128;
            if (last % 2 == 0) {
                throw null;
            }
            // The caller reads the result from out[0] as a String.
            out[0] = plaintext;
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves unwrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Joins the deciphered prefix with the dispatch result for the tag's UTF-8 bytes and wraps the
     * text in a new TextError.
     */
    public static TextError toPayload(MemoryProbe obj) {
        StringBuilder sb = new StringBuilder();
        int rotation = ViewConfiguration.getDoubleTapTimeout() >> 16;
        char keyFactor = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 23479);
        Object[] out = new Object[1];
        // The keystream arguments here hold four characters each, meeting the length needs of
        // decryptInto.
        decryptInto(rotation, "\u1b7f\ue123", keyFactor, "\0\0\0\0", "\u9c48\u7e23\ub7d0\u245b", out);
        // Interning returns the canonical pooled instance of the prefix.
        StringBuilder prefixed = sb.append(((String) out[0]).intern());
        Object[] b64out = new Object[]{obj.tag.getBytes(StandardCharsets.UTF_8)};
        // Arguments run left to right, so this first DispatchSeed value goes in the sixth
        // position, after three later ones.
        int seed = DispatchSeed.next();
        String payload = prefixed.append((String) Base64Codec.dispatch(-2010531426, 2010531427, b64out,
                DispatchSeed.next(), DispatchSeed.next(), seed, DispatchSeed.next())).toString();
        TextError err = new TextError(payload);
        seqD = (seqC + 65) % 128;
        return err;
    }

    /**
     * Erasure turns the cast into a no-op, so checked throwables are thrown without wrapping; the
     * return type lets callers write throw rethrow(...) and satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Keys are set first so keyBytes is non-null before any decodeBytes call.
        initKeys();
        seqA = 0;
        seqB = 1;
        seqC = 0;
        seqD = 1;
        longKey = 4074635102617688381L;
        intKey = -1730324163;
        xorKey = '\u9679';
    }
}
