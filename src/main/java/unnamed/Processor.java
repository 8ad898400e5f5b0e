package unnamed;

/**
 * Parses the inline content of a block (the Markdown parser's inline parser): the nodes it finds in
 * text are appended to the block.
 */
public interface Processor {
    void parse(String text, Printer block);
}
