/*
 * Holds one integer resource id constant named view_tree_lifecycle_owner.
 */
package unnamed;

public abstract class ViewTreeIds {
   public static final int view_tree_lifecycle_owner = 2131362788;
}
