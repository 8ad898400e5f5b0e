package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

/**
 * Base of the screens that follow the signed-in user: the module dashboard, the module grid and
 * the module list in the right drawer. The host activity is their callback when it implements
 * AccountCallback. Each time the activity hands the fragments a user (loadUserAsync) and when the
 * view is created while a user is signed in, onUserChanged runs on the main thread.
 */
public abstract class BaseFragment extends BasePermissionFragment {

    /** The tablet flag in the arguments, read by TabletFragment.onCreate. */
    public static final String ARG_IS_TABLET = TabletFragment.IS_TABLET_KEY;
    /** The flag newInstance factories put into the arguments: the same tablet flag. */
    public static final String ARG_FLAG = ARG_IS_TABLET;

    /** The host activity when it implements AccountCallback, else null. Set in onAttach. */
    @Nullable
    public AccountCallback fragmentCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentCallback = context instanceof AccountCallback ? (AccountCallback) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XwUser user = BaseApplication.getCurrentUser();
        if (user != null) {
            onUserChanged(user, false);
        }
    }

    @Override
    public void loadUserAsync(@NonNull XwUser user, boolean forceUpdate) {
        super.loadUserAsync(user, forceUpdate);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onUserChanged(user, forceUpdate);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> onUserChanged(user, forceUpdate));
        }
    }

    /** The signed-in user is set or has changed; forceRefresh asks for fresh data. */
    public void onUserChanged(@NonNull XwUser user, boolean forceRefresh) {
    }

    /** Loads the current user's data again. */
    public void reloadCurrentUser() {
        dismissMessageDialog();
    }

    /** A reload asked for by the user (the refresh key or a retry). */
    public void onReloadRequested() {
        dismissMessageDialog();
    }

    public boolean isReloadable() {
        return false;
    }

    /** True for a root screen, which the back key does not leave. */
    public boolean isTopLevel() {
        return false;
    }

    public boolean canGoBack() {
        return !isTopLevel();
    }

    public boolean hasToolbar() {
        return getToolbar() != null;
    }

    public boolean showsToolbar() {
        return hasToolbar();
    }

    @Nullable
    public Toolbar getToolbar() {
        View toolbar = getToolbarView();
        return toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
    }

    /** The number of columns the screen lays its content out in has changed. */
    public void onLayoutChanged(int columns) {
    }

    /** An entry the screen may show (a device, a picture) was updated. */
    public void onEntryUpdated(long id, String deviceName, Uri imageUri) {
    }

    /** The fragment was put into a container of the given manager. */
    public void onFragmentAttached(@NonNull FragmentManager fragmentManager, int index) {
    }

    /** A key the screen may handle; true when it did. */
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    /** The hosting activity, available from onAttach on. */
    @NonNull
    public final Context requireHostContext() {
        return requireActivityContext();
    }
}
