package unnamed;

import java.io.IOException;

/** Reads the fields of a message one at a time. */
public interface Reader {
    /** Number of the current field, or Integer.MAX_VALUE at the end of the input. */
    int getFieldNumber() throws IOException;

    /** Tag of the current field. */
    int getTag();

    /** Skips the current field; false when it ends a group. */
    boolean skipField() throws IOException;

    int readUInt32() throws IOException;

    long readInt64() throws IOException;

    int readFixed32() throws IOException;

    long readFixed64() throws IOException;

    AbstractByteString readBytes() throws IOException;
}
