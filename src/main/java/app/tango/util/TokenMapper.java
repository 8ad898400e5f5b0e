/*
 * Turns PermissionRequest values into keys: apply calls makeKey, which splits the request value on
 * a separator produced at run time by decode. When there are several parts and the first parses to
 * 3 or more, makeKey appends a dot and a Base64Codec encoding of a token, a mixed sequence number
 * and the request code. decode runs a 16-round Feistel network over pairs of ints, using round
 * keys derived from tempKey through methods that MethodCache resolves and caches. The static
 * counter pairs are shared by all instances and rewritten modulo 128, while sequence belongs to
 * each instance.
 */
package app.tango.util;

import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public final class TokenMapper implements Function {
    /**
     * A table of byte steps read by byteArrayToString; it is set in the static initializer.
     */
    public static byte[] passwordKey;
    public static int passwordKeyOffset;
    /**
     * Updated during decode; callState and callCounter are updated by wrap, makeKey, mixValue and
     * apply.
     */
    public static int cipherState;
    public static int cipherCounter;
    public static int callState;
    public static int callCounter;
    /**
     * This is the source of the round keys, but each entry passes through a resolved method first;
     * decode reads indexes 16 and 17, so at least 18 entries are needed.
     */
    public static int[] tempKey;
    /**
     * It is pre-incremented before mixing, so the first extended key of an instance uses 1.
     */
    public int sequence;
    /**
     * It must supply an Integer, which makeKey unboxes.
     */
    public final Supplier2 tokenSupplier;

    static {
        // This runs first, so passwordKey is set before anything can call byteArrayToString.
        initPasswordKey();
        cipherState = 0;
        cipherCounter = 1;
        callState = 0;
        callCounter = 1;
        tempKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public TokenMapper(Supplier2 supplier2) {
        this.tokenSupplier = supplier2;
    }

    /**
     * Builds 1 - 2*size bytes, where each byte is the previous one plus the next table step,
     * starting from 111 - 4*seed at table position offset*3 + 4; size must be 0 or negative.
     */
    public static String byteArrayToString(short offset, short size, int seed) {
        byte[] table = passwordKey;
        int doubled = size * 2;
        int position = offset * 3 + 4;
        int current = 111 - seed * 4;
        // For size 0, last is 0, so the loop writes one byte and returns; for size -1 it writes
        // three bytes.
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        if (table == null) {
            index = 0;
            current = position++ + current;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            if (index == last) {
                // The hibyte constructor with 0 turns each byte into the char (b & 0xff).
                return new String(bytes, 0);
            }
            index++;
            byte step = table[position];
            position++;
            current += step;
        }
    }

    public static Function wrap(Supplier2 supplier2) {
        TokenMapper tokenMapper = new TokenMapper(supplier2);
        int i = callCounter + 111;
        callState = i % 128;
        if (i % 2 == 0) {
            return tokenMapper;
        }
        throw null;
    }

    // Decodes an encrypted string and stores it in out[0].
    public static void decode(int[] data, int length, Object[] out) {
        try {
            CipherState blockCipher = new CipherState();
            char[] block = new char[4];
            // Each int becomes two 16-bit chars, and a block uses two ints, so data.length must be
            // even or data[position + 1] goes out of range.
            char[] chars = new char[data.length * 2];
            // Every tempKey entry is passed through a reflectively resolved method before use. The
            // resolved Method objects are cached in MethodCache by id, so each lookup happens
            // at most once per cache entry.
            int[] keys = tempKey;
            Class<Integer> intType = int.class;
            Throwable failure;
            decoding: {
                if (keys != null) {
                    int count = keys.length;
                    int[] resolved = new int[count];
                    int index = 0;
                    while (index < count) {
                        int key = keys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            // A cache miss resolves the method once and stores it, and later calls
                            // reuse the cached Method.
                            Object method = MethodCache.get(218485680);
                            if (method == null) {
                                method = MethodCache.resolve(View.MeasureSpec.getSize(0) + 62,
                                        27 - (ViewConfiguration.getTapTimeout() >> 16),
                                        (char) (ViewConfiguration.getPressedStateDuration() >> 16), -353649976, false,
                                        "f", new Class[]{intType});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                        resolved[index] = value;
                        index++;
                        cipherState = (cipherCounter + 75) % 128;
                    }
                    keys = resolved;
                }
                // roundKeys is sized from the first resolved pass but filled from a second
                // resolution of tempKey, so both passes must have the same length.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                int[] source = tempKey;
                if (source != null) {
                    int next = cipherState + 103;
                    cipherCounter = next % 128;
                    int sourceCount;
                    int[] copy;
                    if (next % 2 == 0) {
                        sourceCount = source.length;
                        copy = new int[sourceCount];
                    } else {
                        sourceCount = source.length;
                        copy = new int[sourceCount];
                    }
                    for (int k = 0; k < sourceCount; k++) {
                        int key = source[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = MethodCache.get(218485680);
                            if (method == null) {
                                int first = 62 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = MethodCache.resolve(first,
                                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 27,
                                        (char) View.MeasureSpec.getSize(0), -353649976, false, "f",
                                        new Class[]{intType});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                        copy[k] = value;
                    }
                    source = copy;
                }
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                blockCipher.index = 0;
                blocks: while (true) {
                    // position is local; only the method resolved under -161353668 can advance
                    // blockCipher.index, so the loop ends only when that call moves the index past
                    // data.length.
                    int position = blockCipher.index;
                    if (position < data.length) {
                        cipherState = (cipherCounter + 39) % 128;
                        int word = data[position];
                        // For a word of 0x00010002, c1 is 1 and c2 is 2, and because char is
                        // unsigned, (c1 << 16) + c2 rebuilds 0x00010002.
                        char c1 = block[0] = (char) (word >> 16);
                        char c2 = block[1] = (char) word;
                        char c3 = block[2] = (char) (data[position + 1] >> 16);
                        position++;
                        char c4 = block[3] = (char) data[position];
                        blockCipher.left = (c1 << 16) + c2;
                        blockCipher.right = (c3 << 16) + c4;
                        // The keys are reversed here and again after the block, so each block runs
                        // them in reverse order and they are back in place for the next block; the
                        // two reverses must stay paired.
                        TableCipher.reverse(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            cipherCounter = (cipherState + 17) % 128;
                            // This is a Feistel round: left is XORed with the round key,
                            // substituted and combined into the new right, and left takes the old
                            // right.
                            int mixed = TableCipher.substitute(blockCipher.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = blockCipher;
                                args[2] = blockCipher;
                                args[1] = mixed;
                                args[0] = blockCipher;
                                Object method = MethodCache.get(-1141893763);
                                if (method == null) {
                                    method = MethodCache.resolve(328 - MotionEvent.axisFromString(""),
                                            View.resolveSizeAndState(0, 0, 0) + 33,
                                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), 1545501701,
                                            false, byteArrayToString((short) 0, (short) 0, 0),
                                            new Class[]{Object.class, intType, Object.class, Object.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            blockCipher.left = blockCipher.right;
                            blockCipher.right = value;
                        }
                        // This undoes the last round's swap, then XORs with keys 16 and 17 to give
                        // the output words.
                        int left = blockCipher.left;
                        int right = blockCipher.left = blockCipher.right;
                        blockCipher.right = left;
                        int outRight = left ^ roundKeys[16];
                        blockCipher.right = outRight;
                        int outLeft = roundKeys[17] ^ right;
                        blockCipher.left = outLeft;
                        block[0] = (char) (outLeft >>> 16);
                        block[1] = (char) outLeft;
                        block[2] = (char) (outRight >>> 16);
                        block[3] = (char) outRight;
                        TableCipher.reverse(roundKeys);
                        int blockIndex = blockCipher.index;
                        // blockIndex counts ints, so the two ints of a block fill chars 2i through
                        // 2i+3.
                        chars[blockIndex * 2] = block[0];
                        chars[blockIndex * 2 + 1] = block[1];
                        chars[blockIndex * 2 + 2] = block[2];
                        chars[blockIndex * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = blockCipher;
                            args[0] = blockCipher;
                            Object method = MethodCache.get(-161353668);
                            if (method == null) {
                                method = MethodCache.resolve((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 62,
                                        View.resolveSizeAndState(0, 0, 0) + 27,
                                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), 294623556, false, "m",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Only the first length chars are kept, so length must not exceed 2 *
                    // data.length.
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
            // A reflective failure usually wraps the real exception, so its cause is rethrown; a
            // failure with no cause is thrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void initPasswordKey() {
        passwordKey = new byte[]{116, -45, -66, -84};
        passwordKeyOffset = 190;
    }

    public final String makeKey(PermissionRequest permissionRequest) {
        callCounter = (callState + 43) % 128;
        String str = permissionRequest.value;
        int[] data = {-2062503482, -144709315};
        // length is 2 while getPressedStateDuration() is below 65536, which keeps the first two of
        // the four decoded chars.
        int length = 2 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] objArr = new Object[1];
        decode(data, length, objArr);
        // String.split treats the decoded separator as a regular expression.
        String[] split = str.split(((String) objArr[0]).intern());
        if (split.length > 1) {
            callState = (callCounter + 5) % 128;
            // A first part that is not numeric throws NumberFormatException; a first part of 2 or
            // less returns the value unchanged.
            if (Integer.parseInt(split[0]) >= 3) {
                Object[] objArr2 = new Object[1];
                int token = ((Integer) tokenSupplier.get()).intValue();
                // The 12 bytes hold exactly three ints in ByteBuffer's default big-endian order:
                // the token, mixValue(sequence, token) and the request code.
                objArr2[0] = ByteBuffer.allocate(12).putInt(token).putInt(mixValue(++sequence, token))
                        .putInt(permissionRequest.code).array();
                // The result is the original value, a '.', and the encoded buffer.
                StringBuilder builder = new StringBuilder().append(str).append('.');
                int salt = Utility.salt();
                return builder.append((String) Base64Codec.dispatch(-2010531426, 2010531427, objArr2, Utility.salt(),
                        Utility.salt(), salt, Utility.salt())).toString();
            }
        }
        int i = callState + 19;
        callCounter = i % 128;
        if (i % 2 == 0) {
            int trap = 36 / 0;
        }
        return str;
    }

    public static int mixValue(int value, int token) {
        int state = callState = (callCounter + 41) % 128;
        // Multiplying in long and casting keeps the low 32 bits; for example, value 1 with token 5
        // gives 73895173 ^ 5 = 73895168.
        int mixed = (int) (value * 73895173L) ^ token;
        int next = state + 117;
        callCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return mixed;
    }

    @Override
    public final Object apply(Object obj) {
        // obj must be a PermissionRequest, or the cast fails.
        callCounter = (callState + 15) % 128;
        String makeKey = makeKey((PermissionRequest) obj);
        int i = callCounter + 67;
        callState = i % 128;
        if (i % 2 == 0) {
            return makeKey;
        }
        throw null;
    }

    /**
     * Because the type parameter is erased, this throws any Throwable, checked ones included,
     * without declaring it, so decode can pass on the original exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
