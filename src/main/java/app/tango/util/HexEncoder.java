/*
 * Turns bytes into lowercase hexadecimal, either as a String through toHex or as ASCII bytes
 * written to an OutputStream through the instance method encode, and fills reverseTable so each
 * hex character code maps back to its nibble value. Public static ints are advanced modulo 128 as
 * methods run, and several methods branch on their parity. decode rebuilds a string into out[0] by
 * passing each character and a shared DecodeState through methods fetched from MethodCache, with
 * decodeBytes producing one of the lookup names from keyBytes. The static block calls initKeys and
 * sets the counters and key when the class is initialised.
 */
package app.tango.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.OutputStream;
import java.lang.reflect.Method;

public final class HexEncoder implements StreamEncoder
{
    /**
     * Read at the start of toHex and reset there to (next + 59) % 128; the loop and the final step
     * derive cursor from it.
     */
    public static int state;
    public static int cursor = 1;

    /**
     * Indexed by a nibble from 0 to 15; toHex reads from it, while the instance method encode uses
     * the byte codes in encodeTable.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    public static int seed = 55 % 128;

    /**
     * Writes two characters per byte, high nibble first, into a char array twice as long as bytes.
     * The bit steps on state reduce to plain addition: common, differing and carry sum to state +
     * 119, so state 0 gives 119, which is odd and makes writing start at position 0; an even sum
     * starts it at position 1.
     */
    public static String toHex(byte[] bytes) {
        int current = state;
        int common = current & 0x77;
        int differing = (current | 0x77) & ~common;
        int carry = -(-(common << 1));
        int sum = (differing ^ carry) + ((differing & carry) << 1);
        int next = sum % 128;
        cursor = next;
        int parity = sum % 2;
        int index = 0;
        int length;
        char[] chars;
        int position;
        if (parity == 0) {
            length = bytes.length;
            chars = new char[length << 1];
            position = 1;
        } else {
            length = bytes.length;
            chars = new char[length << 1];
            position = 0;
        }
        // These two terms sum to next + 59, since 2(a | b) minus (a ^ b) equals a + b; next 119
        // leaves state at 178 % 128 = 50.
        int doubled = (next ^ 0x3b | next & 0x3b) << 1;
        int negated = -(~next & 0x3b | next & ~0x3b);
        state = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;

        while (index < length) {
            int loopState = state;
            // Reduces to cursor = (loopState + 95) % 128: the shifted OR minus the XOR is
            // loopState + 96, and -2 - ~x is x - 1.
            cursor = (-2 - ~(((loopState | 0x60) << 1) - (loopState ^ 0x60))) % 128;
            int lowPosition = position + 1;
            char[] digits = HEX_DIGITS;
            byte value = bytes[index];
            // The byte is sign-extended to int, but masking with 0xf0 before the unsigned shift
            // keeps the index within 0 to 15; byte -1 gives 15 here and 15 below, so "ff".
            chars[position] = digits[(value & 0xf0) >>> 4];
            // (a & 1) + (a | 1) equals a + 1, so position ends two past its old value, ready for
            // the next byte's pair.
            position = (lowPosition & 1) + (lowPosition | 1);
            chars[lowPosition] = digits[value & 0xf];
            // 2(index & 1) plus index ^ 1 equals index + 1, so this steps to the next byte.
            index = ((index & 1) << 1) + (index & ~1 | ~index & 1);
            // Same add-by-bits pattern as above: cursor ends as (loopState + 37) % 128.
            int loopCommon = loopState & 0x25;
            int loopDiffering = (loopState | 0x25) & ~loopCommon;
            int loopCarry = -(-(loopCommon << 1));
            cursor = (((loopDiffering | loopCarry) << 1) - (loopDiffering ^ loopCarry)) % 128;
        }

        String result = new String(chars);
        int finalState = state;
        // finalDoubled plus finalNegated equal state + 47, so the parity test below depends only
        // on state; an even sum ends the call with an exception instead of returning result.
        int finalCommon = finalState & 0x2f;
        int finalDoubled = (finalState ^ 0x2f | finalCommon) << 1;
        int finalNegated = -((finalState | 0x2f) & ~finalCommon);
        int finalSum = ((finalDoubled | finalNegated) << 1) - (finalNegated ^ finalDoubled);
        cursor = finalSum % 128;
        if (finalSum % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * prevState and nextState drive the parity check at the start of decode, and prevState is
     * advanced after each character there.
     */
    public static int prevState;
    public static int nextState;
    /**
     * stateCounter and stateIndex are advanced in turn by encode, initLookup and _initGuard, each
     * write taking the other plus a constant modulo 128.
     */
    public static int stateCounter;
    public static int stateIndex;
    /**
     * Delta table read by decodeBytes; null until initKeys runs from the static block.
     */
    public static byte[] keyBytes = null;
    public static int salt = 0;
    /**
     * Mixed into every value computed by decode; set in the static block.
     */
    public static long key;
    public byte[] encodeTable;
    public byte[] reverseTable;

    public HexEncoder() {
        // ASCII codes of '0' to '9' and 'a' to 'f', indexed by nibble value, so encodeTable[12] is
        // 99, the code for 'c'.
        this.encodeTable = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
        // Indexed by ASCII codes 0 to 127; once initLookup has run, the slot for each hex
        // character holds its nibble value.
        this.reverseTable = new byte[128];
        // Must follow the encodeTable assignment, since initLookup reads that table to fill
        // reverseTable.
        this.initLookup();
    }

    /**
     * Looks up a static Boolean method whose name comes from decode, calls it with true, passes
     * the result to ProtectionCheck.isInProtectionProcess and stores what that returns in the
     * static field e of ProtectionState. Failures from the reflective calls are unwrapped to their
     * cause and rethrown unchecked through rethrow.
     */
    private static void _initGuard() {
        try {
            stateIndex = (stateCounter + 19) % 128;
            Object guard;
            try {
                Object[] nameOut = new Object[1];
                decode("\u8ef1\uaadb\uc691\ue245\u1e16\u3bf9\u578f", (ViewConfiguration.getEdgeSlop() >> 16) + 9277, nameOut);
                final Method method = Boolean.class.getMethod((String) nameOut[0], Boolean.TYPE);
                method.setAccessible(true);
                final Object invoke = method.invoke(null, new Object[] { true });
                final Method method2 = ProtectionCheck.class.getMethod("isInProtectionProcess", Object.class);
                method2.setAccessible(true);
                guard = method2.invoke(null, new Object[] { invoke });
            }
            catch (Throwable t) {
                Throwable cause;
                // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                // cause is preferred when there is one.
                if ((cause = t.getCause()) == null) {
                    cause = t;
                }
                throw cause;
            }
            ProtectionState.class.getDeclaredField("e").set(null, guard);
            stateIndex = (stateCounter + 31) % 128;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a string from keyBytes, starting at a base value and adding the table deltas.
    public static String decodeBytes(final short count, final short start, final int base) {
        // index starts at 4 - 4 * start in keyBytes, length is 3 * count + 1 and the first byte is
        // 121 - 3 * base; with count 0 the loop stores that one byte and returns before the table
        // is read.
        int index = 4 - start * 4;
        final int length = count * 3 + 1;
        final byte[] table = HexEncoder.keyBytes;
        int value = 121 - base * 3;
        final byte[] array = new byte[length];
        int position;
        if (table == null) {
            value += length;
            index++;
            position = 0;
        }
        else {
            position = 0;
        }
        while (true) {
            final int next = position + 1;
            array[position] = (byte) value;
            if (next == length) {
                // The hibyte form of the String constructor puts 0 in each char's high byte, so
                // each byte becomes one char from 0 to 255.
                return new String(array, 0);
            }
            // Each later byte is the previous one plus the next delta; sums past the byte range
            // wrap when stored.
            value += table[index];
            index++;
            position = next;
        }
    }

    // Decodes an obfuscated string into out[0], using methods resolved at run time.
    public static void decode(final String encoded, final int seed, final Object[] out) {
        try {
            // Advances nextState and checks its parity before any decoding; an even sum raises an
            // exception.
            final int next = prevState + 117;
            nextState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            final char[] chars = encoded != null ? encoded.toCharArray() : null;
            // DecodeState carries seed and index between this method and the resolved methods that
            // receive it.
            final DecodeState state = new DecodeState();
            state.seed = seed;
            final int length = chars.length;
            final long[] values = new long[length];
            state.index = 0;
            Throwable error;
            decoding:
            {
                // The loop body never increments state.index; the advance call below is what lets
                // the loop reach chars.length.
                while (state.index < chars.length) {
                    final int index = state.index;
                    final char current = chars[index];
                    long mixed;
                    try {
                        final Object[] mixArgs = new Object[3];
                        mixArgs[2] = state;
                        mixArgs[1] = state;
                        mixArgs[0] = (int) current;
                        // MethodCache.lookup is tried first; only on a null result is the method
                        // loaded, with arguments computed from platform calls.
                        Object mixMethod = MethodCache.lookup(725656139);
                        if (mixMethod == null) {
                            final long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            mixMethod = MethodCache.load(88 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                    TextUtils.getOffsetBefore("", 0) + 33,
                                    (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 55822), -860959949,
                                    false, "w", new Class[]{int.class, Object.class, Object.class});
                        }
                        // The resolved method takes the char code and the state twice and returns
                        // a Long.
                        mixed = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                    }
                    catch (Throwable t) {
                        error = t;
                        break decoding;
                    }
                    // The key mask is applied to every value; only the low 16 bits survive the
                    // cast to char in the second pass.
                    values[index] = mixed ^ (key ^ 0xe77f8fd77255af05L);
                    try {
                        final Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advanceMethod = MethodCache.lookup(-1985462199);
                        if (advanceMethod == null) {
                            advanceMethod = MethodCache.load(2627 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    33 - TextUtils.indexOf("", "", 0, 0),
                                    (char) (42264 - View.MeasureSpec.makeMeasureSpec(0, 0)), 1850091825, false,
                                    decodeBytes((short) 0, (short) 0, 0), new Class[]{Object.class, Object.class});
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                    }
                    catch (Throwable t) {
                        error = t;
                        break decoding;
                    }
                    // prevState takes (nextState + 105) % 128 after each character.
                    prevState = (nextState + 105) % 128;
                }
                // Second pass narrows each long to a char and walks state.index again from 0 with
                // the same advance call.
                final char[] result = new char[length];
                state.index = 0;
                while (state.index < chars.length) {
                    final int index = state.index;
                    result[index] = (char) (int) values[index];
                    try {
                        final Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advanceMethod = MethodCache.lookup(-1985462199);
                        if (advanceMethod == null) {
                            advanceMethod = MethodCache.load(2627 - View.MeasureSpec.getMode(0), 33 - KeyEvent.normalizeMetaState(0),
                                    (char) (42264 - Color.argb(0, 0, 0, 0)), 1850091825, false,
                                    decodeBytes((short) 0, (short) 0, 0), new Class[]{Object.class, Object.class});
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                    }
                    catch (Throwable t) {
                        error = t;
                        break decoding;
                    }
                }
                out[0] = new String(result);
                return;
            }
            // Errors leave the labelled block with error set; an exception wrapped by
            // Method.invoke is replaced by its cause before rethrowing.
            final Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Called by the static block; fills keyBytes with the delta table decodeBytes reads and sets
     * salt.
     */
    public static void initKeys() {
        HexEncoder.keyBytes = new byte[] { 110, 126, 13, -122 };
        HexEncoder.salt = 125;
    }

    /**
     * Writes each byte of data from offset up to offset + length as two ASCII hex bytes, high
     * nibble first, and returns the count written. Example: 0x3c writes 51 then 99, the codes for
     * '3' and 'c', and returns 2; (value & 0xFF) keeps negative bytes in range, so -1 gives 'f'
     * twice. A length of 0 writes nothing and returns 0, and an IOException from the stream is
     * rethrown unchecked.
     */
    @Override
    public final int encode(final byte[] data, final int offset, final int length, final OutputStream outputStream) {
        try {
            // An even stateCounter + 69 throws before anything is written.
            final int next = stateCounter + 69;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            for (int index = offset; index < offset + length; ++index) {
                stateCounter = (stateIndex + 23) % 128;
                final byte value = data[index];
                outputStream.write(this.encodeTable[(value & 0xFF) >>> 4]);
                outputStream.write(this.encodeTable[value & 0xF]);
            }
            return length * 2;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Marks slots of reverseTable with -1, then stores each encodeTable index at the slot for its
     * character code, so reverseTable[97] becomes 10.
     */
    public final void initLookup() {
        stateIndex = (stateCounter + 91) % 128;
        for (int i = 0; i < this.reverseTable.length; ) {
            final int next = stateCounter + 107;
            stateIndex = next % 128;
            // stateCounter does not change inside this loop, so the same branch is taken on every
            // pass; both store -1 and differ only in the step, 71 or 1.
            if (next % 2 == 0) {
                this.reverseTable[i] = -1;
                i += 71;
            }
            else {
                this.reverseTable[i] = -1;
                i++;
            }
        }
        for (int j = 0; j < this.encodeTable.length; ) {
            final int next = stateIndex + 7;
            stateCounter = next % 128;
            // The parity of stateIndex + 7 is fixed for the whole loop; it chooses a step of 127
            // or 1.
            if (next % 2 != 0) {
                this.reverseTable[this.encodeTable[j]] = (byte)j;
                j += 127;
            }
            else {
                this.reverseTable[this.encodeTable[j]] = (byte)j;
                j++;
            }
            stateCounter = (stateIndex + 35) % 128;
        }
        // Copies the lowercase values to 'A' to 'F' (codes 65 to 70), so reverse lookup accepts
        // either case; this must come after the loop above fills slots 97 to 102.
        this.reverseTable[65] = this.reverseTable[97];
        this.reverseTable[66] = this.reverseTable[98];
        this.reverseTable[67] = this.reverseTable[99];
        this.reverseTable[68] = this.reverseTable[100];
        this.reverseTable[69] = this.reverseTable[101];
        this.reverseTable[70] = this.reverseTable[102];
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without a
     * throws clause; the RuntimeException return type lets callers write throw rethrow(t) so the
     * compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // initKeys runs first so keyBytes is set before decodeBytes can be reached from decode.
        initKeys();
        HexEncoder.prevState = 0;
        nextState = 1;
        HexEncoder.stateCounter = 0;
        HexEncoder.stateIndex = 1;
        HexEncoder.key = -2639374205610286718L;
    }
}
