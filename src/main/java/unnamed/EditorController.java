package unnamed;

/**
 * The rich text editor as its toolbar and the compose screens drive it: marks (bold, colours,
 * size) on the selection, commands (undo, focus), content in and out. Answers to queries come back
 * through the sink, once the editor page has answered.
 */
public interface EditorController {

    /** Applies mark to the selection; the toggling marks switch off when they are on. value is read by the marks that set a value (size, colours). */
    void applyMark(TextMark mark, ColorValue value);

    void removeMark(TextMark mark);

    void execCommand(EditorCommand command);

    /** Reports through sink whether mark is active at the selection (a Boolean). */
    void queryMarkActive(TextMark mark, Backend sink);

    /** Reports through sink whether command can run now (a Boolean). */
    void queryCommandAvailable(EditorCommand command, Backend sink);

    /** Inserts content in the given format at the node index (-2: at the selection). */
    void insertContent(String content, ContentFormat format, int nodeIndex);

    /** The content the editor reported last. */
    String getCachedContent();
}
