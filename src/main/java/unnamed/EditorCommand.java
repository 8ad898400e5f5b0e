package unnamed;

/** Commands of the rich text editor. */
public enum EditorCommand {
    UNDO,
    REDO,
    FOCUS_START,
    FOCUS_END,
    CLEAR_FORMAT,
    FONT_SIZE,
    FOREGROUND_COLOR,
    BACKGROUND_COLOR
}
