/*
 * Holds the outcome of a step as either a value or an exception, with Optional-style operations on
 * it. ofValue and map build their result by passing the same code pair to dispatch, which can wrap
 * a value, convert a holder to a Chain, or unwrap it. ofError builds an error holder directly.
 * map, flatMap and ifPresent act only on a present value and return an error holder unchanged,
 * while orElseGet hands the stored exception to its mapper. toString builds its text from strings
 * produced by decryptString, which reads the static keys table set up in the static initializer.
 * Methods also advance the shared static flow counters as they run.
 */
package app.tango.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class Pipeline implements Iterable {
    /**
     * Delta table read by decodeString and filled by initTables from the static initializer.
     */
    public static byte[] keyBytes;
    public static int keyLength;
    // Control-flow counters; the even/odd checks on them keep every method on its live path.
    public static int decryptState;
    public static int decryptSeed;
    public static int flowState;
    public static int flowSeed;
    /**
     * Eighteen key words for decryptString: entries 0 to 15 serve one round each, and 16 and 17
     * are applied to the final halves. Each entry is passed through a reflected int-to-int method
     * before use.
     */
    public static int[] keys;
    /**
     * A non-null value marks success; hasValue, map, flatMap, orElse and the other accessors test
     * it against null.
     */
    public final Object value;
    /**
     * Exception held by an error holder; getValueOrThrow throws it and orElseGet passes it to its
     * mapper when value is null.
     */
    public final Exception error;

    static {
        initTables();
        decryptState = 0;
        decryptSeed = 1;
        flowState = 0;
        flowSeed = 1;
        keys = new int[]{1638843118, -937306922, 185019305, 1726654158, -1030183485, 762993098, 1170127329, 247393843,
                2038713158, -647716441, -1338751713, -656245765, -931264240, 828368237, 148285428, -1884004069,
                668686296, -2024134531};
    }

    /**
     * Stores both fields as given with no checks, so a holder with both or neither set is possible
     * through this constructor; ofError and dispatch's wrapping branch pass their argument through
     * ObjectUtils.requireNonNull first.
     */
    public Pipeline(Object value, Exception error) {
        this.value = value;
        this.error = error;
    }

    /**
     * The four TickCache.next() results are used by dispatch only inside its selector arithmetic,
     * next to the fixed code -574036241 and offset 574036242.
     */
    public static Pipeline ofValue(Object value) {
        flowState = (flowSeed + 63) % 128;
        Object[] args = {value};
        int noise = TickCache.next();
        int noise1 = TickCache.next();
        Pipeline pipeline = (Pipeline) dispatch(-574036241, TickCache.next(), TickCache.next(), args, noise, 574036242, noise1);
        flowSeed = (flowState + 73) % 128;
        return pipeline;
    }

    /**
     * Builds an error holder without going through dispatch; its value is null, so hasValue is
     * false and map, flatMap and ifPresent return it unchanged.
     */
    public static Pipeline ofError(Exception error) {
        Pipeline pipeline = new Pipeline(null, (Exception) ObjectUtils.requireNonNull(error));
        int flow = flowSeed + 85;
        flowState = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        return pipeline;
    }

    /**
     * Tests only error, independent of value, so a holder made by the public constructor with both
     * fields set reports both hasError and hasValue.
     */
    public final boolean hasError() {
        int flow = (flowState + 9) % 128;
        flowSeed = flow;
        if (this.error != null) {
            flow += 39;
            flowState = flow % 128;
            return true;
        }
        return false;
    }

    /**
     * Calls action only when a value is present and returns this either way so calls can be
     * chained; an error holder is returned without calling action.
     */
    public final Pipeline ifPresent(Action action) {
        Object obj = this.value;
        if (obj != null) {
            int flow = flowState + 35;
            flowSeed = flow % 128;
            if (flow % 2 == 0) {
                action.accept(obj);
                int trap = 37 / 0;
            } else {
                action.accept(obj);
            }
            flowState = (flowSeed + 45) % 128;
        }
        return this;
    }

    /**
     * Lets a holder drive a for-each loop: one element when hasValue is true and none otherwise,
     * so an error holder yields an empty iteration.
     */
    @Override
    public final Iterator iterator() {
        int flow = flowState + 71;
        flowSeed = flow % 128;
        if (flow % 2 == 0) {
            hasValue();
            throw null;
        }
        if (hasValue()) {
            return Collections.singletonList(this.value).iterator();
        }
        Iterator iterator = Collections.emptyIterator();
        int next = flowState + 37;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return iterator;
    }

    /**
     * mapper must itself return a Pipeline, which is returned as is; the result is cast, so a
     * mapper returning another type fails with ClassCastException. Without a value this holder,
     * with its error, is returned.
     */
    public final Pipeline flatMap(Function mapper) {
        Object obj = this.value;
        if (obj != null) {
            int flow = flowState + 73;
            flowSeed = flow % 128;
            if (flow % 2 == 0) {
                Pipeline mapped = (Pipeline) mapper.apply(obj);
                throw null;
            }
            return (Pipeline) mapper.apply(obj);
        }
        int flow = flowState + 113;
        flowSeed = flow % 128;
        if (flow % 2 == 0) {
            throw null;
        }
        return this;
    }

    /**
     * Applies mapper to the value and wraps the mapped result through dispatch with the same code
     * pair as ofValue; without a value it returns this, so the error survives. mapper runs before
     * dispatch, so its exceptions propagate directly.
     */
    public final Pipeline map(Function mapper) {
        Pipeline result = this;
        int flow = flowSeed + 81;
        int next = flow % 128;
        flowState = next;
        int parity = flow % 2;
        Object obj = this.value;
        if (parity != 0) {
            throw null;
        }
        if (obj != null) {
            next += 95;
            flowSeed = next % 128;
            Object[] args = {mapper.apply(obj)};
            int noise = TickCache.next();
            int noise1 = TickCache.next();
            result = (Pipeline) dispatch(-574036241, TickCache.next(), TickCache.next(), args, noise, 574036242, noise1);
        }
        return result;
    }

    /**
     * Unlike Optional.orElseGet, the mapper receives the stored exception, so the fallback can
     * depend on the failure; when a value is present the mapper is never called.
     */
    public final Object orElseGet(Function mapper) {
        int flow = flowSeed + 57;
        int next = flow % 128;
        flowState = next;
        int parity = flow % 2;
        Object obj = this.value;
        if (parity != 0) {
            throw null;
        }
        if (obj != null) {
            next += 113;
            int after = next % 128;
            flowSeed = after;
            if (next % 2 == 0) {
                throw null;
            }
            after += 35;
            flowState = after % 128;
            return obj;
        }
        return mapper.apply(this.error);
    }

    /**
     * Returns the value when present, otherwise the argument unchanged, which may itself be null.
     */
    public final Object orElse(Object orElse) {
        int flow = flowSeed + 73;
        int next = flow % 128;
        flowState = next;
        int parity = flow % 2;
        Object obj = this.value;
        if (parity != 0) {
            throw null;
        }
        if (obj != null) {
            next += 25;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return obj;
        }
        return orElse;
    }

    /**
     * Result depends only on value being non-null; iterator and toString branch on it.
     */
    public final boolean hasValue() {
        int flow = flowState + 75;
        int next = flow % 128;
        flowSeed = next;
        int parity = flow % 2;
        Object obj = this.value;
        if (parity == 0) {
            throw null;
        }
        if (obj != null) {
            next += 119;
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 69 / 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Holders are equal only when the other object's class is exactly Pipeline and both value and
     * error match under Objects.equals, where null matches only null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        int flow;
        if (o != null) {
            Class type = o.getClass();
            if (Pipeline.class == type) {
                Pipeline pipeline = (Pipeline) o;
                if (Objects.equals(this.value, pipeline.value)) {
                    return Objects.equals(this.error, pipeline.error);
                }
                flow = flowSeed + 27;
            } else {
                flow = flowSeed + 13;
            }
        } else {
            flow = flowSeed + 13;
        }
        flowState = flow % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        int errorHash = 0;
        int hashCode;
        if (obj != null) {
            hashCode = obj.hashCode();
            flowSeed = (flowState + 49) % 128;
        } else {
            hashCode = 0;
        }
        // Combines as 31 * valueHash + errorHash, with 0 for a null field; for example a value
        // hashing to 2 and no error gives 62. This agrees with equals, which compares the same two
        // fields.
        int scaled = hashCode * 31;
        Exception exc = this.error;
        if (exc != null) {
            errorHash = exc.hashCode();
            flowSeed = (flowState + 73) % 128;
        }
        return scaled + errorHash;
    }

    /**
     * Places the value, or for a holder without one the error, between a decrypted prefix and
     * suffix; both branches decrypt the same suffix words but different prefix words.
     */
    @Override
    public final String toString() {
        flowSeed = (flowState + 77) % 128;
        if (hasValue()) {
            StringBuilder builder = new StringBuilder();
            int[] prefix = {219386479, -1687528340};
            // The length argument is computed from framework calls combined with constants, and
            // decryptString trims its output to that many characters.
            int prefixLength = 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] prefixOut = new Object[1];
            decryptString(prefix, prefixLength, prefixOut);
            // Each decrypted piece is interned before appending, so repeated calls reuse one
            // canonical String instance for it.
            StringBuilder withValue = builder.append(((String) prefixOut[0]).intern()).append(this.value);
            int[] suffix = {-321066531, -1822711886};
            int suffixLength = 1 - TextUtils.getOffsetAfter("", 0);
            Object[] suffixOut = new Object[1];
            decryptString(suffix, suffixLength, suffixOut);
            String result = withValue.append(((String) suffixOut[0]).intern()).toString();
            flowSeed = (flowState + 77) % 128;
            return result;
        }
        // An error holder, or one with neither field set, takes this branch; StringBuilder.append
        // prints the exception's toString, or null when there is none.
        StringBuilder builder = new StringBuilder();
        int[] prefix = {914318214, 472872725};
        int prefixLength = KeyEvent.getDeadChar(0, 0) + 4;
        Object[] prefixOut = new Object[1];
        decryptString(prefix, prefixLength, prefixOut);
        StringBuilder withError = builder.append(((String) prefixOut[0]).intern()).append(this.error);
        int[] suffix = {-321066531, -1822711886};
        int suffixLength = 1 - Drawable.resolveOpacity(0, 0);
        Object[] suffixOut = new Object[1];
        decryptString(suffix, suffixLength, suffixOut);
        return withError.append(((String) suffixOut[0]).intern()).toString();
    }

    /**
     * Runs from the static initializer; decodeString reads keyBytes, so this must have run before
     * any call to it.
     */
    public static void initTables() {
        keyBytes = new byte[]{121, -8, 120, 48};
        keyLength = 46;
    }

    // Rebuilds a byte string by adding the deltas of keyBytes to a running value.
    public static String decodeString(byte base, int offset, int count) {
        // The output holds count * 4 + 1 bytes; base sets the starting byte, and the deltas are
        // read from keyBytes starting at index offset * 4 + 4.
        byte[] table = keyBytes;
        int last = count * 4;
        int current = 111 - base * 2;
        int position = offset * 4 + 4;
        byte[] out = new byte[last + 1];
        int index;
        if (table == null) {
            current = last + position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        // Each pass stores the running byte, stops once index reaches count * 4, and otherwise
        // adds the next delta; with count 0 the first byte is the whole result and keyBytes is
        // never read.
        while (true) {
            out[index] = (byte) current;
            if (index == last) {
                // The String constructor with a high byte of 0 turns each byte into the char
                // holding the same low 8 bits.
                return new String(out, 0);
            }
            index++;
            current += table[position];
            position++;
        }
    }

    // Decrypts the 16-round block cipher text in input with the transformed keys; the result goes to output[0].
    public static void decryptString(int[] input, int rawLength, Object[] output) {
        // Any Throwable from the steps below, or its cause when it has one, ends in sneakyThrow,
        // so callers receive it unchecked and unwrapped.
        try {
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] out = new char[input.length * 2];
            int[] transformedKey = keys;
            Class<Integer> intType = int.class;
            Throwable failure;
            failed: {
                if (transformedKey != null) {
                    int length = transformedKey.length;
                    int[] converted = new int[length];
                    int i = 0;
                    while (i < length) {
                        int flow = decryptState + 57;
                        decryptSeed = flow % 128;
                        if (flow % 2 == 0) {
                            int entry = transformedKey[i];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                // MethodCache.get is tried first and MethodCache.resolve only on a
                                // miss; the framework calls in its arguments feed the numeric
                                // codes it receives.
                                Object method = MethodCache.get(218485680);
                                if (method == null) {
                                    method = MethodCache.resolve(61 - (byte) KeyEvent.getModifierMetaStateMask(),
                                            KeyEvent.keyCodeFromString("") + 27, (char) Color.blue(0), -353649976,
                                            false, "f", new Class[]{intType});
                                }
                                // The resolved method is static, invoked with a null receiver, and
                                // maps one int to one int; anything it throws is caught below and
                                // stored as failure.
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                // break failed skips to the rethrow code after the labelled block,
                                // with failure set.
                                break failed;
                            }
                            converted[i] = intValue;
                            continue;
                        }
                        int entry = transformedKey[i];
                        int intValue;
                        try {
                            Object[] args = {entry};
                            Object method = MethodCache.get(218485680);
                            if (method == null) {
                                method = MethodCache.resolve(Color.green(0) + 62, 27 - Color.green(0), (char) Color.green(0),
                                        -353649976, false, "f", new Class[]{intType});
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        converted[i] = intValue;
                        i++;
                    }
                    transformedKey = converted;
                }
                // key is sized from the converted table's length, which equals keys.length, and is
                // then filled from the second conversion of keys.
                int length = transformedKey.length;
                int[] key = new int[length];
                int[] sourceKey = keys;
                if (sourceKey != null) {
                    int sourceLength = sourceKey.length;
                    int[] converted = new int[sourceLength];
                    decryptSeed = (decryptState + 121) % 128;
                    int i = 0;
                    while (i < sourceLength) {
                        int flow = decryptState + 99;
                        decryptSeed = flow % 128;
                        if (flow % 2 == 0) {
                            int entry = sourceKey[i];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                Object method = MethodCache.get(218485680);
                                if (method == null) {
                                    int classCode = 62 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                    int nameCode = AndroidCharacter.getMirror('0') - 21;
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    method = MethodCache.resolve(classCode, nameCode,
                                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                            -353649976, false, "f", new Class[]{intType});
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            converted[i] = intValue;
                            continue;
                        }
                        int entry = sourceKey[i];
                        int intValue;
                        try {
                            Object[] args = {entry};
                            Object method = MethodCache.get(218485680);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = MethodCache.resolve(61 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                        28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (char) TextUtils.getOffsetAfter("", 0), -353649976, false, "f", new Class[]{intType});
                            }
                            intValue = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        converted[i] = intValue;
                        i++;
                    }
                    sourceKey = converted;
                }
                // Copies exactly length entries, so with keys as initialized key holds 18
                // converted words: 16 round keys plus two for the final halves.
                System.arraycopy(sourceKey, 0, key, 0, length);
                // Nothing in this method advances state.index after this reset; the loop ends only
                // when state.index reaches input.length or a reflected call fails, and the call
                // made with state after each block is the one cached under -161353668.
                state.index = 0;
                decryptState = (decryptSeed + 125) % 128;
                blocks: while (true) {
                    int index = state.index;
                    if (index < input.length) {
                        decryptState = (decryptSeed + 123) % 128;
                        // A block is two consecutive ints split into four 16-bit chars; rebuilding
                        // left and right from those chars gives back input[index] and input[index
                        // + 1] unchanged. Each block reads index + 1, so input needs an even
                        // length.
                        int word = input[index];
                        char high0 = block[0] = (char) (word >> 16);
                        char low0 = block[1] = (char) word;
                        char high1 = block[2] = (char) (input[index + 1] >> 16);
                        index++;
                        char low1 = block[3] = (char) input[index];
                        state.left = (high0 << 16) + low0;
                        state.right = (high1 << 16) + low1;
                        // TableCipher.reverse is applied to key here before the rounds and again
                        // after the final halves are formed, so each block starts from the key
                        // order left by the previous block's second call.
                        TableCipher.reverse(key);
                        int round = 0;
                        int left;
                        while (true) {
                            left = state.left;
                            if (round >= 16) {
                                break;
                            }
                            // Each of the 16 rounds XORs left with key[round], passes it through
                            // TableCipher.substitute, and hands the result with state to the
                            // method cached under -1141893763; its int becomes the new right while
                            // the old right moves to left.
                            int mixed = TableCipher.substitute(state.left = left ^ key[round]);
                            int intValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Object method = MethodCache.get(-1141893763);
                                if (method == null) {
                                    method = MethodCache.resolve(329 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            MotionEvent.axisFromString("") + 34, (char) View.resolveSize(0, 0),
                                            1545501701, false, decodeString((byte) 0, 0, 0),
                                            new Class[]{Object.class, intType, Object.class, Object.class});
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = intValue;
                            round++;
                        }
                        // After the last round the halves are swapped back; then the value that
                        // was left is XORed with key[16] into right, and the value that was right
                        // is XORed with key[17] into left.
                        int swappedLeft = state.left = state.right;
                        state.right = left;
                        int finalRight = left ^ key[16];
                        state.right = finalRight;
                        int finalLeft = swappedLeft ^ key[17];
                        state.left = finalLeft;
                        block[0] = (char) (finalLeft >>> 16);
                        block[1] = (char) finalLeft;
                        block[2] = (char) (finalRight >>> 16);
                        block[3] = (char) finalRight;
                        TableCipher.reverse(key);
                        // The block's four chars go into out starting at state.index * 2; out
                        // holds input.length * 2 chars in all.
                        int position = state.index;
                        out[position * 2] = block[0];
                        out[position * 2 + 1] = block[1];
                        out[position * 2 + 2] = block[2];
                        out[position * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = MethodCache.get(-161353668);
                            if (method == null) {
                                int classCode = -16777154 - Color.rgb(0, 0, 0);
                                int nameCode = Color.green(0) + 27;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = MethodCache.resolve(classCode, nameCode,
                                        (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                        - 1), 294623556, false, "m", new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // rawLength trims the char buffer to the wanted text, and a rawLength above
                    // input.length * 2 makes this String constructor throw.
                    output[0] = new String(out, 0, rawLength);
                    return;
                }
            }
            // Reflection wraps errors thrown by the invoked method, so the cause is rethrown when
            // present and the caught Throwable otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Picks the operation from the arguments: 1 wraps a value, 2 converts to a Chain, anything else unwraps.
    public static Object dispatch(int code, int noiseA, int noiseB, Object[] args, int noiseC, int codeOffset, int noiseD) {
        // All arithmetic wraps on int overflow; code and codeOffset enter every term, and the four
        // noise arguments, filled from TickCache by callers, enter mix and inner.
        int codeOr = code | codeOffset;
        int notNoiseC = ~noiseC;
        int notCode = ~code;
        int maskA = ~(notNoiseC | code);
        int maskB = ~(~codeOffset | notNoiseC) | ~(notCode | noiseC) | maskA;
        int maskC = ~(noiseC | (notCode | codeOffset)) | maskA;
        int mix = code + codeOffset + noiseD + 1881146393 * noiseA + -1035018111 * noiseB;
        int mixSquared = mix * mix;
        int inner = code * -928100048 + 945860906 + codeOffset * -928100048 + codeOr * -189 + maskB * -189 + maskC * 189
                + noiseD * -928100237 + noiseA * -1331189957 + noiseB * 1329932787 + mixSquared * 1550319616;
        int selector = code * -1924067824 - 304087040 + -1924067824 * codeOffset + codeOr * -674303503 + -674303503 * maskB
                + 674303503 * maskC + 1696595968 * noiseD + 1612709888 * noiseA + -182452224 * noiseB
                + -1611137024 * mixSquared + inner * inner * 1690828800;
        // Only a selector of 1 wraps and only 2 converts; every other value unwraps args[0].
        if (selector != 1) {
            if (selector != 2) {
                return getValueOrThrow(args);
            }
            return resolveProcess(args);
        }
        // Wrapping takes args[0] as the value, passes it through ObjectUtils.requireNonNull, and
        // leaves the error field null.
        Object obj = args[0];
        Pipeline pipeline = new Pipeline(ObjectUtils.requireNonNull(obj), null);
        flowSeed = (flowState + 23) % 128;
        return pipeline;
    }

    /**
     * Expects args[0] to be a Pipeline; returns its value, or throws its stored exception when the
     * value is null.
     */
    public static Object getValueOrThrow(Object[] args) {
        try {
            Pipeline pipeline = (Pipeline) args[0];
            int seed = flowSeed;
            int flow = seed + 35;
            flowState = flow % 128;
            if (flow % 2 != 0) {
                Object obj = pipeline.value;
                throw null;
            }
            Object obj = pipeline.value;
            if (obj == null) {
                // The exception is thrown as it is; the catch below hands it to sneakyThrow, so
                // this method needs no throws clause.
                throw pipeline.error;
            }
            seed += 115;
            int next = (flowState = seed % 128) + 35;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The value is wrapped with Chain.of. Without a value the result is Chain.empty() and the
     * error is dropped.
     */
    public static Object resolveProcess(Object[] args) {
        // args[0] must be a Pipeline; its value goes to Chain.of unchanged.
        Pipeline pipeline = (Pipeline) args[0];
        int flow = (flowState + 119) % 128;
        flowSeed = flow;
        Object obj = pipeline.value;
        if (obj != null) {
            flow += 47;
            flowState = flow % 128;
            if (flow % 2 != 0) {
                Chain.of(obj);
                throw null;
            }
            Chain maybe = Chain.of(obj);
            int next = flowState + 33;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                int trap = 32 / 0;
            }
            return maybe;
        }
        return Chain.empty();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
