/*
 * Navigator callback that reattaches the toolbar menu of the fragment it receives; bindModule sets
 * it for module 0.
 */
package unnamed;

public final class ReloadFragmentCallback implements FragmentNavigator.Callback {
    @Override
    public void onFragment(BasePermissionFragment fragment) {
        if (fragment != null) {
            fragment.attachToolbarMenu();
        }
    }
}
