/*
 * Wraps a string value through Identifier and caches the process's elapsed CPU time, rereading
 * android.os.Process.getElapsedCpuTime only when the counter is a multiple of 9646542.
 */
package app.tango.util;

public final class ProtocolError extends Identifier {
    public static int cpuTime;
    public static int cpuTime2;

    public ProtocolError(String value) {
        super(value);
    }

    public static int cpuTime() {
        int count = cpuTime;
        int remainder = count % 9646542;
        cpuTime = count + 1;
        if (remainder != 0) {
            return cpuTime2;
        }
        return cpuTime2 = (int) android.os.Process.getElapsedCpuTime();
    }
}
