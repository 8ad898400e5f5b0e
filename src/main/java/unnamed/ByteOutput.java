package unnamed;

/** Receives the bytes a byte string writes out. */
public abstract class ByteOutput {
    public abstract void write(byte[] bytes, int offset, int length);
}
