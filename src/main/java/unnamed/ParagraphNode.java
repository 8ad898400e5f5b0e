package unnamed;

/**
 * A paragraph of a parsed document: its text nodes are its children.
 */
public class ParagraphNode extends VisitableElement {
}
