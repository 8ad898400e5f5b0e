/*
 * Base for protocol-buffer style input readers, with recursion and size limits, plus a factory and
 * ZigZag decoding helpers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CodedInputStream {
    public int recursionLimit = 100;
    public int sizeLimit = Integer.MAX_VALUE;
    public boolean strictMode = false;

    public abstract int getLastTag();

    public abstract int pushLimit(int byteLimit) throws InvalidProtocolBufferException;

    public static CodedInputStream newInstance(byte[] buf, int off, int len, boolean bufferIsImmutable) {
        CodedInputStream aiis = new ArrayInputStream(buf, off, len, false, null);
        try {
            // The new stream gets len as its limit at once; an InvalidProtocolBufferException
            // there surfaces as an unchecked IllegalArgumentException.
            aiis.pushLimit(len);
            return aiis;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static long decodeZigZag64(long n) {
        // Shifts off the low bit and flips all bits when it was set: 3 gives 1 ^ -1 = -2, and 4
        // gives 2.
        return (n >>> 1) ^ (-(1 & n));
    }

    public static int decodeZigZag32(int n) {
        return (n >>> 1) ^ (-(n & 1));
    }

    public CodedInputStream() {
    }

    public CodedInputStream(DefaultConstructorMarker synthetic) {
        this();
    }
}
