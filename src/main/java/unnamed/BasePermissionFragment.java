/*
 * Base screen that ties each fragment to its host activity: under a MainActivity it wires toolbar
 * and drawers, registers with the activity's session receiver while resumed, and shows message and
 * API-error dialogs. Module permissions come from the fragment arguments or are loaded from the
 * local module table on a background thread, then handed to onPermissionsChanged on the UI thread.
 * Runtime permission requests go through requestPermissions, which either answers the caller's
 * NamedContextTask at once or parks it in pendingCallback until the launcher result reaches
 * deliverPermissionResults. The host's permission flag is set before a permission launch, and
 * before activity-for-result calls under a MainActivity, and is cleared when the result comes
 * back. Subclasses tune behaviour by overriding the boolean hooks and empty callbacks.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.XwHttpOperation;
import de.almelor.project.android.xworks.rest.XwRestConnector;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public abstract class BasePermissionFragment extends TabletFragment implements XwRestConnector.IXwRestJsonDelegate, FragmentStateListener {

    public static final Companion COMPANION = new Companion();

    public static final int MAX_PERMISSION_ITEMS = 8;

    public static final String TAG = BasePermissionFragment.class.getSimpleName();
    /**
     * Argument key under which onCreate looks for the module permissions parcelable.
     */
    public static final String PERMISSIONS_KEY = TAG + ".permissions";

    /**
     * Content size recorded by ContentLayoutListener in portrait axes: in landscape the measured
     * height goes into widthPx and the measured width into heightPx.
     */
    public int heightPx;
    public int widthPx;

    /**
     * Message dialog.
     */
    public MessageDialog errorDialog;

    /**
     * Rest api client.
     */
    public XwRestConnector restConnector;

    public AccountCallback hostListener;

    /**
     * Current module permissions for later updates.
     */
    public XwModule.Permissions permissions;

    /**
     * Permission callback to dispatch result later.
     */
    public NamedContextTask pendingCallback;

    /**
     * Permission rationale dialog.
     */
    public ConfirmDeleteDialog progressDialog;

    /**
     * Registered during field initialisation because activity-result launchers must be registered
     * before the fragment is created; each result map goes through dispatchPermissionResults.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(),
        result -> dispatchPermissionResults(this, result)
    );

    /**
     * Main-thread handler used for the delayed review request; onDestroy removes all its pending
     * callbacks.
     */
    private final Handler reviewHandler = new Handler(Looper.getMainLooper());

    /**
     * Hook for subclasses to fill a container; empty here, so attachLeftDrawer does nothing unless
     * a subclass overrides it.
     */
    public void onSetupFragment(@NonNull FragmentManager fragmentManager, int fragmentId) {
    }

    /**
     * Replaces whatever the container holds with a new ModuleListFragment, tagged with its class
     * name.
     */
    public void showDefaultFragment(@NonNull FragmentManager fragmentManager, int fragmentId) {
        ModuleListFragment fragment = ModuleListFragment.newInstance();
        fragmentManager.beginTransaction()
            .replace(fragmentId, fragment, fragment.getClass().getName())
            .setReorderingAllowed(true)
            .commit();
    }

    /**
     * True only for Ctrl+H; plain H or Ctrl alone does not match.
     */
    public final boolean isCtrlHomeKey(int keyCode, @NonNull KeyEvent event) {
        return event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_H;
    }

    public final boolean handleKeyEvent(int keyCode, @NonNull KeyEvent event) {
        final boolean handled;

        // H and either Ctrl key each open the shortcut help on their own, without checking the
        // other modifier; any other key code calls Diagnostics.fail and reports the event as not
        // handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_H:
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                openHelpDialog();
                handled = true;
                break;

            default:
                Diagnostics.fail();
                handled = false;
        }

        return handled;
    }

    /**
     * Throws on every call; subclasses that route key-down events here must override it.
     */
    public boolean onKeyDownUnsupported(int keyCode, @NonNull KeyEvent event) {
        throw new UnsupportedOperationException();
    }

    /**
     * Subclasses return their toolbar here; only a Toolbar instance triggers the drawer setup in
     * onViewCreated and attachToolbarMenu. Those methods call this several times, so each call
     * should return the same view.
     */
    @Nullable
    public View getToolbarView() {
        return null;
    }

    /**
     * Hook run by attachToolbarMenu after the drawers are set up.
     */
    public boolean configureToolbar(@NonNull Toolbar toolbar) {
        return false;
    }

    public final void showPrivacyPolicy() {
        showFragment(LegalPageType.PRIVACY);
    }

    /**
     * Adds the legal page on top of view_container_master through the parent fragment manager, so
     * the screen beneath stays; the back-stack entry named after the class lets back pop it.
     */
    public final void showFragment(@NonNull LegalPageType pageType) {
        LegalInfoFragment fragment = LegalInfoFragment.Companion.newInstance(isTablet, pageType);
        String tag = fragment.getClass().getName();

        final FragmentManager container = getParentFragmentManager();

        container.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.view_container_master, fragment, LegalInfoFragment.class.getName())
            .addToBackStack(tag)
            .setReorderingAllowed(true)
            .commit();
    }

    /**
     * The resource flag decides; under a BaseXwActivity host tinting is also dropped when
     * isMultiPane reports true, while other hosts use the flag alone.
     */
    public final boolean shouldTintToolbar() {
        if (requireActivity() instanceof BaseXwActivity) {
            return requireActivity().getResources().getBoolean(R.bool.useModuleTintForToolbar) && !isMultiPane();
        } else {
            return requireActivity().getResources().getBoolean(R.bool.useModuleTintForToolbar);
        }
    }

    /**
     * Repeats the toolbar setup of onViewCreated with ON_FOREGROUND as reason, then lets the
     * subclass configure the toolbar and prepare its menu; this happens only under a MainActivity
     * host with a Toolbar view.
     */
    public void attachToolbarMenu() {
        if (getToolbarView() instanceof Toolbar) {
            if (requireActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) requireActivity();
                activity.setupDrawers(this, (Toolbar) getToolbarView(), UpdateReason.ON_FOREGROUND);
                configureToolbar((Toolbar) getToolbarView());

                onPrepareOptionsMenu(((Toolbar) getToolbarView()).getMenu());
            }
        }
    }

    /**
     * Clears the result callback before dismissing; the reference itself stays in errorDialog.
     */
    public final void dismissDialogs() {
        if (errorDialog != null) {
            errorDialog.setResultCallback(null);
            errorDialog.dismiss();
        }
    }

    /**
     * Any exception, including the IllegalStateException requireActivity throws when detached, is
     * printed and ignored.
     */
    public final void showKeyboard(@NonNull View view) {
        try {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard only from the focused view's window; with nothing focused it does
     * nothing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = requireActivity().getCurrentFocus();
            if (currentFocusedView != null) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are handled only under a MainActivity host: the flag set when launching is
        // cleared and the result goes to onActivityResultHandled; other hosts drop it.
        if (requireActivity() instanceof MainActivity) {
            ((BaseXwActivity) requireActivity()).setPermissionFlag(false);
            onActivityResultHandled(requestCode, resultCode, data);
        }
    }

    @CallSuper
    public void onActivityResultHandled(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The flag is set after the launch and only for MainActivity hosts, matching the reset in
        // onActivityResult.
        super.startActivityForResult(intent, requestCode);
        if (requireActivity() instanceof MainActivity) {
            ((BaseXwActivity) requireActivity()).setPermissionFlag(true);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (requireActivity() instanceof MainActivity) {
            ((BaseXwActivity) requireActivity()).setPermissionFlag(true);
        }
    }

    /** Shows the keyboard shortcuts the activity offers (onProvideKeyboardShortcuts). */
    public final void openHelpDialog() {
        requireActivity().requestShowKeyboardShortcuts();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the bundle after the superclass has written to it, so what the base classes saved
        // is dropped; entries a subclass adds after calling super survive.
        outState.clear();
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the master pane's fullscreen state from shouldDisplayContent before the drawers are
        // wired.
        updateNavigationState();

        // Drawers are wired with ON_CREATE_VIEW only when the fragment supplies a Toolbar and a
        // MainActivity hosts it.
        if (getToolbarView() instanceof Toolbar) {
            if (requireActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) requireActivity();
                activity.setupDrawers(this, (Toolbar) getToolbarView(), UpdateReason.ON_CREATE_VIEW);

                // The tint is colorPrimary, resolved against the activity's theme.
                if (shouldTintToolbar()) {
                    ((Toolbar) getToolbarView()).setBackgroundColor(
                        requireActivity().getResources().getColor(R.color.colorPrimary, requireActivity().getTheme())
                    );
                }
            }
        }

        view.setFocusable(false);
        // measure the content once it is laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new ContentLayoutListener(view, this)
        );
    }

    /**
     * Calls requireActivity, so it throws when detached; refreshNavigationState is the guarded
     * variant. Screens that hide navigation leave the master pane untouched.
     */
    public final void updateNavigationState() {
        if (requireActivity() instanceof MainActivity && !isNavigationHidden()) {
            ((MainActivity) requireActivity()).setFullscreenMaster(shouldDisplayContent());
        }
    }

    public void refreshNavigationState() {
        // Skipped while getView() returns null.
        if (getView() != null) {
            updateNavigationState();
        }
    }

    /**
     * Passed to setFullscreenMaster; false unless a subclass overrides it.
     */
    public boolean shouldDisplayContent() {
        return false;
    }

    @CallSuper
    @Override
    public void onPause() {
        // Mirror of onResume: removes the receiver entry keyed by the simple class name, before
        // super.onPause runs.
        if (requireActivity() instanceof MainActivity) {
            MainActivity activity = requireActivity() instanceof MainActivity ? (MainActivity) requireActivity() : null;
            if (activity != null) {
                BaseReceiver receiver = activity.getSessionReceiver();
                if (receiver != null) {
                    // The cast throws if something other than a FragmentStateListener was
                    // registered under the same key.
                    FragmentStateListener listener = (FragmentStateListener) receiver.find(getClass().getSimpleName());
                    // Another screen of the same class may have taken the key since.
                    if (listener == this) {
                        receiver.remove(getClass().getSimpleName());
                    }
                }
            }
        }

        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        if (requireActivity() instanceof MainActivity) {
            MainActivity activity = requireActivity() instanceof MainActivity ? (MainActivity) requireActivity() : null;
            if (activity != null) {
                BaseReceiver receiver = activity.getSessionReceiver();
                if (receiver != null) {
                    // Keyed by the simple class name; onPause removes the entry only if it still
                    // points at this instance.
                    receiver.register(this, getClass().getSimpleName());
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);

        // Fragment passes true here when the fragment becomes hidden, so dialogs are dismissed as
        // the screen goes out of sight.
        if (visible) {
            dismissDialogs();
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissDialogs();
        // Drops the pending delayed review request so it cannot run after the fragment is
        // destroyed.
        reviewHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStateChanged(long value, String text, Uri uri) {

    }

    public void onPermissionsChanged(@NonNull XwModule.Permissions permissions) {

    }

    public void onApiResult(boolean success, @Nullable XwApiError error) {

    }

    /**
     * Checked in onCreate: true makes every screen register with the activity's state observer
     * unless a subclass opts out.
     */
    public boolean isAutoLoadEnabled() {
        return true;
    }

    public boolean isLoadingEnabled() {
        return false;
    }

    public boolean isDrawerEnabled() {
        return false;
    }

    public boolean shouldShowHeader() {
        return false;
    }

    /**
     * True keeps updateNavigationState from touching the master pane.
     */
    public boolean isNavigationHidden() {
        return false;
    }

    public boolean isBackPressHandled() {
        return false;
    }

    /** Leaves this screen the way the back key does: the host activity goes back one step. */
    public void navigateBack() {
        // A detached fragment does nothing; otherwise the dispatcher runs the registered back
        // callbacks or falls back to the activity's default back handling.
        if (getActivity() != null) {
            getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /** Closes this screen (its session or content is no longer there to show). */
    public void closeScreen() {
        navigateBack();
    }

    /** Whether the left drawer stays usable when this screen puts nothing into it. */
    public boolean keepsLeftDrawerUnlocked() {
        return false;
    }

    /** Puts this screen's folder list into the left drawer; screens with a left drawer do so in onSetupFragment. */
    public void attachLeftDrawer(@NonNull FragmentManager manager, int containerId) {
        onSetupFragment(manager, containerId);
    }

    /** The right drawer holds the module list while a user is signed in. */
    public boolean providesRightDrawer() {
        return BaseApplication.getCurrentUser() != null;
    }

    /** Puts the module list into the right drawer unless it is there already. */
    public void attachRightDrawer(@NonNull FragmentManager manager, int containerId) {
        // Checks the fragment currently in the container so repeated calls don't stack new lists;
        // commitAllowingStateLoss lets this run after state is saved, but such a change can be
        // lost on restore.
        if (!(manager.findFragmentById(containerId) instanceof ModuleListFragment)) {
            manager.beginTransaction()
                .replace(containerId, ModuleListFragment.newInstance())
                .commitAllowingStateLoss();
        }
    }

    public final void dismissMessageDialog() {
        // Unlike dismissDialogs, this leaves the result callback set and skips dialogs that are
        // not showing.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /** Loads the screen's data for the current user again. */
    public void refresh() {
        XwUser user = BaseApplication.getCurrentUser();
        // Needs both a signed-in user and an attached fragment; the reload passes forceUpdate
        // false.
        if (user != null && isAdded()) {
            loadUserAsync(user, false);
        }
    }

    /** Lays the screen's view out again. */
    public void refreshLayout() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /**
     * Receives the horizontal offset computed by updateLayoutOffset; the base body ignores it.
     */
    public void setContentOffset(int contentOffsetPx) {
    }

    public final void setWidthPx(int widthPx) {
        this.widthPx = widthPx;
    }

    public final int getWidthPx() {
        return widthPx;
    }

    public final void setHeightPx(int heightPx) {
        this.heightPx = heightPx;
    }

    public final int getHeightPx() {
        return heightPx;
    }

    /**
     * Default 0; loadPermissions looks this id up as a string.
     */
    public long getModuleId() {
        return 0L;
    }

    /**
     * Binds a fresh module with id 0 to a MainActivity host; other hosts do nothing.
     */
    public final void openNewModule() {
        if (requireActivity() instanceof MainActivity) {
            XwModule module = new XwModule();
            module.setModuleId(0L);

            ((MainActivity) requireActivity()).bindModule(module, null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // From API level TIRAMISU the typed getParcelable is used, before it the untyped one.
            // Missing arguments leave permissions null, to be loaded or defaulted later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = bundle.getParcelable(PERMISSIONS_KEY, XwModule.Permissions.class);
            } else {
                permissions = bundle.getParcelable(PERMISSIONS_KEY);
            }
        }

        if (isAutoLoadEnabled()) {
            registerWithActivity();
        }
    }

    /**
     * Registers under the full class name with an ActivityStateCheck, so the activity's back
     * handling asks its requiresLogin; hosts that aren't a BaseXwActivity are skipped.
     */
    public final void registerWithActivity() {
        Activity activity = requireActivity();
        if (activity instanceof BaseXwActivity) {
            ((BaseXwActivity) activity).observeState(this, getClass().getName(), new ActivityStateCheck(activity));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses the size stored at the last layout with the new orientation. Example: measured in
        // portrait as 1080x2000 gives widthPx 1080 and heightPx 2000; after rotating to landscape
        // the width taken is 2000, and on a 2340x1080 display the offset becomes (2000 - 1080) / 2
        // = 460.
        updateLayoutOffset(getWidthPx(), getHeightPx(), newConfig.orientation);
    }

    public final void updateLayoutOffset(int widthPx, int heightPx, int orientation) {
        DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();

        // In portrait the stored width is the horizontal extent, in landscape the stored height
        // is, because ContentLayoutListener stores sizes in portrait axes.
        int dpWidth;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dpWidth = widthPx;
        } else {
            dpWidth = heightPx;
        }

        // The display's shorter side is the reference: wider content is centred by half the excess
        // and anything no wider gets 0. Example: portrait widthPx 1200 on a 1080x2340 display
        // gives (1200 - 1080) / 2 = 60.
        int compareWidth = Math.min(
            metrics.widthPixels,
            metrics.heightPixels
        );

        if (dpWidth <= compareWidth) {
            setContentOffset(0);
        } else {
            setContentOffset(
                (dpWidth - compareWidth) / 2
            );
        }
    }

    @Nullable
    public final XwUserPreferenceSet getUserPreferences() {
        if (BaseApplication.getCurrentUser() == null) {
            return null;
        }

        return BaseApplication.getCurrentUser().getPreferences();
    }

    @NonNull
    public final XwRestConnector getRestConnector() {
        // Created on first use and reused afterwards; this fragment becomes its JSON delegate, so
        // restJsonDidEndWith and restJsonDidFailWith receive its callbacks.
        if (restConnector == null) {
            restConnector = new XwRestConnector(requireActivity());
            restConnector.setJsonDelegate(this);
        }

        return restConnector;
    }

    public final void showMessage(@NonNull String message) {
        // Shows the text as the title of a message dialog without navigation.
        showProgressDialog(message, false);
    }

    public final void showMessageDialog(@NonNull String title, @NonNull String message, boolean showNavigation) {
        // Only one message dialog at a time: a showing one is dismissed and replaced.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        errorDialog = new MessageDialog(
            requireActivity(),
            title,
            message,
            requireActivity().getResources().getString(R.string.lblOk),
            null,
            showNavigation
        );
        // The dialog's result is forwarded to onApiResult, which subclasses override.
        errorDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onResult(boolean success, @Nullable XwApiError error) {
                onApiResult(success, error);
            }
        });

        errorDialog.attachTo(errorDialog, this);
        errorDialog.dismissDialog();

        errorDialog.setOwnerActivity(requireActivity());
        errorDialog.show();
    }

    public final void showProgressDialog(@NonNull String message, boolean showNavigation) {
        // Puts the text in the title slot and passes an empty body.
        showMessageDialog(message, "", showNavigation);
    }

    /**
     * Empty base handlers; subclasses that override them must call super.
     */
    @Override
    @CallSuper
    public void restJsonDidFailWith(@NonNull XwHttpOperation operation, @Nullable JSONObject body, @NonNull String errorDescription) {

    }

    @Override
    @CallSuper
    public void restJsonDidEndWith(@NonNull XwHttpOperation operation, @Nullable JSONObject response) {

    }

    public final void handleApiErrorIntent(@Nullable Intent data) {
        // Only the API_ERROR action shows a dialog; a null intent or any other action just clears
        // the host's pending error. The dialog also needs both title and message extras, otherwise
        // nothing happens.
        if (Objects.equals("API_ERROR", data != null ? data.getAction() : null)) {
            if (requireActivity() instanceof BaseXwActivity) {
                String title = data.getStringExtra("title");
                String message = data.getStringExtra("message");

                if (title != null && message != null) {
                    // show api error here
                    ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(requireActivity(), title, message, requireActivity().getResources().getString(R.string.lblOk), null);
                    // Confirming clears the pending error; cancelling does the same through
                    // closeActivityOnCancel.
                    dialog.setCallback(new ConfirmDialogListener() {
                        @Override
                        public void onResult(boolean success, @Nullable XwApiError error) {
                            if (success && requireActivity() instanceof BaseXwActivity) {
                                ((BaseXwActivity) requireActivity()).setPendingError(null);
                            }
                        }
                    });
                    dialog.setOnCancelListener(dialog1 -> closeActivityOnCancel(this, dialog1));
                    dialog.attachTo(dialog, this);
                    dialog.setOwnerActivity(requireActivity());
                    dialog.show();
                }
            }
        } else {
            if (requireActivity() instanceof BaseXwActivity) {
                ((BaseXwActivity) requireActivity()).setPendingError(null);
            }
        }
    }

    @Nullable
    public final NavigationHost getNavigationHost() {
        // Returns the activity's navigator; a missing or different host calls Diagnostics.fail and
        // yields null.
        if (getActivity() instanceof BaseXwActivity) {
            return ((BaseXwActivity) getActivity()).getFragmentNavigator();
        }

        Diagnostics.fail();
        return null;
    }

    /**
     * Reads the activity's permissionRequested field directly; false when detached or when the
     * host is not a BaseXwActivity.
     */
    public final boolean isActivityStateFlagSet() {
        if (getActivity() instanceof BaseXwActivity) {
            return ((BaseXwActivity) getActivity()).permissionRequested;
        }

        return false;
    }

    public final boolean allPermissionsGranted(@NonNull String... permissions) {
        Set<String> deniedPermissions = new HashSet<>();
        for (String permission : permissions) {
            try {
                // Any result other than 0, which is PERMISSION_GRANTED, counts as denied; a check
                // that throws is printed and left out of the denied set, so it counts as granted.
                // An empty argument list returns true.
                int result = ContextCompat.checkSelfPermission(requireActivity(), permission);
                if (result != 0) {
                    deniedPermissions.add(permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deniedPermissions.isEmpty();
    }

    public final void requestPermissions(
        NamedContextTask callback, int simpleStringResId, @NonNull String... permissions
    ) {
        // With no permissions the callback is never run.
        if (permissions.length == 0) {
            return;
        }

        boolean denied = false;
        Set<String> deniedPermissions = new LinkedHashSet<>();
        Set<String> grantedPermissions = new LinkedHashSet<>();

        for (String permission : permissions) {
            // From Android Q the storage permissions count as granted without a check, so they are
            // never requested. Example on API 30 with CAMERA denied: (CAMERA,
            // READ_EXTERNAL_STORAGE) gives granted [READ_EXTERNAL_STORAGE] and denied [CAMERA].
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (Objects.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)
                || Objects.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                grantedPermissions.add(permission);
                continue;
            }

            // A permission whose check throws lands in neither set.
            try {
                if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                    denied = true;
                } else if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing denied: the callback runs at once with a copy of all requested permissions and
        // null as the denied list.
        if (!denied) {
            // all permissions already granted
            callback.run(callback.getName(), Arrays.copyOf(permissions, permissions.length), null);
            return;
        }

        // LinkedHashSet keeps argument order, so the rationale decision rests only on the first
        // denied permission.
        String firstDenied = deniedPermissions.iterator().next();
        if (shouldShowRequestPermissionRationale(firstDenied)) {
            // While an earlier rationale dialog is still showing, the request is dropped without
            // running the callback.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            ProgressDialog rationaleDialog = new ProgressDialog(
                requireActivity(),
                requireActivity().getResources().getString(R.string.lblHint),
                requireActivity().getResources().getString(simpleStringResId)
            );
            // Its onCancel sets the flag and opens the privacy policy; on that path the caller's
            // callback is neither run nor stored.
            rationaleDialog.setCallback(new ProgressDialog.Callback() {
                @Override
                public void onCancel() {
                    ((BaseXwActivity) requireActivity()).setPermissionFlag(true);

                    showPrivacyPolicy();
                }

                @Override
                public void onResult(boolean success, @Nullable XwApiError error) {
                    // By now progressDialog holds this rationale dialog, assigned right after
                    // show, so it is dismissed before the denied permissions are launched; the
                    // caller's callback waits in pendingCallback for deliverPermissionResults.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    ((BaseXwActivity) requireActivity()).setPermissionFlag(true);

                    pendingCallback = callback;
                    permissionLauncher.launch(deniedPermissions.toArray(new String[0]));
                }
            });
            // Cancelling the dialog answers the caller at once with the split from the checks
            // above and clears pendingCallback.
            rationaleDialog.setOnCancelListener(dialog -> {
                callback.run(callback.getName(), grantedPermissions.toArray(new String[0]), deniedPermissions.toArray(new String[0]));
                pendingCallback = null;
            });

            rationaleDialog.attachTo(rationaleDialog, this);

            rationaleDialog.setOwnerActivity(requireActivity());
            rationaleDialog.show();
            // Stored after show, so a request arriving while it is up is dropped by the check
            // above.
            progressDialog = rationaleDialog;
        } else {
            ((BaseXwActivity) requireActivity()).setPermissionFlag(true);

            // No rationale needed: the flag is set and the callback parked before launching; if
            // the launch throws, the caller gets the current split straight away.
            pendingCallback = callback;
            try {
                permissionLauncher.launch(deniedPermissions.toArray(new String[0]));
            } catch (Exception e) {
                callback.run(callback.getName(), grantedPermissions.toArray(new String[0]), deniedPermissions.toArray(new String[0]));
                pendingCallback = null;
            }


        }
    }

    public final ActivityResultLauncher<String[]> getPermissionLauncher() {
        return permissionLauncher;
    }

    public final void updatePermissions() {
        // The weak reference keeps the worker thread from holding the view; the user id is read on
        // the calling thread before the thread starts.
        final WeakReference<View> weakRef = new WeakReference<>(getView());
        final long oldUserId = BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
        new Thread(() -> {
            // Loads from the database only when no permissions are known yet and the user id read
            // earlier is above 0.
            if (permissions == null && oldUserId > 0) {
                permissions = loadPermissions(oldUserId, getModuleId());
            }

            View view = weakRef.get();
            // Local copy so the posted lambda uses the value read here even if the field changes
            // later; nothing is posted if the view is gone or permissions are still null.
            XwModule.Permissions permissions = BasePermissionFragment.this.permissions;
            if (permissions != null && view != null) {
                view.post(
                    () -> onPermissionsChanged(permissions)
                );
            }
        }).start();
    }

    /**
     * Static entry used by ContentLayoutListener after the first layout.
     */
    public static final void reloadPermissionsNow(BasePermissionFragment fragment) {
        fragment.updatePermissions();
    }

    /**
     * Always reloads from the database on a new thread, replacing any permissions already held.
     */
    public void loadUserAsync(@NonNull XwUser user, boolean forceUpdate) {
        new Thread(() -> {
            updatePermissions(user);
        }).start();
    }

    /**
     * Runs on the worker thread; isAdded and getView are read there, and only the
     * onPermissionsChanged call is posted to the view.
     */
    private void updatePermissions(@NonNull XwUser user) {
        permissions = loadPermissions(user.getId(), getModuleId());
        if (isAdded()) {
            View view = getView();
            if (view != null) {
                view.post(() -> onPermissionsChanged(permissions));
            }
        }
    }

    /**
     * Looks the module id up as a string for the given user; an unknown module grants everything
     * through allowAll.
     */
    public final XwModule.Permissions loadPermissions(long userId, long moduleId) {
        ModuleTable table = new ModuleTable();
        XwModule module = table.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(moduleId), userId);
        return module == null ? XwModule.Permissions.allowAll() : module.getPermissions();
    }

    @NonNull
    public XwModule.Permissions getPermissions() {
        // Never returns null: it falls back to allowAll and keeps that value, so a later
        // updatePermissions that finds the field set skips the database.
        if (permissions == null) {
            permissions = XwModule.Permissions.allowAll();
        }

        return permissions;
    }

    /**
     * Returns the activity's isDarkMode; the cast throws ClassCastException for hosts that aren't
     * a BaseXwActivity.
     */
    public final boolean isMultiPane() {
        return ((BaseXwActivity) requireActivity()).isDarkMode();
    }

    public static void dispatchPermissionResults(
        @NonNull BasePermissionFragment fragment,
        @NonNull Map<String, Boolean> permissions
    ) {
        // Sorts the launcher's map: true goes to granted, false or null to denied, except storage
        // permissions on Q and later, which count as granted. The map holds only the permissions
        // launched, so those granted before the request are absent from both arrays.
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                granted.add(entry.getKey());
                continue;
            }
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                && (Objects.equals(entry.getKey(), Manifest.permission.READ_EXTERNAL_STORAGE)
                || Objects.equals(entry.getKey(), Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                granted.add(entry.getKey());
                continue;
            }
            denied.add(entry.getKey());
        }

        fragment.deliverPermissionResults(granted.toArray(new String[0]), denied.toArray(new String[0]));
    }

    public static void closeActivityOnCancel(
        @NonNull BasePermissionFragment fragment,
        @NonNull DialogInterface dialog
    ) {
        // Clears the host's pending error, as the dialog's success path does.
        if (fragment.requireActivity() instanceof BaseXwActivity) {
            ((BaseXwActivity) fragment.requireActivity()).setPendingError(null);
        }
    }

    public static void requestInAppReview(
        @NonNull BasePermissionFragment fragment,
        @NonNull ConnectivityChecker connectivityChecker
    ) {
        // Asks Play for review info; only when that task succeeds is the review flow launched, and
        // its outcome goes to connectivityChecker.report. Exceptions from getResult or the launch
        // are printed and swallowed.
        ReviewManager manager = ReviewManagerFactory.create(fragment.requireActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                try {
                    ReviewInfo info = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(fragment.requireActivity(), info);
                    flow.addOnCompleteListener(result -> {
                        connectivityChecker.report(fragment.requireActivity(), result.isSuccessful());
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void scheduleReviewRequest(@NonNull ConnectivityChecker connectivityChecker) {
        // Runs the review request 10000 ms, that is 10 seconds, later on the main thread;
        // onDestroy cancels it if the fragment is destroyed first.
        reviewHandler.postDelayed(
            () -> requestInAppReview(this, connectivityChecker),
            10000L
        );
    }

    public final void deliverPermissionResults(@NonNull String[] granted, @NonNull String[] denied) {
        ((BaseXwActivity) requireActivity()).setPermissionFlag(false);

        // The flag is cleared even when no callback waits. The callback runs once with the sorted
        // arrays and is then cleared, so a later result cannot run it again.
        if (pendingCallback == null) {
            return;
        }

        pendingCallback.run(pendingCallback.getName(), granted, denied);
        pendingCallback = null;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
