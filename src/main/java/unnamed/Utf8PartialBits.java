package unnamed;

/**
 * State of a UTF-8 sequence cut off at the end of the input: its lead and the bytes seen so far,
 * packed into an int, or -1 when what was seen is already malformed.
 */
public final class Utf8PartialBits {
    public static final int MALFORMED = -1;

    public static int stateOf(int byte1) {
        return byte1 > (byte) 0xF4 ? MALFORMED : byte1;
    }

    public static int stateOf(int byte1, byte byte2) {
        return (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF) ? MALFORMED : byte1 ^ (byte2 << 8);
    }

    public static int stateOf(int byte1, byte byte2, byte byte3) {
        return (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF || byte3 > (byte) 0xBF)
                ? MALFORMED : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
}
