package unnamed;

public abstract class DateBuckets {
    // Mode 0 accepts "today", "week" and "older", mode 1 only "week" and "older", mode 2 only "older".
    public static int bucketIndex(Object bucket, int mode) {
        // mode must be 0 to 3. Mode 3 passes this check but yields -2, and a null bucket yields -1 in
        // any mode.
        Preconditions.checkIndex(mode, 4);
        if (bucket == null) {
            return -1;
        }
        if (!(mode == 0 || mode == 1 || mode == 2)) {
            return -2;
        }
        if (mode == 0 && bucket.equals("today")) {
            return 0;
        }
        if (mode != 2 && bucket.equals("week")) {
            return 1;
        }
        return bucket.equals("older") ? 2 : -2;
    }
}
