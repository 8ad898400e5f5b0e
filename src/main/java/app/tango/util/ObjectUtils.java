/*
 * Returns the process id, cached across calls, and checks an object for null before returning it
 * unchanged.
 */
package app.tango.util;

import android.os.Process;

public final class ObjectUtils {
    public static int controlState;
    public static int controlNext = 1;
    public static int callCount;
    public static int cachedPid;

    /**
     * Calls Process.myPid() only when callCount is a multiple of 7391920, including the first
     * call, and otherwise returns cachedPid.
     */
    public static int processId() {
        int count = callCount;
        int remainder = count % 7391920;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedPid;
        }
        cachedPid = Process.myPid();
        return cachedPid;
    }

    public static Object requireNonNull(Object obj) {
        int next = controlNext;
        int common = next & 0x31;
        controlState = (((next | 0x31) & ~common) - ~-(-(common << 1)) - 1) % 128;
        // Called only for its effect: a null obj throws NullPointerException here.
        obj.getClass();
        int state = controlState;
        int mixed = ((state ^ 0xd | state & 0xd) << 1) - (~state & 0xd | state & ~0xd);
        controlNext = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return obj;
    }
}
