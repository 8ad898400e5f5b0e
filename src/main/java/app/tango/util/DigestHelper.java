/*
 * Hashes a set of strings with a MessageDigest from a DigestProvider, feeding each element's bytes
 * in the Set's iteration order. nextMillis caches the elapsed-realtime clock so repeated reads are
 * cheap. The stateA and stateB fields are rewritten modulo 128 on each call.
 */
package app.tango.util;

import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

public abstract class DigestHelper {
    public static int stateA;
    public static int stateB = 1;
    public static int callCount;
    public static int cachedUptime;

    /**
     * Each element is cast to String and encoded with Encodings.charset, so a non-String element
     * fails with ClassCastException. Bytes are fed without separators, so the digest covers only
     * the concatenation in iteration order.
     */
    public static byte[] digestAll(DigestProvider provider, Set data) {
        int step = stateA + 83;
        stateB = step % 128;
        if (step % 2 == 0) {
            provider.createDigest();
            data.iterator();
            throw null;
        }
        MessageDigest digest = provider.createDigest();
        Iterator iterator = data.iterator();
        int current = stateB;
        stateA = ((current ^ 0x79) + ((current & 0x79) << 1)) % 128;
        while (iterator.hasNext()) {
            int shifted = stateB + 76;
            int mixed = ~shifted + (shifted << 1);
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                digest.update(((String) iterator.next()).getBytes(Encodings.charset));
                throw null;
            }
            digest.update(((String) iterator.next()).getBytes(Encodings.charset));
        }
        byte[] result = digest.digest();
        int last = stateB;
        int masked = last & 0x7d;
        int combined = -(-(last ^ 0x7d | masked));
        stateA = (((masked | combined) << 1) - (combined ^ masked)) % 128;
        return result;
    }

    /**
     * Truncates SystemClock.elapsedRealtime to int. It rereads the clock only when callCount is a
     * multiple of 8375543 and otherwise returns the stored value.
     */
    public static int nextMillis() {
        int count = callCount;
        int remainder = count % 8375543;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedUptime;
        }
        return cachedUptime = (int) SystemClock.elapsedRealtime();
    }
}
