package unnamed;

/** Read access to a run of bytes. */
public interface ByteView {
    byte get(int index);

    int length();
}
