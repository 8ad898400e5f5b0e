package unnamed;

import java.util.List;

/** A list of strings whose elements may also be held as bytes. */
public interface RawStringList extends List<String> {
    void addBytes(AbstractByteString bytes);

    /** The element as stored. */
    Object getItem(int index);

    /** The stored elements. */
    List getSubList();

    RawStringList asReadOnly();
}
