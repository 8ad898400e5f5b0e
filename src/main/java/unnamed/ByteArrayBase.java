package unnamed;

/** A byte array that hands out views from a start index. */
public abstract class ByteArrayBase {
    public final byte[] array;

    public ByteArrayBase(byte[] array) {
        this.array = array;
    }

    public abstract ByteView slice(byte[] array, int start);
}
