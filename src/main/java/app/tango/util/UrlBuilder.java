package app.tango.util;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import unnamed.ErrorLogger;

public final class UrlBuilder {
    public static byte[] keyBytes;
    public static int keyOffset;
    public static int decodeState;
    public static int decodeNext;
    public static int queryState;
    public static int queryNext;
    public static char[] charTable;
    public static int xorKey;
    public static boolean useForwardPass;
    public static boolean useRotatePass;

    static {
        initKey();
        decodeState = 0;
        decodeNext = 1;
        queryState = 0;
        queryNext = 1;
        charTable = new char[]{'\u3599', '\u35b5', '\u35a0', '\u35b2'};
        xorKey = -560187905;
        useForwardPass = true;
        useRotatePass = true;
    }

    // Derives a short string from the key bytes.
    public static String decodeString(int index, byte seed, int offset) {
        byte[] key = keyBytes;
        int value = seed * 2 + 112;
        int position = offset + 4;
        int scaled = index * 4;
        byte[] result = new byte[1 - scaled];
        int last = 0 - scaled;
        int count;
        if (key == null) {
            value = -value + last;
            count = 0;
        } else {
            count = 0;
        }
        while (true) {
            result[count] = (byte) value;
            position++;
            int next = count + 1;
            if (count == last) {
                return new String(result, 0);
            }
            value = -key[position] + value;
            count = next;
        }
    }

    public static CharSequence encodeEntry(Map.Entry entry) {
        String encoded;
        try {
            StringBuilder builder = new StringBuilder();
            String key = (String) entry.getKey();
            Charset charset = Encodings.charset;
            encoded = builder.append(URLEncoder.encode(key, charset.name())).append('=')
                    .append(URLEncoder.encode((String) entry.getValue(), charset.name())).toString();
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.log(e);
            return null;
        }
        int state = queryState + 57;
        queryNext = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return encoded;
    }

    public static Iterable parseQueryEntries(String pair) {
        int state = queryNext + 113;
        queryState = state % 128;
        String[] parts;
        if (state % 2 != 0) {
            int shift = 4835 >>> TextUtils.lastIndexOf("", '\u000b');
            Object[] out = new Object[1];
            invoke(shift, null, null, "\u0084", out);
            parts = pair.split(((String) out[0]).intern());
            if (parts.length != 4) {
                return Chain.empty();
            }
        } else {
            int shift = TextUtils.lastIndexOf("", '0') + 128;
            Object[] out = new Object[1];
            invoke(shift, null, null, "\u0084", out);
            parts = pair.split(((String) out[0]).intern());
            if (parts.length != 2) {
                return Chain.empty();
            }
        }
        Chain entries;
        try {
            Object[] args = new Object[2];
            String first = parts[0];
            Charset charset = Encodings.charset;
            args[0] = URLDecoder.decode(first, charset.name());
            args[1] = URLDecoder.decode(parts[1], charset.name());
            int tick = Ticks.current();
            entries = Chain.isInProtectionProcess((Map.Entry) MapBuilder.dispatch(Ticks.current(), args, tick,
                    Ticks.current(), -321502356, Ticks.current(), 321502358));
        } catch (UnsupportedEncodingException e) {
            return Chain.empty();
        }
        queryNext = (queryState + 113) % 128;
        return entries;
    }

    public static URL buildUrl(URI uri, Map map) throws MalformedURLException {
        Chain queryEntries = Chain.ofNullable(uri.getRawQuery()).map(query -> splitEntries((String) query));
        Set extraEntries = Collections.singleton(map.entrySet());
        Object[] joinArgs = new Object[3];
        Object[] mapArgs = new Object[1];
        Object[] flattenArgs = new Object[1];
        Object[] concatArgs = {new Iterable[]{queryEntries, extraEntries}};
        int tick1 = Tracker.startTicks();
        int tick2 = Tracker.startTicks();
        int tick3 = Tracker.startTicks();
        flattenArgs[0] = (Iterable) Flattener.dispatch(1277362795, tick1, Tracker.startTicks(), tick3, -1277362793,
                concatArgs, tick2);
        int tick4 = Tracker.startTicks();
        int tick5 = Tracker.startTicks();
        int tick6 = Tracker.startTicks();
        mapArgs[0] = (Iterable) Flattener.dispatch(-49496224, tick4, Tracker.startTicks(), tick6, 49496225,
                flattenArgs, tick5);
        int tick = Ticks.current();
        Map parameters = (Map) MapBuilder.dispatch(Ticks.current(), mapArgs, tick, Ticks.current(), -863203315,
                Ticks.current(), 863203316);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int shift = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126;
        Object[] separator = new Object[1];
        invoke(shift, null, null, "\u0081", separator);
        joinArgs[0] = ((String) separator[0]).intern();
        joinArgs[1] = (Function) entry -> encodeEntry((Map.Entry) entry);
        joinArgs[2] = parameters.entrySet();
        String query = (String) IterableUtils.dispatch(ObjectUtils.processId(), 393386501, joinArgs,
                ObjectUtils.processId(), -393386501, ObjectUtils.processId(), ObjectUtils.processId());
        StringBuilder builder = new StringBuilder().append(uri.getScheme());
        int schemeShift = TextUtils.indexOf("", "", 0) + 127;
        Object[] schemeSeparator = new Object[1];
        invoke(schemeShift, null, null, "\u0083\u0083\u0082", schemeSeparator);
        String spec = builder.append(((String) schemeSeparator[0]).intern()).append(uri.getAuthority())
                .append(uri.getPath())
                .append(parameters.isEmpty() ? "" : "?".concat(String.valueOf(query)))
                .append(uri.getFragment() != null ? new StringBuilder("#").append(uri.getFragment()).toString() : "")
                .toString();
        return new URL(spec);
    }

    // Decodes an encoded string and stores the result in out[0].
    public static void invoke(int offset, String chars, int[] codes, String encoded, Object[] out) {
        try {
            Object source = encoded;
            int next = decodeNext;
            decodeState = (next + 3) % 128;
            if (encoded != null) {
                next += 37;
                decodeState = next % 128;
                if (next % 2 != 0) {
                    encoded.getBytes("ISO-8859-1");
                    throw null;
                }
                source = encoded.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) source;
            char[] charArray = (char[]) (chars != null ? chars.toCharArray() : chars);
            getApplicationContext context = new getApplicationContext();
            char[] table = charTable;
            Class intType = int.class;
            Throwable failure;
            decode: {
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        char current = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) current};
                            Object method = MethodCache.getCached(884291216);
                            if (method == null) {
                                int first = 562 - TextUtils.getOffsetBefore("", 0);
                                int second = 37 - View.MeasureSpec.getSize(0);
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                method = MethodCache.lookupMethod(first, second,
                                        (char) ((currentThreadTimeMillis < -1L ? -1
                                        : currentThreadTimeMillis == -1L ? 0 : 1) - 1), -748986392, false,
                                        decodeString(0, (byte) 1, -1), new Class[]{intType});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        mapped[index] = charValue;
                    }
                    table = mapped;
                }
                int xor = xorKey;
                int key;
                try {
                    Object[] args = {xor};
                    Object method = MethodCache.getCached(-1835558908);
                    key = (Integer) ((Method) (method == null
                            ? MethodCache.lookupMethod(2308 - View.MeasureSpec.getSize(0),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 36,
                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), 1970925948, false,
                            decodeString(0, (byte) 2, -1), new Class[]{intType}) : method)).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                if (useRotatePass) {
                    char[] result = new char[context.BuildConfig = bytes.length];
                    context.protection = 0;
                    while (true) {
                        int position = context.protection;
                        int end = context.BuildConfig;
                        if (position >= end) {
                            out[0] = new String(result);
                            return;
                        }
                        decodeNext = (decodeState + 41) % 128;
                        end--;
                        result[position] = (char) (table[bytes[end - position] + offset] - key);
                        try {
                            Object[] args = new Object[2];
                            args[1] = context;
                            args[0] = context;
                            Object method = MethodCache.getCached(-561149252);
                            if (method == null) {
                                method = MethodCache.lookupMethod(TextUtils.indexOf("", '0') + 827,
                                        Color.blue(0) + 30,
                                        (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), 962847684, false,
                                        decodeString(0, (byte) 0, -1), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                if (useForwardPass) {
                    int state = decodeNext + 33;
                    decodeState = state % 128;
                    int parity = state % 2;
                    char[] result = new char[context.BuildConfig = charArray.length];
                    context.protection = 0;
                    while (true) {
                        int position = context.protection;
                        int end = context.BuildConfig;
                        if (position >= end) {
                            out[0] = new String(result);
                            return;
                        }
                        decodeState = (decodeNext + 47) % 128;
                        end--;
                        result[position] = (char) (table[charArray[end - position] - offset] - key);
                        try {
                            Object[] args = new Object[2];
                            args[1] = context;
                            args[0] = context;
                            Object method = MethodCache.getCached(-561149252);
                            if (method == null) {
                                int first = 826 - (ViewConfiguration.getTouchSlop() >> 8);
                                int second = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 30;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = MethodCache.lookupMethod(first, second,
                                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        962847684, false, decodeString(0, (byte) 0, -1),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                }
                char[] result = new char[context.BuildConfig = codes.length];
                context.protection = 0;
                while (true) {
                    int position = context.protection;
                    int end = context.BuildConfig;
                    if (position >= end) {
                        break;
                    }
                    end--;
                    result[position] = (char) (table[codes[end - position] - offset] - key);
                    position++;
                    context.protection = position;
                }
                out[0] = new String(result);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static URL withDefaultPath(URL url, String defaultPath) {
        int state = queryNext + 71;
        queryState = state % 128;
        if (state % 2 != 0) {
            url.getQuery();
            url.getPath();
            throw null;
        }
        String query = url.getQuery();
        String path = url.getPath();
        boolean hasQuery = false;
        boolean useDefaultPath;
        if (path != null && !path.isEmpty()) {
            long uptimeMillis = SystemClock.uptimeMillis();
            int shift = 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] out = new Object[1];
            invoke(shift, null, null, "\u0083", out);
            if (!path.equals(((String) out[0]).intern())) {
                queryState = (queryNext + 95) % 128;
                useDefaultPath = false;
            } else {
                useDefaultPath = true;
            }
        } else {
            useDefaultPath = true;
        }
        if (query != null && !query.isEmpty()) {
            hasQuery = true;
        }
        StringBuilder builder = new StringBuilder();
        if (useDefaultPath) {
            queryState = (queryNext + 111) % 128;
            path = "/".concat(String.valueOf(defaultPath));
        }
        StringBuilder withPath = builder.append(path);
        String suffix;
        if (hasQuery) {
            int queryCheck = queryNext + 107;
            queryState = queryCheck % 128;
            if (queryCheck % 2 != 0) {
                "?".concat(String.valueOf(query));
                throw null;
            }
            suffix = "?".concat(String.valueOf(query));
        } else {
            suffix = "";
        }
        String file = withPath.append(suffix).toString();
        try {
            return new URL(url.getProtocol(), url.getHost(), url.getPort(), file);
        } catch (MalformedURLException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static void initKey() {
        keyBytes = new byte[]{28, -45, 61, 94};
        keyOffset = 14;
    }

    public static Iterable splitEntries(String query) {
        queryNext = (queryState + 103) % 128;
        Object[] args = new Object[1];
        Function parser = pair -> parseQueryEntries((String) pair);
        int shift = 127 - View.MeasureSpec.getMode(0);
        Object[] out = new Object[1];
        invoke(shift, null, null, "\u0081", out);
        args[0] = MappingIterable.of(parser, query.split(((String) out[0]).intern()));
        int tick1 = Tracker.startTicks();
        int tick2 = Tracker.startTicks();
        int tick3 = Tracker.startTicks();
        Iterable iterable = (Iterable) Flattener.dispatch(-49496224, tick1, Tracker.startTicks(), tick3, 49496225,
                args, tick2);
        int state = queryState + 71;
        queryNext = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return iterable;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
