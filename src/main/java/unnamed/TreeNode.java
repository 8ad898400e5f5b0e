package unnamed;

/**
 * A list block (bullet or ordered). A list is tight until a blank line between its items makes it
 * loose.
 */
public abstract class TreeNode extends BaseItem {
    private boolean tight;

    public boolean isTight() {
        return this.tight;
    }

    public void setTight(boolean tight) {
        this.tight = tight;
    }
}
