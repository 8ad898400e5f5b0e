/*
 * Builds a JSONObject from a Permissions value by chaining EntryJsonBuilder.dispatch calls. An
 * empty entry is created, then the primary and secondary values are attached under keys produced
 * by decode. A ProtocolError held by the chain is appended, and a last dispatch yields the JSON
 * object. decode turns a data string into characters by driving a keyed table through four methods
 * resolved via MethodCache. decodeBytes builds strings from byteKey, which the static initializer
 * sets before any use.
 */
package app.tango.util;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class PayloadBuilder {
    /**
     * Given its value by initComponentF2 in the static initializer; decodeBytes reads it as its
     * key.
     */
    public static byte[] byteKey = null;
    public static int keyOffset;
    public static int cursorA;
    public static int cursorB;
    public static int cursorIndex;
    public static int cursorSeed;
    /**
     * seedC, seedB and seedE are each XORed with the same 64-bit constant in decode and mixed into
     * every output character.
     */
    public static long seedC;
    public static int seedB;
    public static char seedE;

    static {
        // Runs before the cursor and seed assignments, so byteKey and keyOffset are in place for
        // any later decodeBytes call.
        initComponentF2();
        cursorA = 0;
        cursorB = 1;
        cursorIndex = 0;
        cursorSeed = 1;
        seedC = 4074635102617688381L;
        seedB = -1730324163;
        seedE = '\u9311';
    }

    // Builds a string by subtracting successive key bytes from a start value.
    public static String decodeBytes(byte start, byte length, byte offset) {
        // index is incremented before each key read, so the key is read from 4 - 2*offset onward.
        // size is 4*length + 1, so a length of 0 writes a single byte and never reads the key.
        int index = 3 - offset * 2;
        int size = length * 4 + 1;
        byte[] key = byteKey;
        int value = start + 97;
        byte[] bytes = new byte[size];
        int pos;
        // Without a key, the first byte comes from size and index instead of from start.
        if (key == null) {
            value = size + -index;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            int next = pos + 1;
            bytes[pos] = (byte) value;
            if (next == size) {
                // This deprecated String constructor turns each byte into a char whose high byte
                // is 0.
                return new String(bytes, 0);
            }
            // Each later byte is the previous value minus the next key byte, narrowed to a byte
            // when it is stored.
            value += -key[index];
            pos = next;
        }
    }

    /**
     * Attaches the ProtocolError's value to the given entry under a key from decode. It uses the
     * dispatch constants 96300753 and -96300751, the same pair buildPayload uses to attach the
     * primary value.
     */
    public static void appendEntry(EntryJsonBuilder entry, ProtocolError name) {
        cursorIndex = (cursorSeed + 27) % 128;
        // Shifting right by 16 gives 0 for any timeout from 0 to 65535, in which case offset is
        // just the literal term.
        int offset = (ViewConfiguration.getLongPressTimeout() >> 16) - 1896138197;
        char mask = (char) (TextUtils.indexOf("", "", 0) + 13467);
        Object[] args = new Object[3];
        args[0] = entry;
        Object[] decoded = new Object[1];
        decode(offset, "",
                mask, "\0\0\0\0", "", decoded);
        args[1] = ((String) decoded[0]).intern();
        args[2] = name.value;
        int noise = CounterSource.shared.next();
        int noise1 = CounterSource.shared.next();
        int noise2 = CounterSource.shared.next();
        EntryJsonBuilder result = (EntryJsonBuilder) EntryJsonBuilder.dispatch(CounterSource.shared.next(), noise2, noise,
                96300753, noise1, -96300751, args);
        int step = cursorSeed + 75;
        cursorIndex = step % 128;
        if (step % 2 != 0) {
            int unused = 69 / 0;
        }
    }

    // Decodes an obfuscated string; the result is stored in out[0].
    public static void decode(int shift, String data, char mask, String table, String key, Object[] out) {
        try {
            Object keyObject;
            // A null key, table or data passes through as null and then fails at its length read
            // with a NullPointerException, which the outer catch rethrows.
            if (key != null) {
                cursorB = (cursorA + 103) % 128;
                keyObject = key.toCharArray();
            } else {
                keyObject = key;
            }
            char[] keyChars = (char[]) keyObject;
            Object tableObject;
            if (table != null) {
                int step = cursorA + 45;
                cursorB = step % 128;
                if (step % 2 == 0) {
                    tableObject = table.toCharArray();
                    int unused = 67 / 0;
                } else {
                    tableObject = table.toCharArray();
                }
            } else {
                tableObject = table;
            }
            char[] tableChars = (char[]) tableObject;
            Object dataObject;
            if (data != null) {
                dataObject = data.toCharArray();
                cursorB = (cursorA + 115) % 128;
            } else {
                dataObject = data;
            }
            char[] dataChars = (char[]) dataObject;
            DecodeState state = new DecodeState();
            int keyLength = keyChars.length;
            // Only the copies are changed: the first key char is XORed with mask and the third
            // table char is shifted by shift. The key therefore needs at least one char and the
            // table at least three.
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= mask;
            tableCopy[2] += (char) shift;
            int dataLength = dataChars.length;
            char[] result = new char[dataLength];
            state.position = 0;
            // Produces one output char per data char; state.position is both the loop index and
            // part of the state the resolved methods receive.
            while (state.position < dataLength) {
                Throwable error;
                failed: {
                    int tableIndex;
                    int slot;
                    try {
                        Object[] stateArgs = {state};
                        // When lookup yields null, resolve supplies the Method from its parameters
                        // and the Object parameter list.
                        Object indexMethod = MethodCache.lookup(-1055340773);
                        if (indexMethod == null) {
                            indexMethod = MethodCache.resolve(1681 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                    TextUtils.indexOf("", "") + 29, (char) TextUtils.getOffsetBefore("", 0), 653700707,
                                    false, decodeBytes((byte) 2, (byte) 0, (byte) 0), new Class[]{Object.class});
                        }
                        // Invoked as a static method with a null receiver and the DecodeState as
                        // its only argument; the Integer result indexes tableCopy.
                        tableIndex = (Integer) ((Method) indexMethod).invoke(null, stateArgs);
                        Object[] slotArgs = {state};
                        Object slotMethod = MethodCache.lookup(-1350053073);
                        if (slotMethod == null) {
                            slotMethod = MethodCache.resolve(2740 - View.combineMeasuredStates(0, 0),
                                    35 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (char) (52282 - Color.alpha(0)), 1214888535, false,
                                    decodeBytes((byte) 0, (byte) 0, (byte) 0),
                                    new Class[]{Object.class});
                        }
                        // The second Integer result, slot, indexes both keyCopy and tableCopy
                        // below.
                        slot = (Integer) ((Method) slotMethod).invoke(null, slotArgs);
                    } catch (Throwable caught) {
                        // Any reflection failure leaves the labelled block, skipping the rest of
                        // this position, and is handled after the block.
                        error = caught;
                        break failed;
                    }
                    // The key char is picked by position % 4, so keyCopy must hold at least four
                    // chars.
                    int product = keyCopy[state.position % 4] * 32718;
                    char tableChar = tableCopy[tableIndex];
                    Object[] mixArgs;
                    Object mixMethod;
                    try {
                        mixArgs = new Object[3];
                        mixArgs[2] = (int) tableChar;
                        mixArgs[1] = product;
                        mixArgs[0] = state;
                        mixMethod = MethodCache.lookup(-1245940162);
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    Class<Integer> intType = int.class;
                    try {
                        if (mixMethod == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            mixMethod = MethodCache.resolve(2089 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 63,
                                    (char) (MotionEvent.axisFromString("") + 1), 1381113670, false,
                                    decodeBytes((byte) 9, (byte) 0, (byte) 0), new Class[]{Object.class, intType, intType});
                        }
                        ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    int slotProduct = keyCopy[slot] * 32718;
                    char slotChar = tableCopy[tableIndex];
                    char charValue;
                    try {
                        Object[] charArgs = new Object[2];
                        charArgs[1] = (int) slotChar;
                        charArgs[0] = slotProduct;
                        Object charMethod = MethodCache.lookup(1547462894);
                        if (charMethod == null) {
                            charMethod = MethodCache.resolve(TextUtils.indexOf("", "") + 599, 28 - Color.alpha(0),
                                    (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 16773), -1143864938, false,
                                    decodeBytes((byte) 7, (byte) 0, (byte) 0), new Class[]{intType, intType});
                        }
                        // The Character result overwrites tableCopy[slot], so later positions see
                        // the changed table.
                        charValue = (Character) ((Method) charMethod).invoke(null, charArgs);
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    tableCopy[slot] = charValue;
                    // keyCopy[slot] takes state.output, which also becomes the base of this
                    // position's XOR.
                    char current = keyCopy[slot] = state.output;
                    int position = state.position;
                    // Each seed is XORed with the same constant and narrowed to long, int or char
                    // before combining. The final cast keeps only the low 16 bits.
                    result[position] = (char) (int) (current ^ dataChars[position] ^ (seedC ^ 0x388c030998dd593dL)
                            ^ (int) (seedB ^ 0x388c030998dd593dL) ^ (char) (int) (seedE ^ 0x388c030998dd593dL));
                    state.position = position + 1;
                    continue;
                }
                // Method.invoke wraps exceptions from the target in an InvocationTargetException,
                // so a non-null cause is thrown in place of the wrapper; other errors are thrown
                // as they are.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * An empty byteKey means decodeBytes can run only when it reads no key bytes, which is the
     * case with a length of 0.
     */
    public static void initComponentF2() {
        byteKey = new byte[]{};
        keyOffset = 149;
    }

    /**
     * Each step's builder goes into the next step's args[0]: the empty entry, then the entry with
     * the primary value, then the entry with the secondary value, which the last dispatch turns
     * into the returned JSONObject.
     */
    public static JSONObject buildPayload(Permissions permissions) {
        cursorIndex = (cursorSeed + 77) % 128;
        Object[] payloadArgs = new Object[1];
        Object[] chainArgs = new Object[3];
        Object[] entryArgs = new Object[3];
        Object[] emptyArgs = new Object[0];
        int noise = CounterSource.shared.next();
        int noise1 = CounterSource.shared.next();
        int noise2 = CounterSource.shared.next();
        // Called with no arguments; the returned builder starts the chain.
        entryArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(CounterSource.shared.next(), noise2, noise, 240665107,
                noise1, -240665107, emptyArgs);
        int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2008665479;
        char mask = (char) (34845 - Color.argb(0, 0, 0, 0));
        Object[] decoded = new Object[1];
        decode(offset, "", mask, "\0\0\0\0", "", decoded);
        entryArgs[1] = ((String) decoded[0]).intern();
        entryArgs[2] = permissions.primary;
        int noise3 = CounterSource.shared.next();
        int noise4 = CounterSource.shared.next();
        int noise5 = CounterSource.shared.next();
        chainArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(CounterSource.shared.next(), noise5, noise3, 96300753,
                noise4, -96300751, entryArgs);
        // nanosOffset is signum(elapsedRealtimeNanos) - 1, so it is 0 whenever the clock reading
        // is positive.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int nanosOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1;
        char capsMask = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] decodedSecond = new Object[1];
        decode(nanosOffset, "", capsMask, "\0\0\0\0",
                "", decodedSecond);
        chainArgs[1] = ((String) decodedSecond[0]).intern();
        chainArgs[2] = permissions.secondary;
        int noise6 = CounterSource.shared.next();
        int noise7 = CounterSource.shared.next();
        int noise8 = CounterSource.shared.next();
        EntryJsonBuilder entry = (EntryJsonBuilder) EntryJsonBuilder.dispatch(CounterSource.shared.next(), noise8, noise6,
                1399367503, noise7, -1399367497, chainArgs);
        payloadArgs[0] = entry;
        // appendEntry gets the same entry that payloadArgs holds, and runs before the final
        // dispatch reads it.
        permissions.chain.ifPresent(item -> appendEntry(entry, (ProtocolError) item));
        int noise9 = CounterSource.shared.next();
        int noise10 = CounterSource.shared.next();
        int noise11 = CounterSource.shared.next();
        JSONObject object = (JSONObject) EntryJsonBuilder.dispatch(CounterSource.shared.next(), noise11, noise9, 826208733,
                noise10, -826208728, payloadArgs);
        int step = cursorSeed + 3;
        cursorIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return object;
    }

    /**
     * Throws the given Throwable as an unchecked inferred type so that decode needs no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
