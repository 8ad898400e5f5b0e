package unnamed;

/** An ordered list: the number its first item starts at and the delimiter after it ('.' or ')'). */
public class OrderedListNode extends TreeNode {
    private int startNumber;
    private char delimiter;

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public int getStartNumber() {
        return this.startNumber;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public char getDelimiter() {
        return this.delimiter;
    }

    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }
}
