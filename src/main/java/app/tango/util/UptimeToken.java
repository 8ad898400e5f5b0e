/*
 * Identifier built from a token string; nextUptime returns the process start uptime in
 * milliseconds, rereading it on call 0 and every 8216992th call.
 */
package app.tango.util;

public final class UptimeToken extends Identifier {
    public static int uptimeCount;
    public static int uptime;

    public UptimeToken(String token) {
        super(token);
    }

    public static int nextUptime() {
        int count = uptimeCount;
        uptimeCount++;
        if (count % 8216992 == 0) {
            int uptime = (int) android.os.Process.getStartUptimeMillis();
            UptimeToken.uptime = uptime;
            return uptime;
        }
        return uptime;
    }
}
