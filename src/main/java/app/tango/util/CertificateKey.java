/*
 * Pairs a Chain key with a certificate array and gives the pair value equality and a hash. equals
 * and hashCode each pack their operands into an Object array and pass it to dispatch. dispatch
 * evaluates a polynomial over its integer arguments and runs hashCodeImpl when the polynomial
 * equals 1, otherwise equalsImpl. Both implementations read and rewrite the static counters stateA
 * and stateB, which all instances share. getPid stands apart: it returns the process id, reading
 * it from the OS only occasionally.
 */
package app.tango.util;

import java.security.cert.Certificate;
import java.util.Arrays;

public final class CertificateKey {
    public static int stateA = 0;
    public static int stateB = 1;
    /**
     * cachedPid holds the last value read from android.os.Process.myPid(), and callCount counts
     * getPid calls to decide when to refresh it.
     */
    public static int cachedPid;
    public static int callCount;
    public final Chain key;
    public final Certificate[] certs;

    public CertificateKey(Chain key, Certificate[] certs) {
        this.key = key;
        this.certs = certs;
    }

    /**
     * The first call sees callCount 0 and reads the real pid. Calls 1 through 9170726 return the
     * cached value, and call 9170727 reads the pid again.
     */
    public static int getPid() {
        int count = callCount;
        callCount++;
        if (count % 9170727 == 0) {
            int pid = android.os.Process.myPid();
            cachedPid = pid;
            return pid;
        }
        return cachedPid;
    }

    @Override
    public final boolean equals(Object that) {
        Object[] args = {this, that};
        int first = DebugKey.currentThreadId();
        int second = DebugKey.currentThreadId();
        int third = DebugKey.currentThreadId();
        // The three thread-id reads are taken before the call and the fourth while the arguments
        // are evaluated. The result is cast to Boolean, so these keys must route the array to
        // equalsImpl.
        return (Boolean) dispatch(DebugKey.currentThreadId(), args, third, first, 628355270, second, -628355270);
    }

    public static Object equalsImpl(Object[] args) {
        boolean no = false;
        CertificateKey self = (CertificateKey) args[0];
        Object other = args[1];
        int current = CertificateKey.stateA;
        // The bit expression reduces to current + 87, so stateA 0 gives next 87, and stateB
        // becomes 87.
        int next = ((current | 0x58) << 1) - (current ^ 0x58) - 1;
        int low = next % 128;
        stateB = low;
        same: {
            if (next % 2 == 0) {
                int trap = 45 / 0;
                if (self != other) {
                    break same;
                }
            } else if (self != other) {
                break same;
            }
            // These steps compute low + 23 in bitwise form, so low 87 sets stateA to 110.
            int both = low & 0x17;
            int diff = ~both & (low | 0x17);
            int carry = -(-(both << 1));
            CertificateKey.stateA = (((diff | carry) << 1) - (carry ^ diff)) % 128;
            return true;
        }
        // A null argument, or one of another class, falls through to the final return false, which
        // first updates stateA from stateB.
        if (other != null) {
            // This reduces to current + 33.
            stateB = ((current ^ 0x21) + ((current & 0x21) << 1)) % 128;
            if (self.getClass() == other.getClass()) {
                CertificateKey certificateKey = (CertificateKey) other;
                if (!self.key.equals(certificateKey.key)) {
                    int latest = CertificateKey.stateA;
                    int sum = (latest ^ 0x23) + ((latest & 0x23) << 1);
                    stateB = sum % 128;
                    boolean result = sum % 2 == 0 ? true : no;
                    stateB = ((latest & 0xc) + (latest | 0xc) - 1) % 128;
                    return result;
                }
                // Arrays.equals compares the arrays element by element with Certificate.equals and
                // treats two null arrays as equal.
                boolean equals = Arrays.equals(self.certs, certificateKey.certs);
                int latest = CertificateKey.stateA;
                int both = latest & 3;
                int merged = latest ^ 3 | both;
                // These steps reduce to latest + 3, so stateA 10 gives stateB 13.
                int sum = (both & merged) + (merged | both);
                stateB = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return equals;
            }
        }
        // For example, stateB 60 gives (60 + 75) % 128 = 7.
        CertificateKey.stateA = (stateB + 75) % 128;
        return Boolean.FALSE;
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int first = DebugKey.currentThreadId();
        int second = DebugKey.currentThreadId();
        int third = DebugKey.currentThreadId();
        // The result is cast to Integer and unboxed, so these keys must route the array to
        // hashCodeImpl.
        return ((Integer) dispatch(DebugKey.currentThreadId(), args, third, first, 366488359, second, -366488358)).intValue();
    }

    public static Object hashCodeImpl(Object[] args) {
        CertificateKey self = (CertificateKey) args[0];
        int current = CertificateKey.stateB;
        int both = current & 0x77;
        int merged = -(-(current ^ 0x77 | both));
        // This reduces to (stateB + 119) % 128.
        CertificateKey.stateA = ((both & merged) + (merged | both)) % 128;
        // The bit steps that follow add keyHash and hashCode. A key hash of 2 and a certificate
        // hash of 5 give 2 * 31 + 5 = 67, so the hash covers the same two fields that equalsImpl
        // compares.
        int keyHash = self.key.hashCode() * 31;
        int hashCode = Arrays.hashCode(self.certs);
        int common = keyHash & hashCode;
        int union = -(-(hashCode ^ keyHash | common));
        int result = ((common | union) << 1) - (union ^ common);
        int latest = CertificateKey.stateA;
        // This reduces to latest + 43.
        int next = ((latest | 0x2b) << 1) - (latest ^ 0x2b);
        CertificateKey.stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Opaque arithmetic over the keys selects which implementation runs.
    public static Object dispatch(int a, Object[] args, int b, int c, int d, int e, int f) {
        // Only whether the final polynomial equals 1 matters; every other value selects
        // equalsImpl.
        int low = ~(d | c) | f;
        int mid = ~(~c | d) | f;
        int high = ~f | d;
        int sum = f + d + e + 440753341 * b + -634449194 * a;
        int square = sum * sum;
        int mix = f * 892202253 + 1676176333 + d * 892200102 + low * -717 + mid * -717 + high * 717 + e * 892200819
                + b * -770690073 + a * 448958498 + square * 1390542848;
        if (-907101825 * f + 1075183616 + -1421434046 * d + low * -1603099839 + -1603099839 * mid + 1603099839 * high
                + 181665792 * e + 780402688 * b + -180879360 * a + 353763328 * square + mix * mix * -1042677760 != 1) {
            return equalsImpl(args);
        }
        return hashCodeImpl(args);
    }
}
