package unnamed;

/**
 * Turns request bodies into the bytes that are sent.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    public static byte[] toByteArray(StringContent content) {
        return content.getBytes();
    }
}
