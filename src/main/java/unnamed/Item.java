/*
 * A BaseItem with a mutable title that dispatches itself to the visitor's visit overload for Item.
 */
package unnamed;

public class Item extends BaseItem {
    public String title;

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
