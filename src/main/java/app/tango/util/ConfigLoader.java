/*
 * Loads a small key/value configuration from a text file into a ParcelableException2 object when a
 * ConfigLoader is constructed. The constructor calls loadConfig, which gets the file path, the
 * separator and the recognized key names from decodeChars, reads the file line by line, splits
 * each line at its first separator, and passes values for recognized keys to setLabel or setName.
 * decodeChars builds its text from the static char table through helper methods looked up in
 * MethodCache, and hands the result back in a one-element array. The static initializer fills
 * keyBytes through initKeys before decodeString can read it. An IOException is logged as a warning
 * and leaves whatever was read up to that point.
 */
package app.tango.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Holds one loaded configuration per instance; all decoding helpers and the counters they touch
 * are static and shared by every instance.
 */
public final class ConfigLoader {
    /**
     * Byte table that decodeString reads only when asked for a string longer than one character;
     * assigned by initKeys.
     */
    public static byte[] keyBytes;
    public static int keyOffset;

    static {
        // Runs before any static method can be called, so decodeString never sees keyBytes before
        // it has been assigned.
        initKeys();
    }

    /**
     * Counters rewritten modulo 128 by decodeChars, loadConfig and getLoadedConfig; the second
     * loop of decodeChars branches on whether decodeMixB + 63 is odd.
     */
    public static int decodeMixA = 0, decodeMixB = 1, loadMixA = 0, loadMixB = 1;

    /**
     * Builds a string of 1 - 2*s bytes: the first byte is v + 107, and each later byte adds the
     * next keyBytes entry to the one before it. With s = 0, as in every call here, the length is
     * 1, so the loop stores one byte and returns before it reads keyBytes.
     */
    public static String decodeString(short s, short v, short i) {
        // Index into keyBytes; it is incremented before each read, so the first entry read is
        // keyBytes[4 - 2*i].
        int o = 3 - i * 2;
        int length = 1 - s * 2;
        int m = v + 107;
        byte[] newArray2 = keyBytes;
        byte[] newArray = new byte[length];
        // With no table, the first byte is shifted by the starting index as well.
        if (newArray2 == null) {
            m += o;
        }
        int index = 0;
        while (true) {
            int next = index + 1;
            newArray[index] = (byte) m;
            o++;
            if (next == length) {
                // The hibyte constructor turns each byte into a char with a zero high byte, so
                // negative bytes become chars 128 to 255.
                return new String(newArray, 0);
            }
            m = newArray2[o] + m;
            index = next;
        }
    }

    /**
     * Set once by the constructor and never reloaded; getLoadedConfig returns this same object.
     */
    public final ParcelableException2 config;

    /**
     * Source table that decodeChars reads from index offset up to offset + count - 1; an offset or
     * count beyond its length raises ArrayIndexOutOfBoundsException, which is rethrown.
     */
    public static char[] chars = {};

    /**
     * Passed unchanged as the third argument of the mixing method for every character decoded.
     */
    public static long charKey = -104506709360061044L;

    // Decodes count entries of the char table starting at offset; the result is stored in out[0].
    public static void decodeChars(char key, int count, int offset, Object[] out) {
        // The first loop turns each table char into a long and mixes it with its position, charKey
        // and key; the second loop narrows each mixed long to a char. Neither loop increments
        // counter.index itself, so each ends only when the reflective step method advances the
        // counter to count.
        try {
            IndexCounter counter = new IndexCounter();
            long[] decoded = new long[count];
            counter.index = 0;
            while (true) {
                int i = counter.index;
                if (i >= count) break;
                decodeMixA = (decodeMixB + 67) % 128;
                char c = chars[offset + i];
                Object[] charArgs = new Object[]{(int) c};
                // The method is looked up by id in MethodCache first and resolved only on a miss;
                // the arguments of resolve are recomputed on each miss.
                Object charMethod = MethodCache.getCached(-140788788);
                if (charMethod == null) {
                    charMethod = MethodCache.resolve((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1743,
                            40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 276), 276157108, false,
                            decodeString((short) 0, (short) 3, (short) 0), new Class[]{int.class});
                }
                // invoke with a null receiver requires a static method; a return value that is not
                // a Long raises ClassCastException, which the catch below rethrows.
                long charValue = (Long) ((Method) charMethod).invoke(null, charArgs);
                long position = i;
                long seed = charKey;
                // Filled so the order is charValue, position, charKey, key, matching the long,
                // long, long, int parameter list given to resolve.
                Object[] mixArgs = new Object[4];
                mixArgs[3] = (int) key;
                mixArgs[2] = seed;
                mixArgs[1] = position;
                mixArgs[0] = charValue;
                Object mixMethod = MethodCache.getCached(-1778257383);
                if (mixMethod == null) {
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int resolveA = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 1815;
                    int resolveB = 37 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    char resolveKey = (char) (12178 - Color.argb(0, 0, 0, 0));
                    String resolveName = decodeString((short) 0, (short) 1, (short) 0);
                    Class<Long> longType = long.class;
                    mixMethod = MethodCache.resolve(resolveA, resolveB, resolveKey, 1911528289, false, resolveName,
                            new Class[]{longType, longType, longType, int.class});
                }
                decoded[i] = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                Object[] stepArgs = new Object[2];
                stepArgs[1] = counter;
                stepArgs[0] = counter;
                Object stepMethod = MethodCache.getCached(-656021957);
                if (stepMethod == null) {
                    stepMethod = MethodCache.resolve(2627 - Color.red(0), 33 - Drawable.resolveOpacity(0, 0),
                            (char) (42263 - ImageFormat.getBitsPerPixel(0)), 1057722179, false,
                            decodeString((short) 0, (short) 0, (short) 0), new Class[]{Object.class, Object.class});
                }
                ((Method) stepMethod).invoke(null, stepArgs);
            }
            // Resets the shared counter so the second pass walks decoded from its first element.
            char[] cArr = new char[count];
            counter.index = 0;
            while (true) {
                int charIndex = counter.index;
                if (charIndex >= count) {
                    // With count 0 both loops exit at once and out[0] receives a zero-length
                    // string.
                    out[0] = new String(cArr);
                    return;
                }
                int mix = decodeMixB + 63;
                decodeMixA = mix % 128;
                if (mix % 2 != 0) {
                    cArr[charIndex] = (char) decoded[charIndex];
                    Object[] stepArgs = new Object[2];
                    stepArgs[1] = counter;
                    stepArgs[0] = counter;
                    Object stepMethod = MethodCache.getCached(-656021957);
                    ((Method) (stepMethod == null
                            ? MethodCache.resolve(2626 - TextUtils.lastIndexOf("", '0', 0, 0),
                            32 - ImageFormat.getBitsPerPixel(0),
                            (char) (42264 - ExpandableListView.getPackedPositionType(0L)), 1057722179,
                            false, decodeString((short) 0, (short) 0, (short) 0),
                            new Class[]{Object.class, Object.class}) : stepMethod)).invoke(null, stepArgs);
                    throw null;
                }
                cArr[charIndex] = (char) decoded[charIndex];
                Object[] stepArgs = new Object[2];
                stepArgs[1] = counter;
                stepArgs[0] = counter;
                Object stepMethod = MethodCache.getCached(-656021957);
                if (stepMethod == null) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    stepMethod = MethodCache.resolve(2628 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (42264 - KeyEvent.keyCodeFromString("")), 1057722179, false,
                            decodeString((short) 0, (short) 0, (short) 0), new Class[]{Object.class, Object.class});
                }
                ((Method) stepMethod).invoke(null, stepArgs);
                decodeMixB = (decodeMixA + 3) % 128;
            }
        } catch (Throwable e) {
            // Reflective calls wrap their failures; rethrow the original cause.
            Throwable cause = e.getCause();
            // A failure that has no cause, such as a ClassCastException from an unboxing, is
            // rethrown as it is.
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    // Reads key/value lines from a file; on an I/O failure a warning is logged and what was read so far is returned.
    public static ParcelableException2 loadConfig() {
        try {
            ParcelableException2 parcelableException2 = new ParcelableException2();
            try {
                Object[] objArr = new Object[1];
                // The path length is 12 plus the sign of the global action key timeout, so a
                // positive timeout gives 13 characters.
                char pathKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 58966);
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int pathLength = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 12;
                decodeChars(pathKey, pathLength, ViewConfiguration.getKeyRepeatTimeout() >> 16, objArr);
                String str = ((String) objArr[0]).intern();
                // A missing file throws FileNotFoundException, an IOException, so it reaches the
                // warning path and returns an unfilled config.
                FileReader fileReader = new FileReader(str);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Closes the reader on any failure during reading and attaches a failed close as a
                // suppressed exception, so the reading error is the one that propagates; an
                // IOException then reaches the catch below and returns what was parsed so far.
                try {
                    String string = bufferedReader.readLine();
                    while (string != null) {
                        Object[] objArr4 = new Object[1];
                        // The separator is a single decoded character (count 0 + 1), taken from
                        // table offset 13.
                        decodeChars((char) (36188 - ExpandableListView.getPackedPositionType(0L)), TextUtils.indexOf("", "", 0) + 1, Color.alpha(0) + 13, objArr4);
                        // Limit 2 splits only at the first separator, so values may contain it; a
                        // line ending right after the separator still gives two parts, with an
                        // empty value.
                        String[] split = string.split(((String) objArr4[0]).intern(), 2);
                        // Lines without a separator produce one part and are skipped.
                        if (split.length > 1) {
                            String trim = split[0].trim();
                            String trim2 = split[1].trim();
                            Object[] objArr15;
                            // Selects by hash first and then confirms with equals against the
                            // decoded key, so a different key with the same hash is not accepted;
                            // keys matching no case are ignored.
                            switch (trim.hashCode()) {
                                case -1509145992:
                                    Object[] objArr7 = new Object[1];
                                    char firstKey = (char) View.resolveSizeAndState(0, 0, 0);
                                    long firstGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    decodeChars(firstKey, (firstGroup < 0L ? -1 : firstGroup == 0L ? 0 : 1) + 15, TextUtils.indexOf("", "", 0) + 23, objArr7);
                                    if (trim.equals(((String) objArr7[0]).intern())) {
                                        loadMixA = (loadMixB + 11) % 128;
                                        parcelableException2.setLabel(trim2);
                                    }
                                    break;
                                case -1085970574:
                                    Object[] objArr16 = new Object[1];
                                    decodeChars((char) View.resolveSizeAndState(0, 0, 0), 9 - (ViewConfiguration.getEdgeSlop() >> 16), android.os.Process.getGidForName("") + 15, objArr16);
                                    if (trim.equals(((String) objArr16[0]).intern())) {
                                        loadMixB = (loadMixA + 121) % 128;
                                        parcelableException2.setLabel(trim2);
                                    }
                                    break;
                                case 1256489867:
                                    objArr15 = new Object[1];
                                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    decodeChars((char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1), 8 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Color.rgb(0, 0, 0) + 16777264, objArr15);
                                    if (trim.equals(((String) objArr15[0]).intern())) {
                                        parcelableException2.setName(trim2);
                                    }
                                    break;
                                case 2046689570:
                                    objArr15 = new Object[1];
                                    char lastKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    decodeChars(lastKey, 11 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1), 38 - KeyEvent.keyCodeFromString(""), objArr15);
                                    if (trim.equals(((String) objArr15[0]).intern())) {
                                        parcelableException2.setName(trim2);
                                    }
                                    break;
                            }
                        }
                        string = bufferedReader.readLine();
                        loadMixB = (loadMixA + 33) % 128;
                    }
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Runs inside the IOException handler, so a failing close is logged like a read
                // error.
                bufferedReader.close();
                return parcelableException2;
            } catch (IOException e) {
                Action logger = message -> AppLog.logWarning((String) message);
                StringBuilder builder = new StringBuilder();
                char prefixKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int prefixLength = KeyEvent.keyCodeFromString("") + 34;
                long uptime = SystemClock.uptimeMillis();
                int prefixOffset = 57 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                Object[] prefix = new Object[1];
                decodeChars(prefixKey, prefixLength, prefixOffset, prefix);
                logger.accept(builder.append(((String) prefix[0]).intern()).append(e.getMessage()).toString());
                return parcelableException2;
            }
        } catch(Throwable t){
            throw t;
        }
    }

    /**
     * Called from the static initializer; calling it again replaces both fields for all later
     * decodeString calls.
     */
    public static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 187;
    }

    /**
     * Reads the file during construction, so each new instance reads the file again and may throw
     * whatever loadConfig rethrows.
     */
    public ConfigLoader() {
        this.config = loadConfig();
    }

    public final ParcelableException2 getLoadedConfig() {
        int mix = loadMixA;
        ParcelableException2 loadedConfig = this.config;
        loadMixB = (mix + 113) % 128;
        return loadedConfig;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave a method that declares no
     * checked exceptions; the RuntimeException return type lets callers write throw
     * sneakyThrow(...) so the compiler treats the path as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
