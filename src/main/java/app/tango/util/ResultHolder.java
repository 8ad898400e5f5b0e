/*
 * Holds a result list, an error and a ValueFlag callback. dispatch picks which one to return from
 * its key polynomial: 1 yields the callback, 2 the error, and any other value the items. getItems,
 * getError and the inline callback path each update the shared counters stateD and stateE. getUid
 * caches the process uid, rereading it on call 0 and every 6979619th call.
 */
package app.tango.util;

import java.util.List;

public final class ResultHolder {
    public static int stateD;
    public static int stateE = 1;

    public static int uid;
    public static int countF;
    public final List items;
    public final ParcelableException2 error;
    public final ValueFlag callback;

    public ResultHolder(List items, ParcelableException2 error, ValueFlag callback) {
        this.items = items;
        this.error = error;
        this.callback = callback;
    }

    public static Object getItems(Object[] args) {
        ResultHolder holder = (ResultHolder) args[0];
        int current = ResultHolder.stateE;
        // This reduces to stateE + 123, so stateE 1 gives 124.
        int next = ((current | 0x7b) << 1) - ~-(~current & 0x7b | current & ~0x7b) - 1;
        stateD = next % 128;
        int parity = next % 2;
        List list = holder.items;
        if (parity != 0) {
            throw null;
        }
        return list;
    }

    // Opaque arithmetic over the keys selects which field is returned.
    public static Object dispatch(int a, int b, int c, int d, Object[] args, int e, int f) {
        int notF = ~f;
        int notE = ~e;
        int low = ~(notF | notE) | a;
        int either = notE | a;
        int mid = ~(~a | f) | ~either;
        int high = ~(e | (notF | a)) | ~(either | f);
        int sum = a + f + d + 528639218 * c + -532493036 * b;
        int square = sum * sum;
        int mix = a * -1573143961 + 2078511484 + f * -1573143961 + low * 1872 + mid * -936 + high * 936
                + d * -1573143025 + c * 123045422 + b * -1548035028 + square * 1845559296;
        int target = a * 873666089 - 1460666368 + 873666089 * f + -875965520 * low + 437982760 * mid + -437982760 * high
                + 435683328 * d + 1819279360 * c + -1621098496 * b + 586088448 * square + mix * mix * 1848705024;
        if (target != 1) {
            if (target != 2) {
                return getItems(args);
            }
            return getError(args);
        }
        ResultHolder holder = (ResultHolder) args[0];
        int current = ResultHolder.stateE;
        // This computes current + 85, and stateE then becomes that value plus 75, each taken
        // modulo 128.
        int next = (((current | 0x56) << 1) - (current ^ 0x56) - 1) % 128;
        stateD = next;
        ValueFlag valueFlag = holder.callback;
        ResultHolder.stateE = (((next | 0x4b) << 1) - (next ^ 0x4b)) % 128;
        return valueFlag;
    }

    public static int getUid() {
        // On the first call countF is 0, which forces a read. After that the cached uid is
        // returned until the count reaches a multiple of 6979619.
        int count = countF++;
        if (count % 6979619 == 0) {
            uid = android.os.Process.myUid();
            return uid;
        }
        return uid;
    }

    public static Object getError(Object[] args) {
        ResultHolder holder = (ResultHolder) args[0];
        int current = ResultHolder.stateD;
        int doubled = (current ^ 0x35 | current & 0x35) << 1;
        int negated = -(current & ~0x35 | ~current & 0x35);
        // doubled plus negated equals stateD + 53, so stateD 0 gives 53.
        int next = (doubled & negated) + (doubled | negated);
        stateE = next % 128;
        int parity = next % 2;
        ParcelableException2 parcelableException = holder.error;
        if (parity == 0) {
            throw null;
        }
        int doubledAgain = (current ^ 0x3f | current & 0x3f) << 1;
        int negatedAgain = -(~current & 0x3f | current & ~0x3f);
        // The same pattern with 0x3f yields stateD + 63.
        stateE = ((doubledAgain & negatedAgain) + (negatedAgain | doubledAgain)) % 128;
        return parcelableException;
    }
}
