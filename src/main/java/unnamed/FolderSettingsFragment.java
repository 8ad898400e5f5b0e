package unnamed;

/**
 * A folder screen that can change a folder's category when the rename dialog asks for it.
 */
public interface FolderSettingsFragment {
    void updateCategory(int category, String folderId);
}
