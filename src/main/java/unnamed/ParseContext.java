package unnamed;

/** What a block start sees of the open blocks: the deepest block parser that matched the line, and the open paragraph's text. */
public interface ParseContext {
    BlockProcessor getMatchedBlockParser();

    /** The lines of the paragraph that is open, or null when none is. */
    CharSequence getParagraphContent();
}
