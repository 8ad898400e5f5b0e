/*
 * Returns a new array holding length bytes of the input, starting at offset.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayByteCopier implements BytesTransformer {
    @Override
    public final byte[] transform(byte[] originalBytes, int offset, int length) {
        return Arrays.copyOfRange(originalBytes, offset, offset + length);
    }
}
