package unnamed;

/**
 * Parses one list item: lines indented at least to the item's content column belong to it. A blank
 * line inside the item makes the list around it loose.
 */
public class ListItemProcessor extends LineProcessor {
    public final BlankLineNode block = new BlankLineNode();
    public final int contentIndent;
    public boolean hadBlankLine;

    public ListItemProcessor(int contentIndent) {
        this.contentIndent = contentIndent;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public boolean canContain(Printer child) {
        if (hadBlankLine) {
            Printer parent = block.getParent();
            if (parent instanceof TreeNode) {
                ((TreeNode) parent).setTight(false);
            }
        }
        return true;
    }

    @Override
    public Printer getBlock() {
        return block;
    }

    @Override
    public StepResult tryContinue(Cursor2 cursor) {
        if (cursor.isBlank()) {
            if (block.getFirstChild() == null) {
                // A blank line right after an empty item ends it.
                return StepResult.none();
            }
            Printer active = cursor.getActiveParser().getBlock();
            hadBlankLine = active instanceof NodeVisitable || active instanceof BlankLineNode;
            return StepResult.atIndex(cursor.getNextNonSpaceIndex());
        }
        if (cursor.getIndent() >= contentIndent) {
            return StepResult.atColumn(cursor.getColumn() + contentIndent);
        }
        return StepResult.none();
    }
}
