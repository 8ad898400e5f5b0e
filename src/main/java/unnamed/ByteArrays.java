package unnamed;

import java.security.MessageDigest;

/** Byte array helpers of the crypto primitives. */
public final class ByteArrays {
    /** Compares in time independent of where the arrays differ. */
    public static boolean equal(byte[] x, byte[] y) {
        return MessageDigest.isEqual(x, y);
    }

    /** The chunks one after another in one new array. */
    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] result = new byte[length];
        int position = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, position, chunk.length);
            position += chunk.length;
        }
        return result;
    }
}
