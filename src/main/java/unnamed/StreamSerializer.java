package unnamed;

import androidx.datastore.core.CorruptionException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes one object through streams. Unreadable input surfaces as
 * CorruptionException.
 */
public interface StreamSerializer {
    Object createEmpty();
    Object readFrom(InputStream inputStream, ValueHolder4 event) throws CorruptionException;
    Object writeTo(Object value, OutputStream outputStream, ValueHolder4 event);
}
