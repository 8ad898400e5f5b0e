package unnamed;

/**
 * The root of a parsed document: its blocks are its children.
 */
public class MarkdownDocument extends AcceptingNode {
}
