package unnamed;

import java.io.IOException;

/** What the runtime does with the messages of one type: create, merge, compare, size, write, parse. */
public interface Schema {
    Object newInstance();

    boolean equals(Object message, Object other);

    int hashCode(Object message);

    void mergeFrom(Object message, Object other);

    void mergeFromStream(Object message, Reader reader, ExtensionRegistry extensionRegistry) throws IOException;

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(Object message);

    void writeTo(Object message, FieldWriter writer);
}
