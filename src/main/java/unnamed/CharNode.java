package unnamed;

public class CharNode extends TreeNode {
    public char character;

    @Override
    public void accept(NodeVisitor visitor) {
        // Double dispatch: the visitor's overload for CharNode handles this node.
        visitor.visit(this);
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }
}
