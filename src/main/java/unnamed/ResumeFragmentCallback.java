/*
 * Navigator callback used on back navigation to reattach the reached fragment's toolbar menu.
 */
package unnamed;

public final class ResumeFragmentCallback implements FragmentNavigator.Callback {
  @Override
  public void onFragment(BasePermissionFragment fragment) {
    if (fragment != null) {
      fragment.attachToolbarMenu();
    }
  }
}
