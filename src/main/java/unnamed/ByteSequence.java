package unnamed;

/**
 * A sequence of bytes read by index: byteAt(index) is the byte at index, size() the length.
 */
public interface ByteSequence {
    byte byteAt(int index);

    int size();
}
