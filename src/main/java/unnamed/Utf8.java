package unnamed;

import java.nio.charset.StandardCharsets;

/** UTF-8 checks and decoding of byte arrays. */
public final class Utf8 {
    public static final ByteMatcher processor = new Utf8Codec();

    public static boolean isValidUtf8(byte[] bytes) {
        return isValidUtf8(bytes, 0, bytes.length);
    }

    /** Whether bytes[from, to) is well-formed UTF-8. */
    public static boolean isValidUtf8(byte[] bytes, int from, int to) {
        return processor.compareBytes(0, bytes, from, to) == 0;
    }

    /** 0 when bytes[from, to) is complete and valid, -1 when malformed, else the state of a cut-off sequence. */
    public static int partialIsValidUtf8(int state, byte[] bytes, int from, int to) {
        return processor.compareBytes(state, bytes, from, to);
    }

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
