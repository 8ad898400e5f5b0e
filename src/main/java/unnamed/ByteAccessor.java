package unnamed;

/** Random access to a sequence of bytes. */
public interface ByteAccessor {
    byte byteAt(int position);

    int size();
}
