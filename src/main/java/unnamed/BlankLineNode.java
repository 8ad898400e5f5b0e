package unnamed;

/** One item of a list block; its children are the item's blocks. */
public class BlankLineNode extends BaseItem {
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
