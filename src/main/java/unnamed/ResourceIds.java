/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int view_tree_saved_state_registry_owner = 2131362791;
}
