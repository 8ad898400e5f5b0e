/*
 * Reads from the slice of buffer that starts at offset and is length bytes long. pos advances
 * through the slice and limit marks its end. currentLimit caps how many bytes may be read in
 * total, counted from startPos.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Reads a message from a byte array, up to the current limit. */
public final class ArrayInputStream extends CodedInputStream {
    public final byte[] buffer;
    public final boolean immutable;
    public int limit;
    public int pos;
    public final int startPos;
    public int lastTag;
    /**
     * Starts at Integer.MAX_VALUE, so until a limit is pushed, only limit bounds reading.
     */
    public int currentLimit = Integer.MAX_VALUE;

    public ArrayInputStream(byte[] buffer, int offset, int length, boolean immutable, DefaultConstructorMarker marker) {
        super(marker);
        this.buffer = buffer;
        this.limit = offset + length;
        this.pos = offset;
        this.startPos = offset;
        this.immutable = immutable;
    }

    @Override
    public int getLastTag() {
        return lastTag;
    }

    public int getTotalBytesRead() {
        return pos - startPos;
    }

    /** Limits reading to byteLimit more bytes; returns the old limit. */
    @Override
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        // The limit becomes an absolute count of bytes read: after 10 bytes, pushLimit(5) sets
        // currentLimit to 15.
        byteLimit += getTotalBytesRead();
        int oldLimit = currentLimit;
        // A nested limit may not reach past the one that encloses it.
        if (byteLimit > oldLimit) {
            throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        currentLimit = byteLimit;
        return oldLimit;
    }
}
