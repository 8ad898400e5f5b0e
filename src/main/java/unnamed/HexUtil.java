package unnamed;

/** Hex encoding of byte arrays. */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Lowercase hex, two digits per byte. */
    public static String encode(byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            result.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return result.toString();
    }
}
