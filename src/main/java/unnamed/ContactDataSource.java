/*
 * Declares key-based access to contact data: listing values, storing a long per key, several kinds
 * of removal, and refresh.
 */
package unnamed;

import java.util.List;

public interface ContactDataSource
{
    List listValues(String key);
    
    void putValue(String key, long value);
    
    void deleteValue(String key);

    void markDeleted(String key);
    
    void removeByKey(String key);
    
    void clearKey(String key);
    
    void refresh(String key);
}
