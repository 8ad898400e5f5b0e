/*
 * Finds a FolderEntry by MIME type; close throws no checked exception.
 */
package unnamed;

public interface EntryLookup extends AutoCloseable
{
    FolderEntry lookupEntry(String mimeType);

    @Override
    void close();
}
