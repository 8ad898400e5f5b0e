package app.tango.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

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
                            method = MethodCache.cached(590686741);
                        } catch (Throwable e1) {
                            throwable = e1;
                            break;
                        }
                        Class<Integer> intType = int.class;
                        char charValue;
                        try {
                            if (method == null) {
                                method = MethodCache.load((ViewConfiguration.getEdgeSlop() >> 16) + 826,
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
                            Object nextMethod = MethodCache.cached(590686741);
                            if (nextMethod == null) {
                                nextMethod = MethodCache.load(826 - (android.os.Process.myTid() >> 22),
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
                        Object method = MethodCache.cached(-677795682);
                        if (method == null) {
                            method = MethodCache.load(2522 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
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
            putArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), createThird, createFirst,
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
            EntryJsonBuilder builder = (EntryJsonBuilder) EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
                    96300753, putSecond, -96300751, putArgs);
            buildArgs[0] = builder;
            options.option.ifPresent(given -> putExtra(builder, (EntryOption) given));
            int buildFirst = NoiseSource.INSTANCE.nextInt();
            int buildSecond = NoiseSource.INSTANCE.nextInt();
            int buildThird = NoiseSource.INSTANCE.nextInt();
            json = EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), buildThird, buildFirst, 826208733,
                    buildSecond, -826208728, buildArgs);
        } else {
            Object[] buildArgs = new Object[1];
            Object[] putArgs = new Object[3];
            Object[] createArgs = new Object[0];
            int createFirst = NoiseSource.INSTANCE.nextInt();
            int createSecond = NoiseSource.INSTANCE.nextInt();
            int createThird = NoiseSource.INSTANCE.nextInt();
            putArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), createThird, createFirst,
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
            EntryJsonBuilder builder = (EntryJsonBuilder) EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
                    96300753, putSecond, -96300751, putArgs);
            buildArgs[0] = builder;
            options.option.ifPresent(given -> putExtra(builder, (EntryOption) given));
            int buildFirst = NoiseSource.INSTANCE.nextInt();
            int buildSecond = NoiseSource.INSTANCE.nextInt();
            int buildThird = NoiseSource.INSTANCE.nextInt();
            json = EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), buildThird, buildFirst, 826208733,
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

    public static void putExtra(EntryJsonBuilder builder, EntryOption option) {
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
        EntryJsonBuilder result = (EntryJsonBuilder) EntryJsonBuilder.dispatch(NoiseSource.INSTANCE.nextInt(), putThird, putFirst,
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

    public static int flowState;
    public static int flowNext = 1;
    public static int flowSpare;
    public static int initFlow;

    // Reads the line separator under a privileged action; any failure is ignored.
    static {
        // Set before the privileged block so it holds a value even when that block fails and init
        // is left early.
        initFlow = 1;
        init: {
            try {
                // The anonymous class's static initializer runs first, filling nameData, the
                // counters and subkeys before run is called.
                String separator = AccessController.doPrivileged(new PrivilegedAction<String>() {
                    public static byte[] nameData = null;
                    public static int nameMarker = 0;
                    public static int keyStep;
                    public static int keyCounter;
                    public static int runStep;
                    public static int runCounter;
                    public static int[] subkeys;

                    static {
                        // decodeName reads nameData, so this must run before any decodeName call.
                        initNameData();
                        keyStep = 0;
                        keyCounter = 1;
                        runStep = 0;
                        runCounter = 1;
                        // subkey values (placeholder)
                        subkeys = new int[18];
                    }

                    // Resolves a Boolean method by its decrypted name, calls it with TRUE, passes
                    // that result to isInProtectionProcess, and stores the outcome in
                    // ProtectionStatus field f.
                    private static void reportProtectionState() throws Throwable {
                        // runStep and runCounter stay within 0..127.
                        runCounter = ((runStep = (runCounter + 101) % 128) + 117) % 128;
                        Object state;
                        try {
                            Object[] checkArgs = new Object[1];
                            Object[] booleanArgs = {Boolean.TRUE};
                            int[] encryptedName = {1264609497, -1617208342, -30339313, -940612337};
                            int nameLength = TextUtils.lastIndexOf("", '0', 0) + 8;
                            Object[] decrypted = new Object[1];
                            // decrypt returns its result through decrypted[0]; nameLength caps how
                            // many chars are kept.
                            decrypt(encryptedName, nameLength, decrypted);
                            String methodName = (String) decrypted[0];
                            Class[] parameterTypes = {boolean.class};
                            Method method = Boolean.class.getMethod(methodName, parameterTypes);
                            method.setAccessible(true);
                            checkArgs[0] = method.invoke(null, booleanArgs);
                            Class[] checkTypes = {Object.class};
                            Method check = ProtectionProcess.class.getMethod("isInProtectionProcess", checkTypes);
                            check.setAccessible(true);
                            state = check.invoke(null, checkArgs);
                        } catch (Throwable e) {
                            // Unwraps the reflective wrapper so the caller sees the original
                            // exception.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The field is static, so the target object is null.
                        ProtectionStatus.class.getDeclaredField("f").set(null, state);
                    }

                    // Builds length * 2 + 1 bytes, starting from 111 - bias * 3 and subtracting
                    // one nameData byte per further position. With length 0 it returns a one-byte
                    // string without reading nameData.
                    public static String decodeName(short offset, byte bias, int length) {
                        byte[] data = nameData;
                        int last = length * 2;
                        // The reads start at offset * 4 + 4, so nameData must hold at least offset
                        // * 4 + 4 + length * 2 bytes.
                        int index = offset * 4 + 4;
                        int value = 111 - bias * 3;
                        byte[] out = new byte[last + 1];
                        int pos;
                        if (data == null) {
                            int next = index;
                            next++;
                            value = -index + last;
                            index = next;
                            pos = 0;
                        } else {
                            pos = 0;
                        }
                        while (true) {
                            out[pos] = (byte) value;
                            if (pos == last) {
                                // The hibyte form of the String constructor maps each byte to a
                                // char in 0..255.
                                return new String(out, 0);
                            }
                            byte delta = data[index];
                            pos++;
                            index++;
                            value = -delta + value;
                        }
                    }

                    // Feistel-style decryption (16 rounds, 18 subkeys) of packed char pairs.
                    public static void decrypt(int[] data, int length, Object[] out) throws Throwable {
                        CipherState state = new CipherState();
                        char[] block = new char[4];
                        char[] chars = new char[data.length * 2];
                        int[] keys = subkeys;
                        Class<Integer> intType = int.class;
                        Throwable error;
                        failed: {
                            if (keys != null) {
                                int count = keys.length;
                                int[] transformed = new int[count];
                                for (int k = 0; k < count; k++) {
                                    keyStep = (keyCounter + 107) % 128;
                                    int key = keys[k];
                                    int intValue;
                                    try {
                                        Object[] args = {key};
                                        // The cache is consulted first; resolve runs only when it
                                        // yields null.
                                        Object method = MethodCache.cached(218485680);
                                        if (method == null) {
                                            method = MethodCache.resolve(62 - TextUtils.getCapsMode("", 0, 0),
                                                    26 - TextUtils.lastIndexOf("", '0'),
                                                    (char) View.MeasureSpec.getSize(0), -353649976, false, "f",
                                                    new Class[]{intType});
                                        }
                                        intValue = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        error = e;
                                        break failed;
                                    }
                                    transformed[k] = intValue;
                                }
                                keys = transformed;
                            }
                            // The copy at arraycopy takes count entries from source, so source
                            // must be at least as long as keys; both derive from subkeys.
                            int count = keys.length;
                            int[] schedule = new int[count];
                            int[] source = subkeys;
                            if (source != null) {
                                int sourceCount = source.length;
                                int[] converted = new int[sourceCount];
                                keyStep = (keyCounter + 49) % 128;
                                for (int k = 0; k < sourceCount; k++) {
                                    int key = source[k];
                                    int intValue;
                                    try {
                                        Object[] args = {key};
                                        Object method = MethodCache.cached(218485680);
                                        if (method == null) {
                                            method = MethodCache.resolve(KeyEvent.getDeadChar(0, 0) + 62,
                                                    26 - (byte) KeyEvent.getModifierMetaStateMask(),
                                                    (char) Color.red(0), -353649976, false, "f", new Class[]{intType});
                                        }
                                        intValue = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        error = e;
                                        break failed;
                                    }
                                    converted[k] = intValue;
                                }
                                keyStep = (keyCounter + 67) % 128;
                                source = converted;
                            }
                            // The rounds work on this copy, so reversing it leaves subkeys
                            // untouched.
                            System.arraycopy(source, 0, schedule, 0, count);
                            state.index = 0;
                            blocks: while (true) {
                                int index = state.index;
                                // Each block reads two ints, so an odd data length would read past
                                // the end at data[index + 1].
                                if (index < data.length) {
                                    keyStep = (keyCounter + 31) % 128;
                                    int word = data[index];
                                    // Each int is split into its high and low 16-bit halves; chars
                                    // are unsigned, so (high << 16) + low rebuilds the word, e.g.
                                    // 0x12345678 from 0x1234 and 0x5678.
                                    char high0 = block[0] = (char) (word >> 16);
                                    char low0 = block[1] = (char) word;
                                    char high1 = block[2] = (char) (data[index + 1] >> 16);
                                    index++;
                                    char low1 = block[3] = (char) data[index];
                                    state.left = (high0 << 16) + low0;
                                    state.right = (high1 << 16) + low1;
                                    // The schedule is reversed here and again after the block, so
                                    // every block starts from the same key order and the rounds
                                    // use it back to front.
                                    TableCipher.reverse(schedule);
                                    keyCounter = (keyStep + 13) % 128;
                                    int round = 0;
                                    while (round < 16) {
                                        int step = keyStep + 73;
                                        keyCounter = step % 128;
                                        int parity = step % 2;
                                        int left = state.left;
                                        if (parity == 0) {
                                            // The left half is xored with this round's key and
                                            // passed through feistel; the resolved method's result
                                            // becomes the new right half while the old right
                                            // becomes left.
                                            int mixed = TableCipher.substitute(state.left = schedule[round] ^ left);
                                            int intValue;
                                            try {
                                                Object[] args = new Object[4];
                                                args[3] = state;
                                                args[2] = state;
                                                args[1] = mixed;
                                                args[0] = state;
                                                Object method = MethodCache.cached(-1141893763);
                                                if (method == null) {
                                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                    method = MethodCache.resolve((zoomControlsTimeout < 0L ? -1
                                                            : zoomControlsTimeout == 0L ? 0 : 1) + 328,
                                                            View.getDefaultSize(0, 0) + 33,
                                                            (char) TextUtils.indexOf("", ""), 1545501701, false,
                                                            decodeName((short) 0, (byte) 0, 0),
                                                            new Class[]{Object.class, intType, Object.class, Object.class});
                                                }
                                                intValue = (Integer) ((Method) method).invoke(null, args);
                                            } catch (Throwable e) {
                                                error = e;
                                                break blocks;
                                            }
                                            state.left = state.right;
                                            state.right = intValue;
                                            round += 109;
                                            continue;
                                        }
                                        int mixed = TableCipher.substitute(state.left = schedule[round] ^ left);
                                        int intValue;
                                        try {
                                            Object[] args = new Object[4];
                                            args[3] = state;
                                            args[2] = state;
                                            args[1] = mixed;
                                            args[0] = state;
                                            Object method = MethodCache.cached(-1141893763);
                                            if (method == null) {
                                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                                method = MethodCache.resolve((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 328,
                                                        32 - android.os.Process.getGidForName(""),
                                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1), 1545501701,
                                                        false, decodeName((short) 0, (byte) 0, 0),
                                                        new Class[]{Object.class, intType, Object.class, Object.class});
                                            }
                                            intValue = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable e) {
                                            error = e;
                                            break blocks;
                                        }
                                        state.left = state.right;
                                        state.right = intValue;
                                        round++;
                                    }
                                    // Undoes the last swap, then xors the halves with the two
                                    // whitening keys.
                                    int left = state.left;
                                    int right = state.left = state.right;
                                    state.right = left;
                                    int newRight = left ^ schedule[16];
                                    state.right = newRight;
                                    int newLeft = right ^ schedule[17];
                                    state.left = newLeft;
                                    // The unsigned shift and char casts split each half back into
                                    // two 16-bit chars.
                                    block[0] = (char) (newLeft >>> 16);
                                    block[1] = (char) newLeft;
                                    block[2] = (char) (newRight >>> 16);
                                    block[3] = (char) newRight;
                                    TableCipher.reverse(schedule);
                                    int pos = state.index;
                                    // Each block fills four chars starting at index * 2, matching
                                    // chars sized at data.length * 2.
                                    chars[pos * 2] = block[0];
                                    chars[pos * 2 + 1] = block[1];
                                    chars[pos * 2 + 2] = block[2];
                                    chars[pos * 2 + 3] = block[3];
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = state;
                                        args[0] = state;
                                        Object method = MethodCache.cached(-161353668);
                                        if (method == null) {
                                            int first = 62 - View.MeasureSpec.getMode(0);
                                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                            method = MethodCache.resolve(first,
                                                    (degrees > 0.0 ? 1
                                                    : degrees == 0.0 ? 0 : -1) + 27,
                                                    (char) TextUtils.indexOf("", "", 0), 294623556, false, "m",
                                                    new Class[]{Object.class, Object.class});
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable e) {
                                        error = e;
                                        break;
                                    }
                                }
                                // Only the first length chars are kept, so length must not exceed
                                // data.length * 2.
                                out[0] = new String(chars, 0, length);
                                return;
                            }
                        }
                        // Reflective invoke wraps the thrown exception; rethrowing the cause
                        // surfaces the original one.
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }

                    public static void initNameData() {
                        nameData = new byte[]{18, -55, -66, 24};
                        nameMarker = 17;
                    }

                    public static String lineSeparator() {
                        int step = runCounter + 115;
                        runStep = step % 128;
                        if (step % 2 != 0) {
                            System.getProperty("line.separator");
                            throw null;
                        }
                        return System.getProperty("line.separator");
                    }

                    @Override
                    public final String run() {
                        int step = runStep + 49;
                        runCounter = step % 128;
                        if (step % 2 == 0) {
                            String value = lineSeparator();
                            int trap = 25 / 0;
                            return value;
                        }
                        return lineSeparator();
                    }
                });
            } catch (Exception e) {
                // Any exception from the privileged action ends the block, so initFlow keeps the
                // value 1.
                break init;
            }
            initFlow = (flowSpare + 13) % 128;
        }
    }

    public static Object decodeString(Object[] args) {
        // args[0] must be a byte array; decodeChars produces the chars before any counter update.
        byte[] bytes = (byte[]) args[0];
        String text = new String(decodeChars(bytes));
        int state = StringDecoder.flowState;
        // Together with the next two lines this computes state + 0x79: twice (state | 0x79) minus
        // (state ^ 0x79) is the sum. State 0 gives 121, state 10 gives 131, stored as 3.
        int doubled = (state ^ 0x79 | state & 0x79) << 1;
        int negated = -(~state & 0x79 | state & ~0x79);
        int next = (doubled & negated) + (negated | doubled);
        flowNext = next % 128;
        if (next % 2 == 0) {
            int trap = 16 / 0;
        }
        return text;
    }

    public static char[] decodeChars(byte[] bytes) {
        Object[] args = {bytes};
        int seed = SeedSource.next();
        // Java evaluates arguments left to right, so seed takes the first SeedSource draw and
        // extra, weightA and weightB the next three; code plus salt is zero.
        return (char[]) dispatch(311224175, -311224175, args, SeedSource.next(), seed, SeedSource.next(), SeedSource.next());
    }

    // The selector is an opaque encoding of which conversion routine runs.
    public static Object dispatch(int code, int salt, Object[] args, int extra, int seed, int weightA, int weightB) {
        int notSeed = ~seed;
        int t7 = ~(notSeed | code) | salt;
        int notCode = ~code;
        int t9 = notSeed | salt;
        int t10 = ~(seed | (notCode | salt)) | ~(t9 | code);
        int t11 = ~t9 | ~(notCode | ~salt);
        int sum = salt + code + extra + 1353909401 * weightA + -1351514252 * weightB;
        int sumSquared = sum * sum;
        int t14 = salt * 521834465 - 1171472169 + code * 521833829 + t7 * -424 + t10 * 212 + t11 * 212 + 521834041 * extra
                + 1123214353 * weightA + -684621612 * weightB + sumSquared * 1028784128;
        int selector = 1883508457 * salt + 799145984 + -1483212659 * code + 2050486552 * t7 + t10 * 1122240372 + 1122240372 * t11
                + -360972288 * extra + 337379328 * weightA + -1540358144 * weightB + 669122560 * sumSquared + t14 * t14 * 1635647488;
        // A selector of 1 decodes to a String, 2 turns a String into bytes, and any other value
        // converts bytes to chars.
        if (selector != 1) {
            if (selector != 2) {
                return bytesToChars(args);
            }
            int pos = 0;
            // On this path args[0] must be a String; each char is later cut to its low eight bits
            // by the byte cast.
            String text = (String) args[0];
            int mask = SeedSource.next();
            int t17 = ~mask;
            int t18 = t17 | mask;
            int t19 = ~mask & t18;
            int t20 = ~(t19 & 0x4d4c26d2 | 0x4d4c26d2 ^ t19);
            int t21 = 0xa012d808 ^ t20;
            int t22 = t20 & 0xa012d808;
            int t23 = t22 & t21 | t21 ^ t22;
            int t24 = ~mask;
            int t25 = ~t24 & 0x13a105e7 | t24 & 0xec5efa18;
            int t26 = 0x13a105e7 & t24;
            int t27 = ~(t25 & t26 | t25 ^ t26);
            int t28 = t23 & t27;
            int t29 = (t23 | t27) & ~t28;
            int t30 = -(-((t29 & t28 | t29 ^ t28) * -1136));
            int t31 = 0x90d7945d ^ t30;
            int t32 = (t30 & 0x90d7945d | t31) << 1;
            int t33 = -t31;
            int t34 = (t32 & t33) + (t32 | t33);
            int t35 = 0x4d4c26d2 ^ mask;
            int t36 = 0x4d4c26d2 & mask;
            int t37 = ~(t35 & t36 | t35 ^ t36);
            int t38 = 0x13a105e7 & t17 | mask & 0xec5efa18;
            int t39 = 0x13a105e7 & mask;
            int t40 = ~(t38 ^ t39 | t38 & t39);
            int t41 = t37 & t40;
            int t42 = ~t41 & (t37 | t40);
            int t43 = t42 & t41 | t42 ^ t41;
            int t44 = t17 & 0x4d4c26d2 | ~t17 & 0xb2b3d92d;
            int t45 = t17 & 0xb2b3d92d;
            int t46 = t44 & t45 | t44 ^ t45;
            int t47 = t46 & 0x13a105e7 | ~t46 & 0xec5efa18;
            int t48 = t46 & 0xec5efa18;
            int t49 = t48 & t47 | t47 ^ t48;
            int t50 = (t49 | ~t49) & ~t49;
            int t51 = ~t50 & t43 | ~t43 & t50;
            int t52 = t43 & t50;
            int t53 = (t52 & t51 | t51 ^ t52) * -568;
            int t54 = t34 & t53;
            int t55 = (t53 | t34) & ~t54;
            int t56 = -(-(t54 << 1));
            int t57 = t24 & t18;
            int t58 = t57 & 0xb2b3d92d | t57 ^ 0xb2b3d92d;
            int t59 = (t58 | ~t58) & ~t58;
            int t60 = t17 ^ 0xec5efa18 | t17 & 0xec5efa18;
            int t61 = (t60 | ~t60) & ~t60;
            int t62 = t59 & t61 | t59 ^ t61;
            int t63 = t17 & 0x5fed27f7 | mask & 0xa012d808;
            int t64 = mask & 0x5fed27f7;
            int t65 = ~(t64 & t63 | t63 ^ t64);
            int t66 = t62 & t65;
            int t67 = (t62 | t65) & ~t66;
            int lhs = (t55 & t56) + (t55 | t56) + (t67 & t66 | t67 ^ t66) * 568;
            int otherMask = SeedSource.next();
            int t69 = ~otherMask;
            int t70 = ~(0x5fde443a | t69) * -560;
            int t71 = 0xfd169824 & t70;
            int t72 = t70 | 0xfd169824;
            int t73 = ((t71 | t72) << 1) - (t72 ^ t71);
            int t74 = otherMask & 0x7fffcd3f | (~otherMask & 0x7fffcd3f | 0x800032c0 & otherMask);
            int t75 = ((t74 | ~t74) & ~t74) * -560;
            int t76 = t73 & t75;
            int t77 = (t75 | t73) & ~t76;
            int t78 = -(-(t76 << 1));
            int t79 = 0x6aa1cd15 & t69 | ~t69 & 0x955e32ea;
            int t80 = t69 & 0x955e32ea;
            int t81 = ~(t79 & t80 | t79 ^ t80);
            int t82 = ~t81 & 0x4a804410 | 0xb57fbbef & t81;
            int t83 = t81 & 0x4a804410;
            byte[] bytes;
            if (lhs > (t77 ^ t78) + ((t77 & t78) << 1) - ~-~-(-((t83 & t82 | t82 ^ t83) * 560)) - 2) {
                bytes = new byte[text.length()];
                pos = 1;
            } else {
                bytes = new byte[text.length()];
            }
            int state = StringDecoder.flowState;
            int t84 = state & 0x53;
            int t85 = -(-(state | 0x53));
            // The and plus the or of the same operands equals state + 0x53, so flowNext is (state
            // + 83) % 128.
            StringDecoder.flowNext = ((t84 & t85) + (t85 | t84)) % 128;
            while (pos != bytes.length) {
                int current = StringDecoder.flowState;
                // ~(x) is -x - 1, so this simplifies to current + 0x73, that is current + 115.
                int step = (current & 0x73) - ~-(-(current | 0x73)) - 1;
                StringDecoder.flowNext = step % 128;
                if (step % 2 == 0) {
                    bytes[pos] = (byte) text.charAt(pos);
                    pos += 205;
                    int t87 = pos & ~0x52;
                    int t88 = -(-(pos ^ 0xffffffad | t87));
                    pos = (t87 & t88) + (t88 | t87);
                    continue;
                }
                bytes[pos] = (byte) text.charAt(pos);
                pos += 2;
                // ~pos + 2 * pos equals pos - 1, so with the preceding add this branch moves pos
                // forward by one (3 goes to 5, then to 4).
                pos = ~pos + (pos << 1);
            }
            int next = StringDecoder.flowNext;
            // (next ^ 0x4f) plus twice (next & 0x4f) is next + 79, taken modulo 128.
            StringDecoder.flowState = ((next ^ 0x4f) + ((next & 0x4f) << 1)) % 128;
            return bytes;
        }
        return decodeString(args);
    }

    public static Object bytesToChars(Object[] args) {
        int i = 0;
        byte[] bytes = (byte[]) args[0];
        SeedSource.next();
        SeedSource.next();
        int length = bytes.length;
        char[] chars = new char[length];
        int state = StringDecoder.flowState;
        int masked = state & 0x3d;
        // Twice (state | 0x3d) minus (state ^ 0x3d) equals state + 61, so flowNext becomes (state
        // + 61) % 128; state 10 gives 71.
        flowNext = (((state ^ 0x3d | masked) << 1) - ((state | 0x3d) & ~masked)) % 128;
        while (i != length) {
            int current = StringDecoder.flowState;
            // (current & 0x6d) plus (current | 0x6d) is current + 109; with current 30 this is
            // 139, kept as 11.
            int next = ((current & 0x6d) + (current | 0x6d)) % 128;
            flowNext = next;
            chars[i] = (char) (bytes[i] & 0xff);
            // (i ^ 0x7f) plus twice (i & 0x7f) equals i + 127, since xor and doubled and add up to
            // a plain sum.
            int t3 = i ^ 0x7f;
            int t4 = (i & 0x7f) << 1;
            int t5 = (t3 ^ t4) + ((t4 & t3) << 1);
            int t6 = t5 ^ 0xffffff82;
            int t7 = (t5 & ~0x7d) << 1;
            // Adding t6 and t7 equals t5 plus ~0x7d, which is t5 minus 126, and t5 is i plus 127,
            // so i advances by exactly one each pass (e.g. 4 becomes 5).
            i = ((t6 & t7) << 1) + (t6 ^ t7);
            int t8 = next & 0x55;
            // This reduces to (next + 85) % 128, because twice the or minus the xor equals the
            // sum.
            StringDecoder.flowState = (((next ^ 0x55 | t8) << 1) - ~-((next | 0x55) & ~t8) - 1) % 128;
        }
        int step = flowNext + 17;
        StringDecoder.flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return chars;
    }
}
