package app.tango.util;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class StringDecoder {
    static {
        initBytes();
        index = 0;
        charging = 1;
        mark = 0;
        turn = 1;
        maskA = '\uf1e4';
        maskB = '\ue6c3';
        maskC = '\u17e0';
        maskD = '\u8683';
    }

    // Rebuilds a string from the byte table, walking it by subtraction.
    public static String decode(byte key, short key_primary, int key_secondary) {
        int current = 105 - key_primary * 2;
        byte[] bytes = package_glbal_bytes;
        int length = 1 - key * 2;
        int position = 4 - key_secondary * 4;
        byte[] out = new byte[length];
        int written;
        if (bytes == null) {
            current = -current + position;
            position++;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            out[written] = (byte) current;
            if (next == length) {
                return new String(out, 0);
            }
            current = -bytes[position] + current;
            position++;
            written = next;
        }
    }

    // Decrypts the string two chars at a time in 16 rounds and stores the first count chars in arguments[0].
    public static void decryptInto(String string, int count, Object[] arguments) {
        try {
            int step = index + 103;
            charging = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            char[] chars = (char[]) (string != null ? string.toCharArray() : string);
            BlockCursor dir = new BlockCursor();
            char[] result = new char[chars.length];
            dir.position = 0;
            char[] pair = new char[2];
            blocks: while (true) {
                int position = dir.position;
                if (position >= chars.length) {
                    break;
                }
                pair[0] = chars[position];
                position++;
                pair[1] = chars[position];
                int sum = 58224;
                int round = 0;
                Throwable throwable;
                while (true) {
                    if (round < 16) {
                        index = (charging + 5) % 128;
                        char low = pair[1];
                        char high = pair[0];
                        int mixedHigh = high + sum ^ (high << 4) + (char) (int) (maskC ^ 0x22d19faa7a3027e8L);
                        int shiftedHigh = high >>> 5;
                        char keyD = maskD;
                        Object[] args;
                        Object method;
                        try {
                            args = new Object[4];
                            args[3] = (int) keyD;
                            args[2] = shiftedHigh;
                            args[1] = mixedHigh;
                            args[0] = (int) low;
                            method = ReflectionCache.cached(590686741);
                        } catch (Throwable e1) {
                            throwable = e1;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char charValue;
                        try {
                            if (method == null) {
                                method = ReflectionCache.load((ViewConfiguration.getEdgeSlop() >> 16) + 826,
                                        29 - ImageFormat.getBitsPerPixel(0),
                                        (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), -992263315, false,
                                        decode((byte) 0, (short) 0, 0), new Class[]{intType, intType, intType, intType});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e1) {
                            throwable = e1;
                            break;
                        }
                        pair[1] = charValue;
                        char first = pair[0];
                        int mixedLow = charValue + sum ^ (charValue << 4) + (char) (int) (maskA ^ 0x22d19faa7a3027e8L);
                        int shiftedLow = charValue >>> 5;
                        char keyB = maskB;
                        char nextValue;
                        try {
                            Object[] nextArgs = new Object[4];
                            nextArgs[3] = (int) keyB;
                            nextArgs[2] = shiftedLow;
                            nextArgs[1] = mixedLow;
                            nextArgs[0] = (int) first;
                            Object nextMethod = ReflectionCache.cached(590686741);
                            if (nextMethod == null) {
                                nextMethod = ReflectionCache.load(826 - (android.os.Process.myTid() >> 22),
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 30,
                                        (char) (KeyEvent.getMaxKeyCode() >> 16), -992263315, false,
                                        decode((byte) 0, (short) 0, 0), new Class[]{intType, intType, intType, intType});
                            }
                            nextValue = (Character) ((Method) nextMethod).invoke(null, nextArgs);
                        } catch (Throwable e1) {
                            throwable = e1;
                            break;
                        }
                        pair[0] = nextValue;
                        sum -= 40503;
                        round++;
                        index = (charging + 85) % 128;
                        continue;
                    }
                    int blockStart = dir.position;
                    result[blockStart] = pair[0];
                    result[blockStart + 1] = pair[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = dir;
                        args[0] = dir;
                        Object method = ReflectionCache.cached(-677795682);
                        if (method == null) {
                            method = ReflectionCache.load(2522 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    37 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 14609), 813154790, false,
                                    decode((byte) 0, (short) 1, 0), new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue blocks;
                    } catch (Throwable e1) {
                        throwable = e1;
                    }
                    break;
                }
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            arguments[0] = new String(result, 0, count);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a JSON object holding the entry value and, when present, the option value.
    public static JSONObject toJson(Entry entry, EntryOptions options) {
        int step = StringDecoder.mark + 65;
        turn = step % 128;
        Object json;
        if (step % 2 == 0) {
            Object[] buildArgs = new Object[1];
            Object[] putArgs = new Object[3];
            Object[] createArgs = new Object[0];
            int createFirst = NoiseSource.INSTANCE.nextInt();
            int createSecond = NoiseSource.INSTANCE.nextInt();
            int createThird = NoiseSource.INSTANCE.nextInt();
            putArgs[0] = (JsonBuilder) JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), createThird, createFirst,
                    240665107, createSecond, -240665107, createArgs);
            int keyLength = 119 >> TextUtils.lastIndexOf("", 'u', 1, 0);
            Object[] keyOut = new Object[1];
            decryptInto("",
                    keyLength, keyOut);
            putArgs[1] = ((String) keyOut[0]).intern();
            putArgs[2] = entry.value;
            int putFirst = NoiseSource.INSTANCE.nextInt();
            int putSecond = NoiseSource.INSTANCE.nextInt();
            int putThird = NoiseSource.INSTANCE.nextInt();
            JsonBuilder builder = (JsonBuilder) JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
                    96300753, putSecond, -96300751, putArgs);
            buildArgs[0] = builder;
            options.option.ifPresent(given -> putExtra(builder, (EntryOption) given));
            int buildFirst = NoiseSource.INSTANCE.nextInt();
            int buildSecond = NoiseSource.INSTANCE.nextInt();
            int buildThird = NoiseSource.INSTANCE.nextInt();
            json = JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), buildThird, buildFirst, 826208733,
                    buildSecond, -826208728, buildArgs);
        } else {
            Object[] buildArgs = new Object[1];
            Object[] putArgs = new Object[3];
            Object[] createArgs = new Object[0];
            int createFirst = NoiseSource.INSTANCE.nextInt();
            int createSecond = NoiseSource.INSTANCE.nextInt();
            int createThird = NoiseSource.INSTANCE.nextInt();
            putArgs[0] = (JsonBuilder) JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), createThird, createFirst,
                    240665107, createSecond, -240665107, createArgs);
            int keyLength = 19 - TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] keyOut = new Object[1];
            decryptInto("",
                    keyLength, keyOut);
            putArgs[1] = ((String) keyOut[0]).intern();
            putArgs[2] = entry.value;
            int putFirst = NoiseSource.INSTANCE.nextInt();
            int putSecond = NoiseSource.INSTANCE.nextInt();
            int putThird = NoiseSource.INSTANCE.nextInt();
            JsonBuilder builder = (JsonBuilder) JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
                    96300753, putSecond, -96300751, putArgs);
            buildArgs[0] = builder;
            options.option.ifPresent(given -> putExtra(builder, (EntryOption) given));
            int buildFirst = NoiseSource.INSTANCE.nextInt();
            int buildSecond = NoiseSource.INSTANCE.nextInt();
            int buildThird = NoiseSource.INSTANCE.nextInt();
            json = JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), buildThird, buildFirst, 826208733,
                    buildSecond, -826208728, buildArgs);
        }
        JSONObject object = (JSONObject) json;
        turn = (StringDecoder.mark + 65) % 128;
        return object;
    }

    public static void initBytes() {
        package_glbal_bytes = new byte[]{};
        tableKey = 58;
    }

    public static void putExtra(JsonBuilder builder, EntryOption option) {
        StringDecoder.mark = (turn + 93) % 128;
        int keyLength = 9 - View.MeasureSpec.getMode(0);
        Object[] putArgs = new Object[3];
        putArgs[0] = builder;
        Object[] keyOut = new Object[1];
        decryptInto("", keyLength, keyOut);
        putArgs[1] = ((String) keyOut[0]).intern();
        putArgs[2] = option.value;
        int putFirst = NoiseSource.INSTANCE.nextInt();
        int putSecond = NoiseSource.INSTANCE.nextInt();
        int putThird = NoiseSource.INSTANCE.nextInt();
        JsonBuilder result = (JsonBuilder) JsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
                96300753, putSecond, -96300751, putArgs);
        turn = (StringDecoder.mark + 77) % 128;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static byte[] package_glbal_bytes;
    public static int tableKey;
    public static int index;
    public static int charging;
    public static int mark;
    public static int turn;
    public static char maskA;
    public static char maskB;
    public static char maskC;
    public static char maskD;
}
