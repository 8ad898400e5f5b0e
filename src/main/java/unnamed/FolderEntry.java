package unnamed;

/**
 * Entry found by EntryLookup.lookupEntry for a MIME type.
 */
public interface FolderEntry {
}
