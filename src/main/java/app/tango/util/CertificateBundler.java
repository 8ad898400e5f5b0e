/*
 * Turns a key's certificates into a JSON object. Each certificate's encoded bytes become hex text,
 * the per-certificate sequences are combined into one Iterable and written as a JSON array, and
 * that array is attached under a name that fillDecoded produces at run time. An optional label is
 * added as a second entry. fillDecoded builds each name in a char-by-char loop over helper methods
 * that MethodCache fetches by reflection, seeded with two key strings. The public methods share
 * the static counters stateIndex/stateBase and tokenIndex/tokenBase, stepping them modulo 128 and
 * branching on their parity, and the static initializer sets keyBytes before any method runs.
 */
package app.tango.util;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CertificateBundler {
    /**
     * Read by buildKeyString, which treats a null array as a separate case. initKey replaces it
     * when the class loads.
     */
    public static byte[] keyBytes = null;
    public static int chunkSize;

    /**
     * fillDecoded overwrites tokenIndex from tokenBase. Each value stays within 0..127 because of
     * the % 128.
     */
    public static int tokenIndex = 0;
    public static int tokenBase = 1;
    /**
     * buildCertificateJson, certificateIterable and dispatchEntry pass these back and forth: each
     * derives one counter from the other, modulo 128.
     */
    public static int stateIndex = 0;
    public static int stateBase = 1;
    /**
     * These three masks are each XORed with one shared constant in fillDecoded and folded into
     * every output char.
     */
    public static long maskLong = -4891251280222694782L;
    public static int maskInt = -1730324163;
    public static char maskChar = '\u593d';

    static {
        // Runs once at class initialization, so keyBytes and chunkSize are set before any static
        // method reads them.
        initKey();
    }

    /**
     * Public, so calling it again replaces keyBytes with a fresh array and resets chunkSize to 64.
     */
    public static void initKey() {
        keyBytes = new byte[]{
        };
        chunkSize = 64;
    }

    // Builds a short string from keyBytes; used as the name of a reflectively loaded method.
    public static String buildKeyString(int len, byte offset, short shift) {
        byte[] key = keyBytes;
        // count = 1 - 2*len must be positive for the array allocation, so len has to be 0 or less.
        // With len 0, count is 1.
        int count = 1 - len * 2;
        // The first output byte is offset + 97, cut to a byte. With len 0 that single byte is the
        // whole result.
        int mix1 = offset + 97;
        int mix2 = shift + 4;
        byte[] out = new byte[count];
        int i;
        // Both branches start at i = 0. Only a null key also advances mix1 by count before the
        // first byte.
        if (key == null) {
            i = 0;
            mix1 += count;
        } else {
            i = 0;
        }
        // Each byte is stored before key is read, so the final byte never consumes a key entry.
        // When count is 1 the key is not touched at all. Later bytes add key[mix2], with mix2
        // starting at shift + 5.
        while (true) {
            mix2++;
            out[i] = (byte) mix1;
            if (++i == count) {
                // This String constructor uses the given value as the high byte of each char, so
                // each char here equals its byte masked to 0..255.
                return new String(out, 0);
            }
            mix1 += key[mix2];
        }
    }

    // Decodes str with the two key strings through reflectively loaded helpers and stores the result in out[0].
    public static void fillDecoded(int x, String str, char c, String keyB, String keyA, Object[] out) {
        // Every throwable from this body, including causes unwrapped from the reflective calls,
        // reaches sneakyThrow and leaves unchecked.
        try {
            tokenIndex = (tokenBase + 19) % 128;
            // keyA becomes the first key array and keyB the second, and str is the data to
            // transform. A null argument stays null here.
            char[] str2 = (char[]) (keyA != null ? keyA.toCharArray() : keyA);
            char[] chars1;
            if (keyB != null) {
                int next = tokenBase + 97;
                tokenIndex = next % 128;
                if (next % 2 != 0) {
                    chars1 = keyB.toCharArray();
                    int trap = 65 / 0;
                } else {
                    chars1 = keyB.toCharArray();
                }
            } else {
                chars1 = null;
            }
            char[] str1;
            if (str != null) {
                int next = tokenBase + 89;
                tokenIndex = next % 128;
                if (next % 2 != 0) {
                    str1 = str.toCharArray();
                    int trap = 42 / 0;
                } else {
                    str1 = str.toCharArray();
                }
            } else {
                str1 = null;
            }
            // The state object carries the running index and the latest output char between this
            // loop and the reflective helpers.
            CipherState state = new CipherState();
            int firstLength = str2.length;
            char[] charGot1 = new char[firstLength];
            int secondLength = chars1.length;
            char[] charGot2 = new char[secondLength];
            System.arraycopy(str2, 0, charGot1, 0, firstLength);
            System.arraycopy(chars1, 0, charGot2, 0, secondLength);
            // Only these working copies are tweaked. The first keyA char is XORed with c, and the
            // third keyB char is raised by x, so keyB needs at least three chars.
            charGot1[0] = (char) (charGot1[0] ^ c);
            charGot2[2] = (char) (charGot2[2] + x);
            // The output has exactly one char per char of str, and each is produced at the same
            // position.
            int dataLength = str1.length;
            char[] result = new char[dataLength];
            state.index = 0;
            while (state.index < dataLength) {
                try {
                    Object[] firstArgs = {state};
                    // Each helper is looked up by an id and loaded only on a miss. The load
                    // arguments mix fixed numbers with framework values shifted right, plus a
                    // one-char name from buildKeyString.
                    Object firstMethod = MethodCache.get(-1055340773);
                    if (firstMethod == null) {
                        firstMethod = MethodCache.load(1681 - (ViewConfiguration.getEdgeSlop() >> 16),
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 29,
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), 653700707, false,
                                buildKeyString(0, (byte) 2, (short) -1), new Class[]{Object.class});
                    }
                    // v1 picks a char of the second key copy. v2, from the second helper, picks
                    // positions in both copies.
                    int v1 = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                    Object[] secondArgs = {state};
                    Object secondMethod = MethodCache.get(-1350053073);
                    if (secondMethod == null) {
                        secondMethod = MethodCache.load(2740 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                35 - TextUtils.getCapsMode("", 0, 0),
                                (char) (52282 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), 1214888535, false,
                                buildKeyString(0, (byte) 0, (short) -1), new Class[]{Object.class});
                    }
                    int v2 = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    // Indexing the first key copy by index % 4 means keyA needs at least four
                    // chars.
                    int firstMix = charGot1[state.index % 4] * 32718;
                    char firstChar = charGot2[v1];
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) firstChar;
                    stepArgs[1] = firstMix;
                    stepArgs[0] = state;
                    Object stepMethod = MethodCache.get(-1245940162);
                    if (stepMethod == null) {
                        stepMethod = MethodCache.load((KeyEvent.getMaxKeyCode() >> 16) + 2089,
                                63 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (char) TextUtils.getCapsMode("", 0, 0), 1381113670, false,
                                buildKeyString(0, (byte) 9, (short) -1), new Class[]{Object.class, int.class, int.class});
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    int secondMix = charGot1[v2] * 32718;
                    char secondChar = charGot2[v1];
                    Object[] charArgs = new Object[2];
                    charArgs[1] = (int) secondChar;
                    charArgs[0] = secondMix;
                    Object charMethod = MethodCache.get(1547462894);
                    if (charMethod == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        charMethod = MethodCache.load(600
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                28 - Color.alpha(0), (char) (ExpandableListView.getPackedPositionChild(0L) + 16774),
                                -1143864938, false, buildKeyString(0, (byte) 7, (short) -1), new Class[]{int.class, int.class});
                    }
                    // The char helper returns a new value that replaces one char of the second key
                    // copy, so later iterations see an evolving key.
                    char charValue = (Character) ((Method) charMethod).invoke(null, charArgs);
                    charGot2[v2] = charValue;
                    // The helper leaves state.output as the keystream char. It is also written
                    // back into the first key copy at v2.
                    char produced = charGot1[v2] = state.output;
                    int position = state.index;
                    // Each result char is the keystream char XOR the input char XOR the three
                    // unmasked constants, cut to 16 bits.
                    result[position] = (char) (int) (produced ^ str1[position] ^ (maskLong ^ 0x388c030998dd593dL)
                            ^ (int) (maskInt ^ 0x388c030998dd593dL) ^ (char) (int) (maskChar ^ 0x388c030998dd593dL));
                    state.index = position + 1;
                } catch (Throwable failure) {
                    // Reflective calls wrap a helper's exception in an InvocationTargetException,
                    // so its cause is rethrown to keep the real failure visible.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // The caller reads its string from out[0]. Nothing is stored if the loop throws.
            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an entry builder, names the certificate array with a decoded string, optionally adds
     * the label entry, and converts the builder to a JSONObject.
     */
    public static JSONObject buildCertificateJson(CertificateKey key) {
        stateBase = (stateIndex + 83) % 128;
        Object[] out = new Object[1];
        Object[] entryArgs = new Object[3];
        Object[] arrayArgs = new Object[1];
        Object[] builderArgs = new Object[2];
        // Each element of key.certs is mapped lazily through certificateIterable, giving one hex
        // sequence per certificate.
        Object[] mapped = {MappingIterable.of(certificate -> certificateIterable((Certificate) certificate), key.certs)};
        int seed1 = IterableKeys.next();
        int seed2 = IterableKeys.next();
        int seed3 = IterableKeys.next();
        // The seeds come from IterableKeys in a fixed order, and the dispatch combines the mapped
        // sequences into one Iterable.
        Iterable iterable = (Iterable) Flattener.dispatch(-49496224, seed1, IterableKeys.next(), seed3, 49496225, mapped, seed2);
        Object[] noArgs = new Object[0];
        int seed4 = KeySource.DEFAULT.next();
        int seed5 = KeySource.DEFAULT.next();
        int seed6 = KeySource.DEFAULT.next();
        // A dispatch with no arguments yields the empty builder that every entry below is added
        // to.
        EntryJsonBuilder invocation = (EntryJsonBuilder) EntryJsonBuilder.dispatch(KeySource.DEFAULT.next(), seed6, seed4, 240665107, seed5, -240665107, noArgs);
        int shift = ExpandableListView.getPackedPositionGroup(0L) - 527256570;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char mask = (char) (29852 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        Object[] decoded = new Object[1];
        fillDecoded(shift, "",
                mask, "", "", decoded);
        // The decoded name is interned before it is used as the JSON key.
        String name = ((String) decoded[0]).intern();
        Object[] emptyArgs = new Object[0];
        int seed7 = ArrayKeys.next();
        int seed8 = ArrayKeys.next();
        // A fresh array writer and the certificate Iterable are packed together. The next two
        // dispatches turn them into a writer and then a JSONArray.
        builderArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(emptyArgs, -873688545, 873688549, seed7, ArrayKeys.next(), seed8, ArrayKeys.next());
        builderArgs[1] = iterable;
        int seed9 = ArrayKeys.next();
        int seed10 = ArrayKeys.next();
        arrayArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(builderArgs, 1638392314, -1638392305, seed9, ArrayKeys.next(), seed10, ArrayKeys.next());
        entryArgs[0] = invocation;
        entryArgs[1] = name;
        int seed11 = ArrayKeys.next();
        int seed12 = ArrayKeys.next();
        entryArgs[2] = (JSONArray) JsonArrayWriter.dispatch(arrayArgs, 902074790, -902074789, seed11, ArrayKeys.next(), seed12, ArrayKeys.next());
        int seed13 = KeySource.DEFAULT.next();
        int seed14 = KeySource.DEFAULT.next();
        int seed15 = KeySource.DEFAULT.next();
        // The builder, name and array are combined into the entry. The entry is kept in out for
        // the final conversion.
        EntryJsonBuilder entry = (EntryJsonBuilder) EntryJsonBuilder.dispatch(KeySource.DEFAULT.next(), seed15, seed13, -1343822285, seed14, 1343822286, entryArgs);
        out[0] = entry;
        // The label entry is added only when key.key holds a value, and it goes onto the same
        // entry builder.
        key.key.ifPresent(label -> dispatchEntry(entry, (String) label));
        int seed16 = KeySource.DEFAULT.next();
        int seed17 = KeySource.DEFAULT.next();
        int seed18 = KeySource.DEFAULT.next();
        // The final dispatch turns the accumulated entry into the returned JSONObject.
        JSONObject object = (JSONObject) EntryJsonBuilder.dispatch(KeySource.DEFAULT.next(), seed18, seed16, 826208733, seed17, -826208728, out);
        // stateBase is refreshed from stateIndex, which certificateIterable and dispatchEntry may
        // have changed during this call.
        int after = stateIndex + 83;
        stateBase = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return object;
    }

    public static Iterable certificateIterable(Certificate certificate) {
        // The counter update decides which branch runs. The pipeline is built the same way on
        // either side.
        int next = stateBase + 13;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            Object[] initial = new Object[1];
            Object[] attemptArgs = {(EncodedSupplier) certificate::getEncoded, CertificateEncodingException.class};
            int initial1 = JsonArrayWriter.salt();
            int initial2 = JsonArrayWriter.salt();
            int initial3 = JsonArrayWriter.salt();
            initial[0] = (Pipeline) ((Deferred) Dispatcher.dispatch(JsonArrayWriter.salt(), initial1, -350095453, initial3, initial2, 350095457, attemptArgs)).get();
            int route1 = RouteKeys.next();
            int route2 = RouteKeys.next();
            Chain sequence = ((Chain) Pipeline.dispatch(-846533822, RouteKeys.next(), RouteKeys.next(), initial, route1, 846533824, route2))
                    .map(Converters.TO_BYTES)
                    .map(bytes -> ByteCodec.toHex((byte[]) bytes));
            int trap = 31 / 0;
            return sequence;
        }
        // getEncoded is wrapped together with CertificateEncodingException.class for Dispatcher,
        // whose Deferred result yields the starting Pipeline. The chain then maps the value to
        // bytes and then to hex text.
        Object[] initial = new Object[1];
        Object[] attemptArgs = {(EncodedSupplier) certificate::getEncoded, CertificateEncodingException.class};
        int initial1 = JsonArrayWriter.salt();
        int initial2 = JsonArrayWriter.salt();
        int initial3 = JsonArrayWriter.salt();
        initial[0] = (Pipeline) ((Deferred) Dispatcher.dispatch(JsonArrayWriter.salt(), initial1, -350095453, initial3, initial2, 350095457, attemptArgs)).get();
        int route1 = RouteKeys.next();
        int route2 = RouteKeys.next();
        return ((Chain) Pipeline.dispatch(-846533822, RouteKeys.next(), RouteKeys.next(), initial, route1, 846533824, route2))
                .map(Converters.TO_BYTES)
                .map(bytes -> ByteCodec.toHex((byte[]) bytes));
    }

    /**
     * Adds an entry to target that holds str under a name decoded at run time. The two branches
     * differ only in the mask passed to fillDecoded.
     */
    public static void dispatchEntry(EntryJsonBuilder target, String str) {
        int next = stateBase + 77;
        stateIndex = next % 128;
        Object entry;
        if (next % 2 != 0) {
            // Both resolveOpacity calls give 0. In this branch PointF.length(1,1) is about 1.414,
            // below 2, so mask is (char) -1, which is 65535.
            int opacity = Drawable.resolveOpacity(0, 1);
            float length = PointF.length(1.0F, 1.0F);
            char mask = (char) (length > 2.0F ? 1 : length == 2.0F ? 0 : -1);
            Object[] outs = new Object[3];
            outs[0] = target;
            Object[] decoded = new Object[1];
            fillDecoded(opacity, "", mask,
                    "", "", decoded);
            outs[1] = ((String) decoded[0]).intern();
            outs[2] = str;
            int key1 = KeySource.DEFAULT.next();
            int key2 = KeySource.DEFAULT.next();
            int key3 = KeySource.DEFAULT.next();
            entry = EntryJsonBuilder.dispatch(KeySource.DEFAULT.next(), key3, key1, 96300753, key2, -96300751, outs);
        } else {
            // Here the length is exactly 0, so mask is 0. The first branch passes 65535 instead.
            int opacity = Drawable.resolveOpacity(0, 0);
            float length = PointF.length(0.0F, 0.0F);
            char mask = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            Object[] outs = new Object[3];
            outs[0] = target;
            Object[] decoded = new Object[1];
            fillDecoded(opacity, "", mask,
                    "", "", decoded);
            outs[1] = ((String) decoded[0]).intern();
            outs[2] = str;
            int key1 = KeySource.DEFAULT.next();
            int key2 = KeySource.DEFAULT.next();
            int key3 = KeySource.DEFAULT.next();
            entry = EntryJsonBuilder.dispatch(KeySource.DEFAULT.next(), key3, key1, 96300753, key2, -96300751, outs);
        }
        EntryJsonBuilder result = (EntryJsonBuilder) entry;
        // stateBase is updated from stateIndex, which this call changed, so the next caller sees
        // the new parity.
        int after = stateIndex + 29;
        stateBase = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
