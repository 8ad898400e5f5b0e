/*
 * Navigation callback that, after requiresLogin pops the back stack, reattaches the toolbar menu
 * of the fragment now shown; a null fragment is ignored.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PopNavigationCallback implements FragmentNavigator.NavigationCallback {
    @Override
    public void onNavigationResult(@Nullable BasePermissionFragment currentFragment) {
        if(currentFragment != null) {
            currentFragment.attachToolbarMenu();
        }

    }
}
