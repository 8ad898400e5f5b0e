/*
 * Assembles a nested JSON array from the three parts of a NetworkInterfaceInfo by chaining
 * JsonArrayWriter.dispatch calls, and also holds helpers that recover names at run time and use
 * them through reflection. decryptChars runs a per-character loop whose index steps come from
 * methods fetched through MethodCache, each named by a one-byte string from decodeString. getToken
 * decrypts a name with decryptChars, calls a static Boolean method with true, wraps the result
 * through Chain.isInProtectionProcess and stores it in ProtectionHolder.B. The static initializer
 * runs initKeys so keyBytes is filled, and stateA to stateD are counters kept in 0..127 that these
 * methods share.
 */
package app.tango.util;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import org.json.JSONArray;

public final class ContextSplitter {

    /**
     * Table walked by decodeString; it starts null until initKeys runs in the static initializer.
     */
    public static byte[] keyBytes = null;

    /**
     * Masked to its low five bits (0..31) when decryptChars passes it as a decodeString start
     * value.
     */
    public static int keyOffset;

    public static int stateA;

    public static int stateB;

    public static int stateC;

    public static int stateD;

    /**
     * xorKey, mixKey and charKey are each xored with the same 64-bit constant inside decryptChars
     * before they touch a character.
     */
    public static long xorKey;

    public static int mixKey;

    public static char charKey;

    /* Assembles the nested JSON array from the three parts of info. */
    public static JSONArray buildPayload(NetworkInterfaceInfo info) {
        // Both branches run the same chain of dispatch calls; the parity of stateD + 99 decides
        // which one runs.
        int i = stateD + 99;
        stateC = i % 128;
        if (i % 2 == 0) {
            Object[] arrayArgs = new Object[1];
            Object[] outerArgs = new Object[2];
            Object[] innerArgs = new Object[2];
            Object[] nameArgs = new Object[2];
            Object[] noArgs = new Object[0];
            // Each dispatch call gets an argument array, a pair of int codes that differs between
            // operations, and four values from TokenFactory.getStartTime(). With an empty array
            // and these codes it yields a JsonArrayWriter, which is used both with the name and as
            // innerArgs[0].
            int noise = TokenFactory.getStartTime();
            int noise1 = TokenFactory.getStartTime();
            JsonArrayWriter empty = (JsonArrayWriter) JsonArrayWriter.dispatch(noArgs, -873688545, 873688549, noise,
                    TokenFactory.getStartTime(), noise1, TokenFactory.getStartTime());
            nameArgs[0] = empty;
            // info.first.get() must return a String or this cast throws ClassCastException.
            nameArgs[1] = (String) info.first.get();
            innerArgs[0] = empty;
            int noise2 = TokenFactory.getStartTime();
            int noise3 = TokenFactory.getStartTime();
            JsonArrayWriter named = (JsonArrayWriter) JsonArrayWriter.dispatch(nameArgs, 1896927483, -1896927481, noise2,
                    TokenFactory.getStartTime(), noise3, TokenFactory.getStartTime());
            Object[] valueArrayArgs = new Object[1];
            Object[] valueArgs = new Object[2];
            Object[] moreNoArgs = new Object[0];
            int noise4 = TokenFactory.getStartTime();
            int noise5 = TokenFactory.getStartTime();
            valueArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(moreNoArgs, -873688545, 873688549, noise4,
                    TokenFactory.getStartTime(), noise5, TokenFactory.getStartTime());
            // The value array pairs a second writer, made by the same empty-array codes, with
            // info.second.
            valueArgs[1] = info.second;
            int noise6 = TokenFactory.getStartTime();
            int noise7 = TokenFactory.getStartTime();
            valueArrayArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(valueArgs, 1638392314, -1638392305, noise6,
                    TokenFactory.getStartTime(), noise7, TokenFactory.getStartTime());
            int noise8 = TokenFactory.getStartTime();
            int noise9 = TokenFactory.getStartTime();
            // Codes 902074790 and -902074789 are the ones whose result is cast to JSONArray, here
            // and for the final value, so they turn a writer into a JSONArray.
            innerArgs[1] = (JSONArray) JsonArrayWriter.dispatch(valueArrayArgs, 902074790, -902074789, noise8,
                    TokenFactory.getStartTime(), noise9, TokenFactory.getStartTime());
            int noise10 = TokenFactory.getStartTime();
            int noise11 = TokenFactory.getStartTime();
            outerArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(innerArgs, -1622344772, 1622344775, noise10,
                    TokenFactory.getStartTime(), noise11, TokenFactory.getStartTime());
            // The outer step pairs the writer built from innerArgs with info.third, and the same
            // codes as above turn the result into the returned JSONArray.
            outerArgs[1] = info.third;
            int noise12 = TokenFactory.getStartTime();
            int noise13 = TokenFactory.getStartTime();
            arrayArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(outerArgs, 1703622605, -1703622598, noise12,
                    TokenFactory.getStartTime(), noise13, TokenFactory.getStartTime());
            int noise14 = TokenFactory.getStartTime();
            int noise15 = TokenFactory.getStartTime();
            JSONArray array = (JSONArray) JsonArrayWriter.dispatch(arrayArgs, 902074790, -902074789, noise14,
                    TokenFactory.getStartTime(), noise15, TokenFactory.getStartTime());
            int i1 = stateC + 67;
            stateD = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            return array;
        }
        // Same sequence as the branch above, with the same codes and argument layout.
        Object[] arrayArgs = new Object[1];
        Object[] outerArgs = new Object[2];
        Object[] innerArgs = new Object[2];
        Object[] nameArgs = new Object[2];
        Object[] noArgs = new Object[0];
        int noise = TokenFactory.getStartTime();
        int noise1 = TokenFactory.getStartTime();
        JsonArrayWriter empty = (JsonArrayWriter) JsonArrayWriter.dispatch(noArgs, -873688545, 873688549, noise,
                TokenFactory.getStartTime(), noise1, TokenFactory.getStartTime());
        nameArgs[0] = empty;
        nameArgs[1] = (String) info.first.get();
        innerArgs[0] = empty;
        int noise2 = TokenFactory.getStartTime();
        int noise3 = TokenFactory.getStartTime();
        JsonArrayWriter named = (JsonArrayWriter) JsonArrayWriter.dispatch(nameArgs, 1896927483, -1896927481, noise2,
                TokenFactory.getStartTime(), noise3, TokenFactory.getStartTime());
        Object[] valueArrayArgs = new Object[1];
        Object[] valueArgs = new Object[2];
        Object[] moreNoArgs = new Object[0];
        int noise4 = TokenFactory.getStartTime();
        int noise5 = TokenFactory.getStartTime();
        valueArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(moreNoArgs, -873688545, 873688549, noise4,
                TokenFactory.getStartTime(), noise5, TokenFactory.getStartTime());
        valueArgs[1] = info.second;
        int noise6 = TokenFactory.getStartTime();
        int noise7 = TokenFactory.getStartTime();
        valueArrayArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(valueArgs, 1638392314, -1638392305, noise6,
                TokenFactory.getStartTime(), noise7, TokenFactory.getStartTime());
        int noise8 = TokenFactory.getStartTime();
        int noise9 = TokenFactory.getStartTime();
        innerArgs[1] = (JSONArray) JsonArrayWriter.dispatch(valueArrayArgs, 902074790, -902074789, noise8,
                TokenFactory.getStartTime(), noise9, TokenFactory.getStartTime());
        int noise10 = TokenFactory.getStartTime();
        int noise11 = TokenFactory.getStartTime();
        outerArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(innerArgs, -1622344772, 1622344775, noise10,
                TokenFactory.getStartTime(), noise11, TokenFactory.getStartTime());
        outerArgs[1] = info.third;
        int noise12 = TokenFactory.getStartTime();
        int noise13 = TokenFactory.getStartTime();
        arrayArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(outerArgs, 1703622605, -1703622598, noise12,
                TokenFactory.getStartTime(), noise13, TokenFactory.getStartTime());
        int noise14 = TokenFactory.getStartTime();
        int noise15 = TokenFactory.getStartTime();
        JSONArray array = (JSONArray) JsonArrayWriter.dispatch(arrayArgs, 902074790, -902074789, noise14,
                TokenFactory.getStartTime(), noise15, TokenFactory.getStartTime());
        throw null;
    }

    static {
        // keyOffset is zeroed and then overwritten by initKeys; the counters start at 0, 1, 0, 1.
        keyOffset = 0;
        initKeys();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        xorKey = 4074635102617688381L;
        mixKey = -1730324163;
        charKey = 1764;
    }

    /* Stores the wrapped flag in ProtectionHolder.B. */
    public static void getToken(long key, long token2) {
        // Follows the same flow as ChainPair.getToken, except that the name comes from
        // decryptChars and the wrapped value goes to ProtectionHolder.B.
        try {
            stateD = (stateC + 21) % 128;
            stateC = (stateD + 47) % 128;
            Object wrapped;
            try {
                Object[] wrapArgs = new Object[1];
                Object[] flagArgs = {Boolean.TRUE};
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                // Each Android result is only compared with a threshold, so it adds -1, 0 or 1 to
                // its literal.
                int shift = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 196022293;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char mask = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
                Object[] decodedName = new Object[1];
                // The data string and the two key texts are literals; decryptChars works on copies
                // of them.
                decryptChars(shift, "\u8bd5\u32ce\u94fe\u1e0a\u85a1\uc57d\udabf", mask, "\0\0\0\0",
                        "\u15e4\uaf10\u090b\u8e98", decodedName);
                String name = ((String) decodedName[0]).intern();
                Class[] flagTypes = {boolean.class};
                // getMethod needs a public Boolean method with one boolean parameter under the
                // decrypted name, or it throws NoSuchMethodException.
                Method flagMethod = Boolean.class.getMethod(name, flagTypes);
                flagMethod.setAccessible(true);
                wrapArgs[0] = flagMethod.invoke(null, flagArgs);
                Class[] wrapTypes = {Object.class};
                Method wrapMethod = Chain.class.getMethod("isInProtectionProcess", wrapTypes);
                wrapMethod.setAccessible(true);
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (Throwable thrown) {
                // Method.invoke wraps the target's exception, so the cause is rethrown in its
                // place when there is one.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            // set with a null target works only for a static field, and it throws if B is not
            // accessible here.
            ProtectionHolder.class.getDeclaredField("B").set(null, wrapped);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /* Builds a short name by stepping through keyBytes. */
    public static String decodeString(int start, short size, short offset) {
        // Writes 1 - size * 3 bytes, starting from 106 - start and subtracting keyBytes[index]
        // after pre-incrementing index from 3 - offset * 2. Every caller passes size 0, so one
        // byte is produced and the table is not read. A size above 0 gives a negative length and
        // new byte[count] throws NegativeArraySizeException.
        int index = 3 - offset * 2;
        int value = 106 - start;
        int count = 1 - size * 3;
        byte[] key = keyBytes;
        byte[] bytes = new byte[count];
        int position = 0;
        // With no table, the start value is replaced by count minus value.
        if (key == null) {
            value = -value + count;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == count) {
                // A high byte of 0 maps each byte's unsigned value to one char.
                return new String(bytes, 0);
            }
            index++;
            value = -key[index] + value;
            position = next;
        }
    }

    /* Decrypts data with the seed and key texts through dynamically loaded methods into result[0]. */
    public static void decryptChars(int shift, String data, char mask, String keyText, String seedText,
            Object[] result) {
        try {
            int i = stateB + 3;
            stateA = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // A null seedText or keyText leaves a null array and the .length reads below throw
            // NullPointerException; null data fails the same way at dataChars.length.
            char[] seedChars = seedText != null ? seedText.toCharArray() : null;
            Object keyArray;
            if (keyText != null) {
                stateB = (stateA + 119) % 128;
                keyArray = keyText.toCharArray();
            } else {
                keyArray = keyText;
            }
            char[] keyChars = (char[]) keyArray;
            char[] dataChars = data != null ? data.toCharArray() : null;
            CipherCursor cursor = new CipherCursor();
            int seedLength = seedChars.length;
            char[] seed = new char[seedLength];
            int keyLength = keyChars.length;
            char[] key = new char[keyLength];
            // The loop rewrites seed and key entries in place, so it works on these copies.
            System.arraycopy(seedChars, 0, seed, 0, seedLength);
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            // seed needs at least four entries because seed[cursor.index % 4] reads indices 0..3,
            // and key needs at least three because key[2] is adjusted here.
            seed[0] ^= mask;
            key[2] += (char) shift;
            int dataLength = dataChars.length;
            char[] decoded = new char[dataLength];
            cursor.index = 0;
            while (cursor.index < dataLength) {
                Throwable failure;
                step: {
                    int keyIndex;
                    int seedIndex;
                    try {
                        Object[] keyIndexArgs = {cursor};
                        // keyIndex and seedIndex each come from a reflected method given only the
                        // cursor; they index key and seed, so they must stay within those arrays.
                        Object keyIndexMethod = MethodCache.find(-1055340773);
                        if (keyIndexMethod == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            keyIndexMethod = MethodCache.load(
                                    1682 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 29,
                                    (char) (-1 - ImageFormat.getBitsPerPixel(0)), 653700707, false,
                                    decodeString(7, (short) 0, (short) 0), new Class[]{Object.class});
                        }
                        keyIndex = (Integer) ((Method) keyIndexMethod).invoke(null, keyIndexArgs);
                        Object[] seedIndexArgs = {cursor};
                        Object seedIndexMethod = MethodCache.find(-1350053073);
                        if (seedIndexMethod == null) {
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            seedIndexMethod = MethodCache.load((convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 2740,
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 36,
                                    (char) (TextUtils.getTrimmedLength("") + 52282), 1214888535, false,
                                    decodeString((byte) (keyOffset & 0x1f), (short) 0, (short) 0),
                                    new Class[]{Object.class});
                        }
                        seedIndex = (Integer) ((Method) seedIndexMethod).invoke(null, seedIndexArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // Example: at cursor.index 5 the entry read is seed[1], since 5 % 4 = 1; the
                    // product with 32718 is computed in int.
                    int seedProduct = seed[cursor.index % 4] * 32718;
                    char keyChar = key[keyIndex];
                    Object[] mixArgs;
                    Object mixMethod;
                    try {
                        mixArgs = new Object[3];
                        mixArgs[2] = (int) keyChar;
                        mixArgs[1] = seedProduct;
                        // The mix call receives the cursor, so it can change cursor fields; this
                        // method never writes cursor.nextChar itself, yet reads it after this
                        // call.
                        mixArgs[0] = cursor;
                        mixMethod = MethodCache.find(-1245940162);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    Class<Integer> intType = int.class;
                    try {
                        if (mixMethod == null) {
                            mixMethod = MethodCache.load(View.MeasureSpec.makeMeasureSpec(0, 0) + 2089,
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63,
                                    (char) (-1 - TextUtils.lastIndexOf("", '0')), 1381113670, false,
                                    decodeString(0, (short) 0, (short) 0), new Class[]{Object.class, intType, intType});
                        }
                        ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // product reads seed[seedIndex] before that entry is replaced below, and
                    // nextKeyChar rereads key[keyIndex] after the mix call.
                    int product = seed[seedIndex] * 32718;
                    char nextKeyChar = key[keyIndex];
                    char swapped;
                    try {
                        Object[] swapArgs = new Object[2];
                        swapArgs[1] = (int) nextKeyChar;
                        swapArgs[0] = product;
                        Object swapMethod = MethodCache.find(1547462894);
                        if (swapMethod == null) {
                            swapMethod = MethodCache.load(599 - View.resolveSizeAndState(0, 0, 0),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 29,
                                    (char) (16772 - TextUtils.indexOf("", '0')), -1143864938, false,
                                    decodeString(2, (short) 0, (short) 0), new Class[]{intType, intType});
                        }
                        swapped = (Character) ((Method) swapMethod).invoke(null, swapArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // The swapped char replaces the key entry at seedIndex, and cursor.nextChar
                    // replaces the seed entry at the same index, so later characters see the
                    // updated state.
                    key[seedIndex] = swapped;
                    char current = seed[seedIndex] = cursor.nextChar;
                    int position = cursor.index;
                    // Each output char is nextChar ^ data char ^ the three key-derived values; the
                    // casts keep only the low 16 bits, so only those bits of each key value
                    // matter.
                    long value = current ^ dataChars[position] ^ (xorKey ^ 0x388c030998dd593dL);
                    decoded[position] = (char) (int) ((int) (mixKey ^ 0x388c030998dd593dL) ^ value
                            ^ (char) (int) (charKey ^ 0x388c030998dd593dL));
                    // The index advances here, one step per character, so the while condition ends
                    // the loop after dataLength characters.
                    cursor.index = position + 1;
                    continue;
                }
                // A failure in any step leaves the block and is unwrapped the same way as in
                // getToken.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The method returns nothing, so result[0] carries the decrypted String.
            result[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs after the static initializer zeroes keyOffset, so 233 is the value that stays.
     */
    public static void initKeys() {
        keyBytes = new byte[]{97, -111, -32, -63};
        keyOffset = 233;
    }

    /**
     * The erased cast rethrows the original Throwable unchanged, with no throws clause on the
     * callers.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
