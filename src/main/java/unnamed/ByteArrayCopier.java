/*
 * Copies a slice of a byte array into a new array of exactly that length.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ByteArrayCopier implements BytesTransformer {
    public ByteArrayCopier() {
    }

    /**
     * An offset or length outside source makes the allocation or arraycopy throw; length 0 returns
     * an empty array.
     */
    @Override
    public final byte[] transform(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }

    public ByteArrayCopier(DefaultConstructorMarker marker) {
        this();
    }
}
