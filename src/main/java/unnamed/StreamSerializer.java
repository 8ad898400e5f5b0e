package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes one object through streams. Unreadable input surfaces as
 * SerializationException.
 */
public interface StreamSerializer {
    Object createEmpty();
    Object readFrom(InputStream inputStream, ValueHolder4 event) throws SerializationException;
    Object writeTo(Object obj, OutputStream outputStream, ValueHolder4 event);
}
