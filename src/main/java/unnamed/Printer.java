package unnamed;

/**
 * A node of a parsed document tree: linked to its parent, its siblings and its children in order.
 */
public abstract class Printer {
    private Printer parent;
    private Printer firstChild;
    private Printer lastChild;
    private Printer prev;
    private Printer next;

    public Printer getParent() {
        return this.parent;
    }

    public Printer getFirstChild() {
        return this.firstChild;
    }

    public Printer getLastChild() {
        return this.lastChild;
    }

    public Printer getPrevious() {
        return this.prev;
    }

    public Printer getNext() {
        return this.next;
    }

    /** Adds child as the last child, taking it out of where it was. */
    public void appendChild(Printer child) {
        child.unlink();
        child.parent = this;
        if (this.lastChild != null) {
            this.lastChild.next = child;
            child.prev = this.lastChild;
            this.lastChild = child;
        } else {
            this.firstChild = child;
            this.lastChild = child;
        }
    }

    /** Adds child as the first child, taking it out of where it was. */
    public void prependChild(Printer child) {
        child.unlink();
        child.parent = this;
        if (this.firstChild != null) {
            this.firstChild.prev = child;
            child.next = this.firstChild;
            this.firstChild = child;
        } else {
            this.firstChild = child;
            this.lastChild = child;
        }
    }

    /** Takes this node out of its parent and siblings. */
    public void unlink() {
        if (this.prev != null) {
            this.prev.next = this.next;
        } else if (this.parent != null) {
            this.parent.firstChild = this.next;
        }
        if (this.next != null) {
            this.next.prev = this.prev;
        } else if (this.parent != null) {
            this.parent.lastChild = this.prev;
        }
        this.parent = null;
        this.next = null;
        this.prev = null;
    }

    /** Puts sibling right after this node. */
    public void insertAfter(Printer sibling) {
        sibling.unlink();
        sibling.next = this.next;
        if (sibling.next != null) {
            sibling.next.prev = sibling;
        }
        sibling.prev = this;
        this.next = sibling;
        sibling.parent = this.parent;
        if (sibling.next == null && sibling.parent != null) {
            sibling.parent.lastChild = sibling;
        }
    }

    /** Puts sibling right before this node. */
    public void insertBefore(Printer sibling) {
        sibling.unlink();
        sibling.prev = this.prev;
        if (sibling.prev != null) {
            sibling.prev.next = sibling;
        }
        sibling.next = this;
        this.prev = sibling;
        sibling.parent = this.parent;
        if (sibling.prev == null && sibling.parent != null) {
            sibling.parent.firstChild = sibling;
        }
    }

    /** Hands this node to the visitor's overload for its type. */
    public abstract void accept(NodeVisitor visitor);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{}";
    }
}
