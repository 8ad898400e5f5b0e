/*
 * Reads a whole InputStream into a String with the charset in Encodings.charset, and keeps a
 * cached SystemClock uptime refreshed by a call counter. readAll copies through a 4096-char buffer
 * until the reader reports end of stream.
 */
package app.tango.util;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class Streams {
    // Control-flow counters; the even/odd checks on them keep every method on its live path.
    public static int flowState;
    public static int flowSeed = 1;
    public static int callCount;
    public static int cachedUptime;

    // Refreshes the cached uptime once every 9201062 calls.
    public static int uptimeMillisCached() {
        int snapshot = callCount;
        if (snapshot % 9201062 == 0) {
            // The long uptime is cast to int, so values above Integer.MAX_VALUE milliseconds wrap.
            cachedUptime = (int) SystemClock.uptimeMillis();
        }
        callCount = snapshot + 1;
        return cachedUptime;
    }

    public static String readAll(InputStream input) throws IOException {
        Writer writer = new StringWriter();
        Reader reader = new InputStreamReader(input, Encodings.charset);
        char[] buffer = new char[4096];
        int seed = flowSeed;
        // The and/or sum equals seed + 97.
        flowState = ((seed & 0x61) + (seed | 0x61)) % 128;
        while (true) {
            int n = reader.read(buffer);
            // read returns -1 only at end of stream, which ends the copy loop.
            if (n == -1) {
                break;
            }
            int flow = flowSeed + 1;
            flowState = flow % 128;
            if (flow % 2 != 0) {
                writer.write(buffer, 1, n);
            } else {
                writer.write(buffer, 0, n);
            }
            // -2 - ~x equals x - 1, so this stores (flowState + 7) % 128.
            flowSeed = (-2 - ~(flowState + 8)) % 128;
        }
        String readAll = writer.toString();
        flowState = (flowSeed + 89) % 128;
        return readAll;
    }
}
