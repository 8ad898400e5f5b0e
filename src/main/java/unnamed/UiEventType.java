package unnamed;

/**
 * What changed on the files or folders that a cloud list event carries.
 */
public enum UiEventType {
    FILE_FAVORITE,
    FILE_OFFLINE,
    FILE_RENAME,
    FOLDER_FAVORITE,
    FOLDER_OFFLINE,
    FOLDER_CATEGORIZE
}
