package unnamed;

/** Marks the rich text editor puts on text: six that toggle and three that carry a value. */
public enum TextMark {
    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKETHROUGH,
    SUBSCRIPT,
    SUPERSCRIPT,
    TEXT_SIZE,
    TEXT_HIGHLIGHT,
    TEXT_COLOR
}
