package app.tango.util;

public final class HexEncoder {
    public static int state;
    public static int cursor = 1;

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    public static int seed = 55 % 128;

    public static String toHex(byte[] bytes) {
        int current = state;
        int common = current & 0x77;
        int differing = (current | 0x77) & ~common;
        int carry = -(-(common << 1));
        int sum = (differing ^ carry) + ((differing & carry) << 1);
        int next = sum % 128;
        cursor = next;
        int parity = sum % 2;
        int index = 0;
        int length;
        char[] chars;
        int position;
        if (parity == 0) {
            length = bytes.length;
            chars = new char[length << 1];
            position = 1;
        } else {
            length = bytes.length;
            chars = new char[length << 1];
            position = 0;
        }
        int doubled = (next ^ 0x3b | next & 0x3b) << 1;
        int negated = -(~next & 0x3b | next & ~0x3b);
        state = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;

        while (index < length) {
            int loopState = state;
            cursor = (-2 - ~(((loopState | 0x60) << 1) - (loopState ^ 0x60))) % 128;
            int lowPosition = position + 1;
            char[] digits = HEX_DIGITS;
            byte value = bytes[index];
            chars[position] = digits[(value & 0xf0) >>> 4];
            position = (lowPosition & 1) + (lowPosition | 1);
            chars[lowPosition] = digits[value & 0xf];
            index = ((index & 1) << 1) + (index & ~1 | ~index & 1);
            int loopCommon = loopState & 0x25;
            int loopDiffering = (loopState | 0x25) & ~loopCommon;
            int loopCarry = -(-(loopCommon << 1));
            cursor = (((loopDiffering | loopCarry) << 1) - (loopDiffering ^ loopCarry)) % 128;
        }

        String result = new String(chars);
        int finalState = state;
        int finalCommon = finalState & 0x2f;
        int finalDoubled = (finalState ^ 0x2f | finalCommon) << 1;
        int finalNegated = -((finalState | 0x2f) & ~finalCommon);
        int finalSum = ((finalDoubled | finalNegated) << 1) - (finalNegated ^ finalDoubled);
        cursor = finalSum % 128;
        if (finalSum % 2 == 0) {
            throw null;
        }
        return result;
    }

}
