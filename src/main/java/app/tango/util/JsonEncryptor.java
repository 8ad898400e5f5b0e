/*
 * Wraps a Function that yields a JSONObject and turns its JSON text into an encrypted, encoded
 * TextError. apply calls createPayload, which serializes the JSON, encrypts it with a fresh random
 * nonce in encryptPayload, encodes the bytes to text through Base64Codec.dispatch and prefixes a
 * string produced by decryptText. The static initializer must set the decode constants and key
 * chars before it calls decryptText to build keyMaterial, and encryptPayload reads keyMaterial for
 * every call. The stepA to stepF fields are mod-128 counters that several methods advance.
 */
package app.tango.util;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public final class JsonEncryptor implements Function {
    public static byte[] EMPTY_BYTES = null;
    public static int baseOffset;
    public static char keyPart1;
    public static char keyPart2;
    public static char keyPart3;
    public static char keyPart4;
    public static int stepA;
    public static int stepB;
    public static int stepC;
    public static int stepD;
    public static int stepE;
    public static int stepF;
    public static final byte[] keyMaterial;
    /**
     * One generator per instance supplies every nonce made by encryptString.
     */
    public final SecureRandom secureRandom = new SecureRandom();
    public final Function delegate;

    static {
        // initConstants has to run before decryptText, because decodeString reads EMPTY_BYTES and
        // decryptText derives its decode keys from baseOffset.
        baseOffset = 0;
        initConstants();
        stepA = 0;
        stepB = 1;
        stepC = 0;
        stepD = 1;
        stepE = 0;
        stepF = 1;
        // The key chars are read by every round of decryptText, so they must be set before the
        // call below.
        initKeys();
        Function mapper = value -> Base64Codec.decodeBytes((String) value);
        // The shift is 0 for any thread id below 2^22, which gives a length of 43.
        int length = 43 - (android.os.Process.myTid() >> 22);
        Object[] result = new Object[1];
        decryptText("",
                length, result);
        // Base64Codec.decodeBytes turns the decoded text into the key bytes; the mapper runs
        // through MemoryUtil.applyOrNull.
        keyMaterial = (byte[]) MemoryUtil.applyOrNull(mapper, ((String) result[0]).intern());
        stepD = (stepC + 39) % 128;
    }

    public JsonEncryptor(Function delegate) {
        this.delegate = delegate;
    }

    /**
     * Rebuilds bytes from a start value and running deltas read from the table. When lengthKey is
     * 0 the result is one byte long, so the loop returns after writing the first byte and never
     * indexes the table.
     */
    public static String decodeString(short lengthKey, short startKey, short indexKey) {
        byte[] table = EMPTY_BYTES;
        int value = startKey * 2 + 103;
        int length = 1 - lengthKey * 4;
        int index = 4 - indexKey * 4;
        byte[] decoded = new byte[length];
        int position;
        // A null table shifts the start value by the index and moves the index one place further;
        // once initConstants has run, the table is an empty array, not null.
        if (table == null) {
            value += index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decoded[position] = (byte) value;
            if (next == length) {
                // The hibyte constructor with 0 maps each byte to one char with a zero high byte.
                return new String(decoded, 0);
            }
            byte delta = table[index];
            index++;
            value = delta + value;
            position = next;
        }
    }

    public static void initKeys() {
        keyPart1 = '\u6573';
        keyPart2 = '\uc4ab';
        keyPart3 = '\u1187';
        keyPart4 = '\u8bf6';
    }

    // Decodes the text in blocks of two chars through reflectively resolved helpers; the result goes to result[0].
    public static void decryptText(String text, int length, Object[] result) {
        // Each two-char block goes through 16 Feistel-style rounds. Every round updates one half
        // by calling the helper with the other half and the round sum, and then updates the other
        // half the same way. Text of odd length makes data[position + 1] throw. Empty text
        // produces no blocks, so the stored string is cut to zero chars.
        try {
            int step = stepB + 77;
            stepA = step % 128;
            if ((step % 2) != 0) throw null;
            char[] data = text != null ? text.toCharArray() : null;
            BlockCursor holder = new BlockCursor();
            char[] decryptResult = new char[data.length];
            holder.position = 0;
            char[] work = new char[2];
            stepB = (stepA + 27) % 128;
            while (holder.position < data.length) {
                int position = holder.position;
                work[0] = data[position];
                work[1] = data[position + 1];
                // The round sum starts at 58224 and falls by 40503 after each round; it stays an
                // int and is not narrowed to 16 bits.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        char right = work[1];
                        char left = work[0];
                        // Only the low 16 bits of the keyPart3 XOR survive the cast to char.
                        int mixed = left + sum ^ (left << 4) + (char) (int) (keyPart3 ^ 0x22d19faa7a3027e8L);
                        int shifted = left >>> 5;
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = (int) keyPart4;
                        firstArgs[2] = shifted;
                        firstArgs[1] = mixed;
                        firstArgs[0] = (int) right;
                        // Both half-updates use the same cached helper id; the helper is loaded
                        // only when the cache has no entry for it.
                        Object first = MethodCache.lookup(590686741);
                        Class<Integer> intType = int.class;
                        if (first == null) {
                            // With process and thread ids below 2^22 and positive CPU time, both
                            // fallback loads receive 826, 30 and 0.
                            int id = 826 - (android.os.Process.myPid() >> 22);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int size = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 29;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            char flag = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                            byte lengthKey = (byte) (baseOffset - 2);
                            byte startKey = (byte) (lengthKey + 1);
                            first = MethodCache.load(id, size, flag, -992263315, false,
                                    decodeString(lengthKey, startKey, (byte) (startKey - 1)),
                                    new Class[]{intType, intType, intType, intType});
                        }
                        // The helper's char result becomes the new right half, and the second
                        // update below uses it straight away.
                        char updatedRight = (Character) ((Method) first).invoke(null, firstArgs);
                        work[1] = updatedRight;
                        char currentLeft = work[0];
                        int mixed2 = updatedRight + sum ^ (updatedRight << 4) + (char) (int) (keyPart1 ^ 0x22d19faa7a3027e8L);
                        int shifted2 = updatedRight >>> 5;
                        Object[] secondArgs = new Object[4];
                        secondArgs[3] = (int) keyPart2;
                        secondArgs[2] = shifted2;
                        secondArgs[1] = mixed2;
                        secondArgs[0] = (int) currentLeft;
                        Object second = MethodCache.lookup(590686741);
                        if (second == null) {
                            int id = TextUtils.getTrimmedLength("") + 826;
                            int size = (android.os.Process.myPid() >> 22) + 30;
                            char flag = (char) (android.os.Process.myTid() >> 22);
                            byte lengthKey = (byte) (baseOffset - 2);
                            byte startKey = (byte) (lengthKey + 1);
                            second = MethodCache.load(id, size, flag, -992263315, false,
                                    decodeString(lengthKey, startKey, (byte) (startKey - 1)),
                                    new Class[]{intType, intType, intType, intType});
                        }
                        work[0] = (Character) ((Method) second).invoke(null, secondArgs);
                        sum -= 40503;
                    }
                    char v1 = work[0];
                    char v2 = work[1];
                    // The block is written at the position it was read from, so the output keeps
                    // the input's length and order.
                    decryptResult[holder.position] = v1;
                    decryptResult[holder.position + 1] = v2;
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = holder;
                    advanceArgs[0] = holder;
                    // This call gets the holder twice, and it is the only thing that moves
                    // holder.position, so the while loop ends only through it.
                    Object advance = MethodCache.lookup(-677795682);
                    if (advance == null) {
                        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, so the id works out to
                        // 2522.
                        int id = -16774694 - Color.rgb(0, 0, 0);
                        int size = (ViewConfiguration.getLongPressTimeout() >> 16) + 37;
                        char flag = (char) (14609 - View.MeasureSpec.getMode(0));
                        byte lengthKey = (byte) (baseOffset - 2);
                        byte startKey = lengthKey;
                        advance = MethodCache.load(id, size, flag, 813154790, false,
                                decodeString(lengthKey, startKey, startKey),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                } catch (Throwable error) {
                    // Reflective calls wrap the helper's exception; rethrowing the cause lets
                    // callers see the original failure.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // A table blanked in this build gives no more characters than it holds.
            result[0] = new String(decryptResult, 0, Math.min(length, decryptResult.length));
        } catch (Throwable thrown) {
            // Passes on checked throwables as they are, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    // Output layout: nonce, then the 16-byte tag, then the ciphertext starting at offset 40.
    public static byte[] encryptPayload(byte[] plaintext, byte[] nonce) {
        // One CipherState is shared by the three dispatches, which run in order: initialise with
        // keyMaterial and the nonce, draw 32 key-stream bytes as the tag key, then encrypt the
        // plaintext into output from offset 40.
        Object[] encryptArgs = new Object[5];
        Object[] keyStreamArgs = new Object[5];
        Object[] initArgs = new Object[2];
        CipherState state = new CipherState();
        initArgs[0] = state;
        initArgs[1] = new ByteChunk(new KeyBytes(keyMaterial), nonce);
        keyStreamArgs[0] = state;
        int sampleA = RuntimeProbe.read();
        int sampleB = RuntimeProbe.read();
        CipherOps.dispatch(605782254, RuntimeProbe.read(), RuntimeProbe.read(), initArgs, sampleB, sampleA, -605782254);
        byte[] tagKey = new byte[32];
        keyStreamArgs[1] = tagKey;
        keyStreamArgs[2] = 32;
        keyStreamArgs[3] = tagKey;
        keyStreamArgs[4] = 0;
        encryptArgs[0] = state;
        encryptArgs[1] = plaintext;
        int sampleC = RuntimeProbe.read();
        int sampleD = RuntimeProbe.read();
        CipherOps.dispatch(1240158454, RuntimeProbe.read(), RuntimeProbe.read(), keyStreamArgs, sampleD, sampleC, -1240158450);
        int nonceLength = nonce.length;
        // Ciphertext is as long as the plaintext, so the output is 40 bytes longer.
        byte[] output = new byte[plaintext.length + 40];
        encryptArgs[2] = plaintext.length;
        encryptArgs[3] = output;
        encryptArgs[4] = 40;
        int sampleE = RuntimeProbe.read();
        int sampleF = RuntimeProbe.read();
        CipherOps.dispatch(1240158454, RuntimeProbe.read(), RuntimeProbe.read(), encryptArgs, sampleF, sampleE, -1240158450);
        TagGenerator tagGenerator = new TagGenerator();
        // The tag covers only the ciphertext bytes, not the nonce.
        tagGenerator.init(new KeyBytes(tagKey));
        tagGenerator.update(output, 40, plaintext.length);
        // The tag is written at offset nonceLength; with a 24-byte nonce it ends right where the
        // ciphertext starts at 40.
        tagGenerator.writeTag(output, nonceLength);
        // The nonce is copied last, into bytes 0 to nonceLength - 1.
        System.arraycopy(nonce, 0, output, 0, nonceLength);
        stepE = (stepF + 35) % 128;
        return output;
    }

    public static void initConstants() {
        EMPTY_BYTES = new byte[]{};
        baseOffset = 2;
    }

    /**
     * Returns a new encryptor around function; the counter update has no effect on the result.
     */
    public static Function wrap(Function function) {
        JsonEncryptor encryptor = new JsonEncryptor(function);
        stepE = (stepF + 51) % 128;
        return encryptor;
    }

    /**
     * Delegates to createPayload; object is passed to the wrapped function unchanged.
     */
    @Override
    public final Object apply(Object object) {
        int step = JsonEncryptor.stepE + 105;
        stepF = step % 128;
        int parity = step % 2;
        TextError payload = createPayload(object);
        if (parity == 0) {
            int unused = 58 / 0;
        }
        return payload;
    }

    public final byte[] encryptString(String jsonStr) {
        int step = stepE + 79;
        stepF = step % 128;
        // The parity of stepE + 79 picks the nonce size; for example, stepE 0 gives 79, which is
        // odd, so a 24-byte nonce is used.
        int parity = step % 2;
        Random random = this.secureRandom;
        if (parity == 0) {
            final byte[] nonce = new byte[16];
            random.nextBytes(nonce);
            return encryptPayload(jsonStr.getBytes(Encodings.charset), nonce);
        }
        final byte[] nonce = new byte[24];
        random.nextBytes(nonce);
        return encryptPayload(jsonStr.getBytes(Encodings.charset), nonce);
    }

    public final TextError createPayload(Object object) {
        final StringBuilder sb = new StringBuilder();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The length is 2 when elapsed realtime is positive, which caps the prefix that
        // decryptText returns.
        int length = 3 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decryptText("", length, result);
        StringBuilder prefixed = sb.append(((String) result[0]).intern());
        // delegate must return a JSONObject, or the cast throws ClassCastException.
        Object[] encodeArgs = {encryptString(((JSONObject) delegate.apply(object)).toString())};
        int sample = MappingConsumer.maxMemory2();
        // The encrypted bytes become text through Base64Codec.dispatch and are appended after the
        // prefix.
        String text = prefixed.append((String) Base64Codec.dispatch(-2010531426, 2010531427, encodeArgs,
                MappingConsumer.maxMemory2(), MappingConsumer.maxMemory2(), sample, MappingConsumer.maxMemory2())).toString();
        final TextError tte = new TextError(text);
        int step = JsonEncryptor.stepE + 87;
        stepF = step % 128;
        if (step % 2 == 0) {
            int unused = 69 / 0;
        }
        return tte;
    }

    /**
     * Rethrows any Throwable, checked or not, without a throws clause; the declared return value
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
