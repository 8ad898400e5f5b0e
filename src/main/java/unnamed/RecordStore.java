package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Records are keyed by an int id. createFromMap and insertAsync return a ChunkFuture rather than
 * nothing.
 */
public interface RecordStore {
    void delete(int id);

    void setName(int id, String str);

    void replaceAll(List values);

    ChunkFuture createFromMap(Map values);

    void insert(int id, String propertyId, String str, int i);

    ChunkFuture insertAsync(int id, String propertyId, String str, int i);

    void clear();
}
