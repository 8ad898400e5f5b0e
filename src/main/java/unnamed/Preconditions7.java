package unnamed;

public final class Preconditions7 {
    public static void throwIllegalArgument(int i, Object obj, int i2) {
        // i is only the builder's initial capacity; the message is obj followed by i2.
        String message = new StringBuilder(i).append(obj).append(i2).toString();

        throw new IllegalArgumentException(message);
    }
}
