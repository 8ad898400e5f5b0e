package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.jalrinex.komfortcloud.R;

/**
 * The screens of an activity: the master container (and on tablets the detail container) and the
 * fragments on the back stack. After every back stack change, and when it is set, the callback
 * hears which fragment is on top.
 */
public class FragmentNavigator implements NavigationHost, FragmentManager.OnBackStackChangedListener {

    /** How a fragment goes into its container. */
    public enum Operation {
        FRAGMENT_ADD, FRAGMENT_REPLACE
    }

    /** Hears the fragment on top after a navigation. */
    public interface Callback {
        void onFragment(BasePermissionFragment fragment);
    }

    /** Hears the fragment on top once a back step or clearing of the back stack is done. */
    public interface NavigationCallback {
        void onNavigationResult(BasePermissionFragment currentFragment);
    }

    public final boolean isTablet;
    private final FragmentActivity activity;
    private final int masterId;
    private final Integer detailId;
    private Callback callback;

    public FragmentNavigator(FragmentActivity activity, int masterId, Integer detailId, boolean isTablet) {
        this.activity = activity;
        this.masterId = masterId;
        this.detailId = detailId;
        this.isTablet = isTablet;
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    private FragmentManager manager() {
        return activity.getSupportFragmentManager();
    }

    private static BasePermissionFragment asScreen(Fragment fragment) {
        return fragment instanceof BasePermissionFragment ? (BasePermissionFragment) fragment : null;
    }

    /** The screen in the master container. */
    public BasePermissionFragment getTopFragment() {
        return asScreen(manager().findFragmentById(masterId));
    }

    /** The screen in the detail container (tablets), or null. */
    public BasePermissionFragment getDetailFragment() {
        return detailId != null ? asScreen(manager().findFragmentById(detailId)) : null;
    }

    /** The screen laid over the master screen in the detail container, or null. */
    public BasePermissionFragment getDialogFragment() {
        return getDetailFragment();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getCurrentFragment() {
        return (T) manager().findFragmentById(masterId);
    }

    @Override
    public <T extends Fragment> T currentFragment() {
        return getCurrentFragment();
    }

    /** The folder list in the left drawer. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFolderFragment() {
        return (T) manager().findFragmentById(R.id.left_drawer_layout_container);
    }

    public <T extends Fragment> T getFolderListFragment() {
        return getFolderFragment();
    }

    public BasePermissionFragment findFragment(String tag) {
        return asScreen(manager().findFragmentByTag(tag));
    }

    public boolean isBackStackEmpty() {
        return manager().getBackStackEntryCount() == 0;
    }

    /** The first screen is the only one on the back stack. */
    public boolean isAtRoot() {
        return manager().getBackStackEntryCount() <= 1;
    }

    /** Sets the callback and tells it at once which screen is on top. */
    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.onFragment(getTopFragment());
        }
    }

    @Override
    public void onBackStackChanged() {
        if (callback != null) {
            callback.onFragment(getTopFragment());
        }
    }

    public void showFragment(Fragment fragment, FragmentManager manager, int containerId, int transition, Operation operation) {
        String name = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(transition);
        if (operation == Operation.FRAGMENT_REPLACE) {
            transaction.replace(containerId, fragment, name);
        } else {
            transaction.add(containerId, fragment, name);
        }
        transaction.addToBackStack(name);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void addFragment(Fragment fragment, FragmentManager manager, int containerId, int transition, Operation operation) {
        showFragment(fragment, manager, containerId, transition, operation);
    }

    /** Goes back one screen, then tells the callback which screen is on top. */
    public void navigateBack(Callback callback) {
        manager().popBackStackImmediate();
        if (callback != null) {
            callback.onFragment(getTopFragment());
        }
    }

    /** Pops the back stack (flags as FragmentManager.popBackStack), then reports the top screen. */
    public void popBackStack(NavigationCallback callback, int flags) {
        FragmentManager manager = manager();
        if (manager.getBackStackEntryCount() > 0) {
            if (flags == 0) {
                manager.popBackStackImmediate();
            } else {
                manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getId(), flags);
            }
        }
        if (callback != null) {
            callback.onNavigationResult(getTopFragment());
        }
    }

    /** popBackStack on the navigator; mask and marker are unused. */
    public static void popBackStack(FragmentNavigator navigator, NavigationCallback callback, int flags, int mask, Object marker) {
        navigator.popBackStack(callback, flags);
    }

    /** Empties the back stack, then reports the screen left on top. */
    public void clearBackStack(NavigationCallback callback) {
        popBackStack(callback, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Shows, after delay ms and while the view is attached, whom the app is signed in as. */
    public void showUserHint(View view, XwUser user, long delay) {
        if (view == null || user == null) {
            return;
        }
        view.postDelayed(() -> {
            if (view.isAttachedToWindow()) {
                Snackbar.make(view, activity.getString(R.string.lblSignedInAsF, user.getDisplayName()), Snackbar.LENGTH_SHORT).show();
            }
        }, delay);
    }
}
