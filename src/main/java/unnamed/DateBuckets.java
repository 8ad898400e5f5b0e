package unnamed;

public abstract class DateBuckets {
    // Mode 0 accepts "today", "week" and "older", mode 1 only "week" and "older", mode 2 only "older".
    public static int bucketIndex(Object obj, int i) {
        // i must be 0 to 3. Mode 3 passes this check but yields -2, and a null obj yields -1 in
        // any mode.
        Preconditions.checkIndex(i, 4);
        if (obj == null) {
            return -1;
        }
        if (!(i == 0 || i == 1 || i == 2)) {
            return -2;
        }
        if (i == 0 && obj.equals("today")) {
            return 0;
        }
        if (i != 2 && obj.equals("week")) {
            return 1;
        }
        return obj.equals("older") ? 2 : -2;
    }
}
