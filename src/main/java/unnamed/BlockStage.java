package unnamed;

/**
 * Starts one kind of block of a document (the Markdown parser's block parser factory): the block it
 * makes from a block's text, or null when the text is not of its kind.
 */
public interface BlockStage {
    BaseItem tryStart(String block);
}
