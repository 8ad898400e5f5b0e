package app.tango.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Optional-style holder for a value that may be null.
 */
public final class Chain implements Iterable {
    public static long cipherKey;
    public static byte[] bytes;
    public static int key;
    public static int decryptCounter;
    public static int decryptPhase;
    public static int initCounter;
    public static int initPhase;
    public static int callCounter;
    public static int callPhase;
    public static final Chain EMPTY;
    public static final NoSuchElementException NO_VALUE;
    public final Object value;

    static {
        key = 0;
        initBytes();
        decryptCounter = 0;
        decryptPhase = 1;
        initCounter = 0;
        initPhase = 1;
        callCounter = 0;
        callPhase = 1;
        initKey();
        EMPTY = new Chain(null);
        NO_VALUE = new NoSuchElementException();
        int step = initPhase + 55;
        initCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 24 / 0;
        }
    }

    public Chain(Object value) {
        this.value = value;
    }

    // Rebuilds a string from the byte table, walking it by subtraction.
    public static String decode(byte src, int stringLength, byte signature) {
        int scaledLength = stringLength * 3;
        int index = signature + 4;
        byte[] table = Chain.bytes;
        int current = src * 2 + 118;
        byte[] out = new byte[1 - scaledLength];
        int last = 0 - scaledLength;
        int position;
        if (table == null) {
            current += -index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) current;
            if (position == last) {
                return new String(out, 0);
            }
            index++;
            position++;
            current += -table[index];
        }
    }

    // The selector computed from the arguments picks iterator, get or orElseGet behaviour.
    public static Object dispatch(int key1, int salt1, int key2, int salt2, int salt3, Object[] args, int salt4) {
        int notKey1 = ~key1;
        int notKey1OrSalt4 = ~(notKey1 | salt4);
        int notKey2OrSalt4 = ~(key2 | salt4);
        int notKey2 = ~key2;
        int notSalt4 = ~salt4;
        int firstMix = notKey1OrSalt4 | notKey2OrSalt4 | ~(notKey2 | notSalt4 | key1);
        int secondMix = notKey1OrSalt4 | ~(notKey1 | key2) | notKey2OrSalt4;
        int thirdMix = ~(salt4 | key1) | ~(notKey2 | salt4) | ~(notKey1 | notSalt4 | key2);
        int sum = key1 + key2 + salt1 + 1880080305 * salt2 + 458392769 * salt3;
        int sumSquared = sum * sum;
        int partial = key1 * 319678698 - 2002258816 + key2 * 319678284 + firstMix * 207 + secondMix * -414
                + thirdMix * 207 + salt1 * 319678491 + salt2 * -161570901 + salt3 * -1160779685
                + sumSquared * -1109000192;
        int selector = 766573918 * key1 + Integer.MIN_VALUE + 1582236324 * key2 + firstMix * -407831203
                + 815662406 * secondMix + -407831203 * thirdMix + 1174405120 * salt1 + 1711276032 * salt2
                + -973078528 * salt3 + 68288512 * sumSquared + partial * partial * -1432485888;
        if (selector != 1) {
            if (selector != 2) {
                Chain chain = (Chain) args[0];
                if (chain.isPresent()) {
                    callPhase = (callCounter + 53) % 128;
                    return Collections.singletonList(chain.value).iterator();
                }
                Iterator iterator = Collections.emptyIterator();
                callCounter = (callPhase + 73) % 128;
                return iterator;
            }
            return getOrThrow(args);
        }
        Chain chain = (Chain) args[0];
        Supplier2 supplier = (Supplier2) args[1];
        Object value = chain.value;
        if (value != null) {
            callCounter = (callPhase + 121) % 128;
            return value;
        }
        Object other = supplier.get();
        callPhase = (callCounter + 25) % 128;
        return other;
    }

    public static <T> Chain of(T value) {
        Chain chain = new Chain(ObjectUtils.requireNonNull(value));
        callPhase = (callCounter + 61) % 128;
        return chain;
    }

    public static Object getOrThrow(Object[] args) {
        Chain chain = (Chain) args[0];
        int phase = Chain.callPhase;
        callCounter = (phase + 53) % 128;
        Object value = chain.value;
        if (value == null) {
            throw NO_VALUE;
        }
        phase += 43;
        callCounter = phase % 128;
        if (phase % 2 != 0) {
            throw null;
        }
        return value;
    }

    // Decrypts an encoded string literal and stores the result in out[0].
    public static void decrypt(String string, int length, Object[] out) {
        try {
            Object source;
            if (string != null) {
                int step = decryptCounter + 69;
                decryptPhase = step % 128;
                if (step % 2 == 0) {
                    source = string.toCharArray();
                    int fault = 26 / 0;
                } else {
                    source = string.toCharArray();
                }
            } else {
                source = string;
            }
            char[] chars = (char[]) source;
            CharCursor cursor = new CharCursor();
            char[] buffer = CharCursor.prepare(Chain.cipherKey ^ 0x872863a82d648796L, chars, length);
            cursor.position = 4;
            decryptCounter = (decryptPhase + 39) % 128;
            while (true) {
                int position = cursor.position;
                if (position >= buffer.length) {
                    break;
                }
                int offset = cursor.offset = position - 4;
                long mixed = buffer[position] ^ buffer[position % 4];
                long offsetValue = offset;
                long keyValue = Chain.cipherKey;
                Throwable failure;
                invoke: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = keyValue;
                        args[1] = offsetValue;
                        args[0] = mixed;
                        Object method = MethodCache.cached(2094586532);
                        if (method == null) {
                            int loadOffset = 1620 - KeyEvent.getDeadChar(0, 0);
                            int loadLength = KeyEvent.normalizeMetaState(0) + 30;
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            char tag = (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)
                                    + 15739);
                            String name = decode((byte) 0, 0, (byte) -1);
                            Class[] parameterTypes = new Class[3];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            method = MethodCache.load(loadOffset, loadLength, tag, -1690913828, false, name,
                                    parameterTypes);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        failure = e1;
                        break invoke;
                    }
                    buffer[position] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = MethodCache.cached(1740321918);
                        if (method == null) {
                            int loadOffset = 598 - ImageFormat.getBitsPerPixel(0);
                            int loadLength = KeyEvent.normalizeMetaState(0) + 28;
                            char tag = (char) (Color.red(0) + 16773);
                            byte base = (byte) (key & 5);
                            byte shifted = (byte) (base - 1);
                            method = MethodCache.load(loadOffset, loadLength, tag, -2141889274, false,
                                    decode(base, shifted, (byte) (shifted - 1)),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        failure = e1;
                        break invoke;
                    }
                    decryptPhase = (decryptCounter + 19) % 128;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(buffer, 4, buffer.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Same as of; callers (some by reflection) know the factory under this name.
    public static Chain isInProtectionProcess(Object value) {
        return of(value);
    }

    public static Chain ofNullable(Object value) {
        if (value != null) {
            int step = callCounter + 115;
            callPhase = step % 128;
            if (step % 2 == 0) {
                of(value);
                throw null;
            }
            Chain chain = of(value);
            callPhase = (callCounter + 57) % 128;
            return chain;
        }
        return empty();
    }

    public static void initBytes() {
        bytes = new byte[]{};
        key = 211;
    }

    public static Chain empty() {
        int counter = Chain.callCounter;
        int step = counter + 77;
        callPhase = step % 128;
        Chain empty;
        if (step % 2 == 0) {
            empty = Chain.EMPTY;
            int fault = 9 / 0;
        } else {
            empty = Chain.EMPTY;
        }
        counter += 83;
        callPhase = counter % 128;
        return empty;
    }

    public static void initKey() {
        cipherKey = 1054290816646830375L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            callCounter = (callPhase + 91) % 128;
            return true;
        }
        if (other != null) {
            int step = callPhase + 93;
            callCounter = step % 128;
            if (step % 2 != 0) {
                other.getClass();
                throw null;
            }
            Class type = other.getClass();
            if (Chain.class == type) {
                Chain chain = (Chain) other;
                return Objects.equals(value, chain.value);
            }
        }
        callPhase = (callCounter + 49) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        int phase = Chain.callPhase;
        callCounter = (phase + 7) % 128;
        Object value = this.value;
        if (value != null) {
            phase += 87;
            callCounter = phase % 128;
            int parity = phase % 2;
            int hashCode = value.hashCode();
            if (parity != 0) {
                int fault = 4 / 0;
            }
            Chain.callPhase = (callCounter + 3) % 128;
            return hashCode;
        }
        return 0;
    }

    @Override
    public final Iterator iterator() {
        Object[] args = {this};
        int salt = Noise.nextInt();
        return (Iterator) dispatch(-543916097, Noise.nextInt(), 543916097, Noise.nextInt(), Noise.nextInt(), args,
                salt);
    }

    public final Object orElse(Object other) {
        int counter = Chain.callCounter;
        callPhase = (counter + 87) % 128;
        Object value = this.value;
        if (value != null) {
            counter += 49;
            callPhase = counter % 128;
            return value;
        }
        return other;
    }

    // The value, or NO_VALUE thrown when there is none.
    public final Object get() {
        Object[] args = {this};
        int salt = Noise.nextInt();
        return dispatch(-101318812, Noise.nextInt(), 101318814, Noise.nextInt(), Noise.nextInt(), args, salt);
    }

    public final boolean isPresent() {
        int phase = Chain.callPhase;
        callCounter = (phase + 85) % 128;
        if (value != null) {
            return true;
        }
        phase += 33;
        callCounter = phase % 128;
        return false;
    }

    public final Chain flatMap(Function function) {
        int counter = Chain.callCounter;
        int step = counter + 53;
        int phase = step % 128;
        callPhase = phase;
        int parity = step % 2;
        Object value = this.value;
        if (parity == 0) {
            throw null;
        }
        if (value != null) {
            counter += 57;
            callPhase = counter % 128;
            return (Chain) function.apply(value);
        }
        phase += 31;
        Chain.callCounter = phase % 128;
        return this;
    }

    public final Chain or(Supplier2 supplier) {
        if (isPresent()) {
            callPhase = (callCounter + 21) % 128;
            return this;
        }
        return (Chain) supplier.get();
    }

    public final boolean isEmpty() {
        int step = callCounter + 105;
        int phase = step % 128;
        callPhase = phase;
        int parity = step % 2;
        Object value = this.value;
        if (parity == 0) {
            int fault = 34 / 0;
            if (value == null) {
                return true;
            }
        } else if (value == null) {
            return true;
        }
        phase += 109;
        callCounter = phase % 128;
        return false;
    }

    @Override
    public final String toString() {
        if (isPresent()) {
            StringBuilder builder = new StringBuilder();
            float length = PointF.length(0.0F, 0.0F);
            int prefixLength = 1 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            Object[] prefix = new Object[1];
            decrypt("", prefixLength, prefix);
            StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(value);
            int suffixLength = 49 - AndroidCharacter.getMirror('0');
            Object[] suffix = new Object[1];
            decrypt("", suffixLength, suffix);
            String text = withValue.append(((String) suffix[0]).intern()).toString();
            callCounter = (Chain.callPhase + 123) % 128;
            return text;
        }
        int emptyLength = 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] emptyText = new Object[1];
        decrypt("", emptyLength, emptyText);
        String text = ((String) emptyText[0]).intern();
        int step = Chain.callPhase + 89;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return text;
    }

    public final Chain ifPresent(Action consumer) {
        int step = callPhase + 51;
        callCounter = step % 128;
        int parity = step % 2;
        Object value = this.value;
        if (parity != 0) {
            int fault = 34 / 0;
            if (value == null) {
                return this;
            }
        } else if (value == null) {
            return this;
        }
        consumer.accept(this.value);
        callCounter = (callPhase + 123) % 128;
        return this;
    }

    public final Chain map(Function function) {
        Object value = this.value;
        if (value != null) {
            callPhase = (callCounter + 43) % 128;
            Chain chain = of(function.apply(value));
            int step = callCounter + 97;
            callPhase = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return chain;
        }
        return this;
    }

    public final Object orNull() {
        int phase = Chain.callPhase;
        int step = phase + 53;
        callCounter = step % 128;
        int parity = step % 2;
        Object value = this.value;
        if (parity != 0) {
            throw null;
        }
        phase += 99;
        callCounter = phase % 128;
        if (phase % 2 != 0) {
            int fault = 25 / 0;
        }
        return value;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
