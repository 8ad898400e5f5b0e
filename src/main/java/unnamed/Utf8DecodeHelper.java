package unnamed;

/** Decoding of one UTF-8 sequence into chars, by the length its lead byte gives. */
public final class Utf8DecodeHelper {
    public static boolean isAscii(byte b) {
        return b >= 0;
    }

    /** Lead byte of a two-byte sequence (or a stray continuation byte, rejected when decoded). */
    public static boolean isTwoByte(byte b) {
        return b < (byte) 0xE0;
    }

    public static boolean isThreeByte(byte b) {
        return b < (byte) 0xF0;
    }

    public static void putAscii(byte b, char[] result, int position) {
        result[position] = (char) b;
    }

    public static void putTwoByte(byte byte1, byte byte2, char[] result, int position) throws InvalidProtocolBufferException {
        // 0xC0 and 0xC1 would be overlong forms.
        if (byte1 < (byte) 0xC2 || isNotTrailing(byte2)) {
            throw InvalidProtocolBufferException.invalidUtf8();
        }
        result[position] = (char) (((byte1 & 0x1F) << 6) | trailingValue(byte2));
    }

    public static void putThreeByte(byte byte1, byte byte2, byte byte3, char[] result, int position) throws InvalidProtocolBufferException {
        if (isNotTrailing(byte2)
                || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                || isNotTrailing(byte3)) {
            throw InvalidProtocolBufferException.invalidUtf8();
        }
        result[position] = (char) (((byte1 & 0x0F) << 12) | (trailingValue(byte2) << 6) | trailingValue(byte3));
    }

    /** Writes the surrogate pair of the code point at position and position + 1. */
    public static void putFourByte(byte byte1, byte byte2, byte byte3, byte byte4, char[] result, int position) throws InvalidProtocolBufferException {
        if (isNotTrailing(byte2)
                || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                || isNotTrailing(byte3)
                || isNotTrailing(byte4)) {
            throw InvalidProtocolBufferException.invalidUtf8();
        }
        int codePoint = ((byte1 & 0x07) << 18) | (trailingValue(byte2) << 12) | (trailingValue(byte3) << 6) | trailingValue(byte4);
        result[position] = Character.highSurrogate(codePoint);
        result[position + 1] = Character.lowSurrogate(codePoint);
    }

    private static boolean isNotTrailing(byte b) {
        return b > (byte) 0xBF;
    }

    private static int trailingValue(byte b) {
        return b & 0x3F;
    }
}
