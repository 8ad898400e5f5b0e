package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.List;
import java.util.Map;

/**
 * Records are keyed by an int id. createFromMap and insertAsync return a Task rather than
 * nothing.
 */
public interface RecordStore {
    void delete(int id);

    void setName(int id, String name);

    void replaceAll(List values);

    Task createFromMap(Map values);

    void insert(int id, String propertyId, String sliceId, int chunkIndex);

    Task insertAsync(int id, String propertyId, String sliceId, int chunkIndex);

    void clear();
}
