package unnamed;

import java.util.List;

/** A list of strings that may keep elements in their raw (byte) form until read. */
public interface ProtobufList extends List {
    /** The element as stored: String, byte string or byte[]. */
    Object getRaw(int index);

    /** The stored elements, unmodifiable. */
    List asUnmodifiableList();

    /** A read-only view of this list. */
    ProtobufList asReadOnly();
}
