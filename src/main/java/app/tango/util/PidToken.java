/*
 * Identifier built from a token string; seed returns the process id, rereading it on the first
 * call and every 9709657th call.
 */
package app.tango.util;

public final class PidToken extends Identifier {
    public static int pidCount;
    public static int pid;

    public PidToken(String token) {
        super(token);
    }

    public static int seed() {
        int count = pidCount;
        pidCount++;
        if (count % 9709657 == 0) {
            int p = android.os.Process.myPid();
            pid = p;
            return p;
        }
        return pid;
    }
}
