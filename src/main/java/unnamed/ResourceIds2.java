/*
 * Holds two int resource identifiers, assigned in the static initializer.
 */
package unnamed;

public abstract class ResourceIds2 {
    public static final int report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    static {
        report_drawn = 2131362615;
        view_tree_on_back_pressed_dispatcher_owner = 2131362790;
    }
}
