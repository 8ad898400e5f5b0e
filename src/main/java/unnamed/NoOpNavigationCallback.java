/*
 * Navigation callback that ignores the result; onLoginFailed passes it when clearing the back
 * stack.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NoOpNavigationCallback implements FragmentNavigator.NavigationCallback {
    @Override
    public void onNavigationResult(@Nullable BasePermissionFragment currentFragment) {
    }

}
