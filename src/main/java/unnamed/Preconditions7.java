package unnamed;

public final class Preconditions7 {
    public static void throwIllegalArgument(int capacity, Object text, int value) {
        // capacity is only the builder's initial capacity; the message is text followed by value.
        String message = new StringBuilder(capacity).append(text).append(value).toString();

        throw new IllegalArgumentException(message);
    }
}
