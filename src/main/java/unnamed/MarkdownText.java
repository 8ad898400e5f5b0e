package unnamed;

/**
 * Plain text inside a block of a parsed document.
 */
public class MarkdownText extends VisitableNode {
    public String literal;

    public MarkdownText(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }
}
