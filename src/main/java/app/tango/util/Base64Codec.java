/*
 * Wraps URL-safe Base64 from java.util.Base64. decodeBytes and encodeString put their argument in
 * an Object array and pass it, with fixed integer keys and values from MappingConsumer.maxMemory2,
 * to dispatch. dispatch evaluates a polynomial of all its integer arguments and routes to
 * decodeUrl or encodeBytes. Those two methods share the statics state and lastState: each writes a
 * value reduced modulo 128 that the other reads next. Decoding failures are wrapped in
 * UrlException and rethrown unchecked.
 */
package app.tango.util;

import java.util.Base64;

public abstract class Base64Codec {
    public static int lastState;
    public static int state = 1;
    public static int counter;
    public static int threadId;

    /**
     * Caches the current thread id from android.os.Process.myTid. The cache is refreshed on the
     * first call and on every 8797738th call after it, and every other call returns threadId. For
     * example, counter 0 refreshes it and counter 1 returns the cached value.
     */
    public static int nextThreadId() {
        int current = counter;
        int i = current % 8797738;
        counter = current + 1;
        if (i != 0) {
            return threadId;
        }
        return threadId = android.os.Process.myTid();
    }

    // Selects decoding or encoding from the mixed key arguments.
    public static Object dispatch(int i, int i1, Object[] args, int i2, int i3, int i4, int i5) {
        int i6 = ~(~i4 | i | i1);
        int i7 = i4 | (i | i1);
        int i8 = ~(~i | ~i1) | i6;
        int i9 = i + i1 + i2 + 1512347918 * i3 + 2033855975 * i5;
        int i10 = i9 * i9;
        int i11 = i * 1848112433 - 751391395 + i1 * 1848112433 + i6 * -92 + i7 * 46 + i8 * 46 + i2 * 1848112479
                + i3 * -818859470 + i5 * -357164103 + i10 * 1740046336;
        // A sum equal to 1 selects encodeBytes and any other value selects decodeUrl, so args[0]
        // must be a byte array or a String to match.
        if (i * 1295388527 - 26148864 + 1295388527 * i1 + 2139102940 * i6 + i7 * 1077932178 + 1077932178 * i8
                + -1921646592 * i2 + 1114898432 * i3 + 1668939776 * i5 + 346619904 * i10 + i11 * i11 * 1721171968 != 1) {
            return decodeUrl(args);
        }
        return encodeBytes(args);
    }

    public static Object decodeUrl(Object[] args) {
        try {
            String str = (String) args[0];
            int last = lastState;
            int i = last | 0x43;
            int i1 = (i << 1) - (~(last & 0x43) & i);
            state = i1 % 128;
            int i2 = i1 % 2;
            try {
                if (i2 != 0) {
                    return Base64.getUrlDecoder().decode(str);
                }
                byte[] bytes = Base64.getUrlDecoder().decode(str);
                int i3 = 89 / 0;
                return bytes;
            } catch (IllegalArgumentException e) {
                throw new UrlException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] decodeBytes(String str) {
        Object[] args = {str};
        int b = MappingConsumer.maxMemory2();
        return (byte[]) dispatch(1255361368, -1255361368, args, MappingConsumer.maxMemory2(), MappingConsumer.maxMemory2(), b, MappingConsumer.maxMemory2());
    }

    public static Object encodeBytes(Object[] args) {
        byte[] bytes = (byte[]) args[0];
        int current = state;
        int i = current & 0x61;
        int i1 = (current ^ 0x61 | i) << 1;
        int i2 = -((current | 0x61) & ~i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        lastState = i3 % 128;
        if (i3 % 2 != 0) {
            String s = Base64.getUrlEncoder().encodeToString(bytes);
            int i4 = 13 / 0;
            return s;
        }
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    public static String encodeString(byte[] bytes) {
        Object[] args = {bytes};
        int b = MappingConsumer.maxMemory2();
        return (String) dispatch(-2010531426, 2010531427, args, MappingConsumer.maxMemory2(), MappingConsumer.maxMemory2(), b, MappingConsumer.maxMemory2());
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
