/*
 * Hosts the app's main screen: a master pane, a detail pane used on tablets, and optional left and
 * right drawers, into which fragment screens are added by module id. Deep links (handleUri), Ctrl
 * shortcuts (onKeyUp), account events and shared-file imports all build or look up an XwModule and
 * route it through bindModule. onUserChanged reacts to account changes in a fixed order: it checks
 * the server host, informs the account controller, notifies fragments, and then opens either a
 * preferred module or one deferred by resolveUserSwitch through pendingModule and
 * pendingModuleArgs. Receivers are registered in onResume and released in onPause, and the session
 * and transfer receivers are kept in AtomicReferences between those calls. The navigator, account
 * controller and uploader are created lazily on first use.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwTeamRoom;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.intent.model.XwFileIntent;
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent;
import de.almelor.project.android.xworks.intent.model.XwImportMessageAttachmentIntent;
import de.almelor.project.android.xworks.intent.model.XwImportTextIntent;
import de.almelor.project.android.xworks.intent.model.XwIntent;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class MainActivity extends BaseXwActivity implements AccountCallback, ViewCallback, NavigationCallbacks, FileIntentImportCallback {
	/**
	 * Static switch read by both showDefaultScreen and bindModule. True selects
	 * ModuleDashboardFragment as the root screen and false selects ModuleGridFragment. Both places
	 * must agree, because bindModule finds the existing root by that class name as its tag.
	 */
	public static boolean useLegacyScreens;
	public static final Companion Companion = new Companion();
	public static final int fragmentLimit = 8;
	/**
	 * Null until setupDrawers runs with a toolbar. hasLeftDrawer, updateLeftDrawer and
	 * requiresLogin treat null as having no drawer, and every use re-reads the field because
	 * setupDrawers may replace it.
	 */
	public DrawerHelper leftDrawerHelper;
	public DrawerHelper rightDrawerHelper;
	/**
	 * Set in onCreate, and again whenever the application's current user differs from the user
	 * passed to onUserChanged. While it is true, onUserChanged notifies fragments with flag true,
	 * reattaches the toolbar menu and may open the preferred module, then clears it.
	 */
	public boolean accountChanged;
	/**
	 * Module held back by resolveUserSwitch until its user becomes current. onUserChanged binds it
	 * with pendingModuleArgs and clears both fields. While it is set, the user's preferred start
	 * module is not opened.
	 */
	public XwModule pendingModule;
	public XwModuleArgs pendingModuleArgs;
	/**
	 * Created on the first getNavigator call, because createNavigator reads the isTablet resource
	 * and so needs the activity's resources to be available.
	 */
	public final Lazy navigatorLazy = LazyKt.lazy(() -> createNavigator(this));
	/**
	 * The controller is attached to this activity once, when getAccountController is first called.
	 */
	public final Lazy accountControllerLazy = LazyKt.lazy(() -> createAccountController(this));
	/**
	 * These two hold the SessionReceiver and CloudTransferReceiver registered in onResume. onPause
	 * takes each one out with getAndSet(null), so a receiver is unregistered at most once even if
	 * pause runs twice.
	 */
	public final Lazy sessionRefLazy = LazyKt.lazy(MainActivity::createSessionRef);
	public final Lazy fragmentRefLazy = LazyKt.lazy(MainActivity::createFragmentRef);
	public final Lazy uploaderLazy = LazyKt.lazy(() -> createUploader(this));
	public final DocumentScanner2 documentScanner = new DocumentScanner2(this);
	public final CameraLauncher barcodeCameraLauncher = new CameraLauncher(this);
	public final GetContentAction getContentAction = new GetContentAction(this);
	public final CloudPicker cloudPicker = new CloudPicker(this);
	public final CameraLauncher cameraLauncher = new CameraLauncher(this);
	public final VideoCaptureAction videoCaptureAction = new VideoCaptureAction(this);
	/**
	 * Passed to BiometricAuthHelper in onResume. A successful authentication removes the overlay.
	 * An error after logout closes the activity, and any other error leaves the overlay in place.
	 */
	public final AuthResultListener resultCallback = new AuthResultListener() {
		@Override
		public void onAuthenticated(boolean newAccount, Object result, Intent intent) {
			MainActivity.this.hideOverlay();
		}

		@Override
		public void onAuthenticationError(boolean afterLogout, String token) {
			if (afterLogout) {
				MainActivity.this.finish();
			}
		}
	};
	/**
	 * Registered in onResume and unregistered in onPause. It shows the overlay when the system
	 * closes dialogs because the recent-apps view opened.
	 */
	public final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
		public final String reasonKey = "reason";
		public final String recentAppsKey = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intrinsics.areEqual("android.intent.action.CLOSE_SYSTEM_DIALOGS", intent.getAction())) {
				String reason = intent.getStringExtra(reasonKey);
				// Only the recent-apps reason counts, and only while isActive is set or the app is
				// built as one particular flavor; any other reason is ignored.
				if (Intrinsics.areEqual(recentAppsKey, reason) && (MainActivity.this.isActive || BaseApplication.isFlavor("vodafone"))) {
					MainActivity.this.showOverlay();
				}
			}
		}
	};
	/**
	 * Given to the SessionReceiver created in each onResume. It passes state changes to whichever
	 * fragment is on top when the event arrives, and drops them when no fragment is shown.
	 */
	public final FragmentStateListener sessionCallback = new FragmentStateListener() {
		@Override
		public void onStateChanged(long moduleId, String userId, Uri data) {
			FragmentStateListener listener = MainActivity.this.getNavigator().getTopFragment();
			if (listener != null) {
				listener.onStateChanged(moduleId, userId, data);
			}
		}
	};
	/**
	 * Forwards transfer events to the top fragment if it implements TransferListener, otherwise
	 * drops them. Uploads are the exception and fall back to a toast.
	 */
	public final TransferListener fragmentCallback = new TransferListener() {
		@Override
		public void onDownloadStatus(String cid, int path, boolean deleted) {
			// The top fragment is looked up for every event, so events follow navigation without
			// the receiver being registered again.
			BasePermissionFragment fragment = MainActivity.this.getNavigator().getTopFragment();
			TransferListener page;
			if (fragment instanceof TransferListener) {
				page = (TransferListener) fragment;
			} else {
				page = null;
			}
			if (page != null) {
				page.onDownloadStatus(cid, path, false);
			}
		}

		@Override
		public void onMediaScanned() {
			BasePermissionFragment fragment = MainActivity.this.getNavigator().getTopFragment();
			TransferListener page;
			if (fragment instanceof TransferListener) {
				page = (TransferListener) fragment;
			} else {
				page = null;
			}
			if (page != null) {
				page.onMediaScanned();
			}
		}

		@Override
		public void onUploadStatus(String path, String grade, boolean deleted) {
			BasePermissionFragment fragment = MainActivity.this.getNavigator().getTopFragment();
			TransferListener page;
			if (fragment instanceof TransferListener) {
				page = (TransferListener) fragment;
			} else {
				page = null;
			}
			if (page != null) {
				page.onUploadStatus(path, grade, false);
			}
		}

		@Override
		public void onDownloadResult(String status, int error, boolean deleted) {
			BasePermissionFragment fragment = MainActivity.this.getNavigator().getTopFragment();
			TransferListener page;
			if (fragment instanceof TransferListener) {
				page = (TransferListener) fragment;
			} else {
				page = null;
			}
			if (page != null) {
				page.onDownloadResult(status, error, false);
			}
		}

		@Override
		public void onUploadResult(String path, String action, String actionParameters, String message, boolean deleted) {
			BasePermissionFragment fragment = MainActivity.this.getNavigator().getTopFragment();
			if (fragment instanceof TransferListener) {
				((TransferListener) fragment).onUploadResult(path, action, actionParameters, message, false);
				return;
			}
			// Fallback when the top fragment does not listen: a short toast fills the
			// lblUploadedTo format with the action if present, otherwise the path. For example,
			// action null and path "a.pdf" gives the format filled with "a.pdf".
			Resources resources = MainActivity.this.getResources();
			String s = resources.getString(de.jalrinex.komfortcloud.R.string.lblUploadedTo);
			Toast.makeText(MainActivity.this, String.format(s, Arrays.copyOf(new Object[] {
				action != null ? action : path
			}, 1)), Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Blocks the calling thread until the future finishes. Every exception, including
	 * interruption, cancellation and a failure inside the task, is only printed, so the waiting
	 * thread started by scheduleTask never ends with an exception.
	 */
	public static void awaitFuture(Future future) {
		try {
			future.get();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static CloudActions createUploader(MainActivity activity) {
		return new CloudActions(activity);
	}

	/**
	 * The navigator manages both the master and detail containers. The isTablet boolean resource
	 * is chosen by the device configuration and decides whether the screen methods add a second
	 * fragment to the detail pane.
	 */
	public static FragmentNavigator createNavigator(MainActivity activity) {
		boolean isTablet = activity.getResources().getBoolean(de.jalrinex.komfortcloud.R.bool.isTablet);
		return new FragmentNavigator(activity, de.jalrinex.komfortcloud.R.id.view_container_master,
				de.jalrinex.komfortcloud.R.id.view_container_detail, isTablet);
	}

	public static AtomicReference createSessionRef() {
		return new AtomicReference<>(null);
	}

	public static AtomicReference createFragmentRef() {
		return new AtomicReference<>(null);
	}

	/**
	 * attach runs right after construction, so every caller of getAccountController gets a
	 * controller already bound to this activity.
	 */
	public static AccountController createAccountController(MainActivity activity) {
		AccountController controller = new AccountController(activity);
		controller.attach(activity);
		return controller;
	}

	/**
	 * Refresh action given to the right DrawerHelper in setupDrawers. It reloads whatever fragment
	 * the given container holds, but only if that fragment is a BasePermissionFragment; otherwise
	 * nothing happens.
	 */
	public static Unit refreshFragmentOnRightDrawer(MainActivity activity, int containerId) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
		if (fragment != null && fragment instanceof BasePermissionFragment) {
			((BasePermissionFragment) fragment).refresh();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Second action given to the right DrawerHelper; it does nothing and returns Unit as the
	 * Kotlin function type requires.
	 */
	public static Unit rightDrawerNoOp() {
		return Unit.INSTANCE;
	}

	/**
	 * Same refresh as the right-drawer variant, applied to the fragment in the left drawer
	 * container.
	 */
	public static Unit refreshFragmentOnLeftDrawer(MainActivity activity, int containerId) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
		if (fragment != null && fragment instanceof BasePermissionFragment) {
			((BasePermissionFragment) fragment).refresh();
		}
		return Unit.INSTANCE;
	}

	// Opens the login screen for the given accounts; the result arrives with request code 241.
	public static void startLogin(MainActivity activity, List list, LoginScenario mode, String message) {
		Intent intent = new Intent(activity, activity.getLoginActivityClass());
		intent.setPackage(BaseApplication.getAppPackageName());
		// A null or empty list is sent as a null extra. A non-empty list is copied into an
		// ArrayList because putParcelableArrayListExtra accepts only that type.
		intent.putParcelableArrayListExtra(".account_list",
				list != null && !list.isEmpty() ? new ArrayList((Collection) list) : null);
		AuthActivity.ExtraKeys companion = AuthActivity.Companion;
		intent.putExtra(companion.getReasonKey(), mode);
		// A null message is sent as an empty string, so the login screen always receives a string.
		intent.putExtra(companion.getMessageKey(), message == null ? "" : message);
		activity.startActivityForResult(intent, 241);
	}

	public static Unit leftDrawerNoOp() {
		return Unit.INSTANCE;
	}

	/**
	 * Click handler for the snackbar action in showUndoSnackbar. The clicked view is ignored, and
	 * the runnable is posted to the handler's looper rather than run inline.
	 */
	public static void postRunnable(Handler handler, Runnable runnable, View it1) {
		handler.post(runnable);
	}

	/**
	 * Called from restoreSession when it starts without saved state. It dismisses the splash and
	 * then, only if the build flags enable a loading screen and supply its icon and message,
	 * replaces the master pane with that screen.
	 */
	private final void applyStartupMode() {
		getSplashController().dismiss();
		BuildFlags launchoptions = new BuildFlags(this);
		if (launchoptions.isLoadingScreenEnabled() && launchoptions.hasLoadingContent()) {
			showLoadingScreen(launchoptions.getIconRes(), launchoptions.getMessageRes());
		}
	}

	/**
	 * Toggles the split between the panes. A master with nonzero weight collapses to 0 and the
	 * detail takes 1; otherwise the weights go back to 0.33 and 0.67. For example, 0.33 becomes 0
	 * and 1, and the next call restores 0.33 and 0.67. Both views must use LinearLayout params, or
	 * the casts throw.
	 */
	public final void balancePanes() {
		View master = findViewById(de.jalrinex.komfortcloud.R.id.view_container_master);
		View detail = findViewById(de.jalrinex.komfortcloud.R.id.view_container_detail);
		if (master != null && detail != null) {
			ViewGroup.LayoutParams mlp = master.getLayoutParams();
			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) mlp;
			ViewGroup.LayoutParams dlp = detail.getLayoutParams();
			LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) dlp;
			if (layoutparams.weight != 0.0F) {
				layoutparams.weight = 0.0F;
				layoutparams1.weight = 1.0F;
			} else {
				layoutparams.weight = 0.33F;
				layoutparams1.weight = 0.67F;
			}
			master.setLayoutParams(layoutparams);
			detail.setLayoutParams(layoutparams1);
		}
	}

	public final boolean hasLeftDrawer() {
		return leftDrawerHelper != null;
	}

	public final boolean hasRightDrawer() {
		return rightDrawerHelper != null;
	}

	/**
	 * When the fragment manager holds no fragments, nothing happens, not even setting the
	 * application's current user. Otherwise the user is set first, so fragments that load it can
	 * read it as current.
	 */
	public final void notifyFragmentsUser(XwUser user, boolean flag) {
		List list = getSupportFragmentManager().getFragments();
		if (!list.isEmpty()) {
			BaseApplication.setCurrentUserAndNotify(user, flag);
			for (Fragment fragment : (List<Fragment>) list) {
				if (fragment instanceof BasePermissionFragment) {
					((BasePermissionFragment) fragment).loadUserAsync(user, flag);
				}
			}
		}
	}

	// Returns the stored user the module belongs to when it differs from the current one,
	// remembering the module so it can be opened after the switch.
	public final XwUser resolveUserSwitch(XwUser user, XwModule module, XwModuleArgs args) {
		if (args == null) {
			return null;
		}
		// The value parsed as the module id is used as a user id: it is compared with the current
		// user and looked up as a stored user. For example, args whose id is 5 while the current
		// user is 5 return null and nothing is deferred.
		long userId = args.parseModuleId();
		args.parseFolderId();
		if (user.getId() == userId) {
			return null;
		}
		// An id with no stored user returns null, so bindModule carries on with the current user.
		XwUser otherUser = new CustomerDao().findById(BaseApplication.getReadableDatabase2(), userId);
		if (otherUser == null) {
			return null;
		}
		pendingModule = module;
		pendingModuleArgs = args;
		return otherUser;
	}

	public final void scheduleRefresh() {
		scheduleTask();
	}

	/**
	 * Schedules a SessionRefreshTask on the shared HTTP executor, and starts a separate thread
	 * that only waits on the future so its failure gets printed. The caller itself returns without
	 * waiting.
	 */
	public final void scheduleTask() {
		Future future = XwHttpExecutorService.Companion.shared().schedule(new SessionRefreshTask(this));
		Runnable runnable = () -> awaitFuture(future);
		new Thread(runnable).start();
	}

	/**
	 * Works only on tablets. True widens the master to full width with weight 1 and the fullscreen
	 * background; false restores weight 0.33 and width 0, so the weight sizes it again. Each
	 * branch first checks the current params and does nothing when they already match, so repeated
	 * calls cause no extra layout pass.
	 */
	public final void setFullscreenMaster(boolean flag) {
		if (getNavigator().isTablet) {
			View master = findViewById(de.jalrinex.komfortcloud.R.id.view_container_master);
			if (master != null) {
				LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) master.getLayoutParams();
				if (flag && (layoutparams1.weight < 1.0F || layoutparams1.width != ViewGroup.LayoutParams.MATCH_PARENT)) {
					master.setBackgroundResource(de.jalrinex.komfortcloud.R.drawable.bg_master_fullscreen);
					layoutparams1.weight = 1.0F;
					layoutparams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
					master.setLayoutParams(layoutparams1);
					master.requestLayout();
					return;
				}
				if (!flag && (layoutparams1.weight > 0.33F || layoutparams1.width != 0)) {
					master.setBackgroundResource(de.jalrinex.komfortcloud.R.drawable.bg_master);
					layoutparams1.weight = 0.33F;
					layoutparams1.width = 0;
					master.setLayoutParams(layoutparams1);
					master.requestLayout();
				}
			}
		}
	}

	/**
	 * Signs the current user out with the error text as the reason, then opens login.
	 * onApiBroadcast uses it for token errors, onAuthError for auth failures, and onUserChanged
	 * for an unknown server.
	 */
	public final void showApiError(String error) {
		getAccountController().signOut(BaseApplication.getCurrentUser(), error);
		getAccountController().showLogin();
	}

	/**
	 * Adds TaskListFragment to the master pane and, on tablets, an empty TaskDetailFragment to the
	 * detail pane in the same transaction. The back stack entry is named after the master
	 * fragment's class, so one back step removes both.
	 */
	public final void showCalendarView(XwModuleArgs args, XwModule.Permissions permissions) {
		TaskListFragment taskListFragment = TaskListFragment.newInstance(getNavigator().isTablet, args, permissions);
		String name = taskListFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, taskListFragment, taskListFragment.getClass().getName());
		if (getNavigator().isTablet) {
			TaskDetailFragment taskDetailFragment = TaskDetailFragment.newEmptyInstance(getNavigator().isTablet, permissions);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_detail, taskDetailFragment, taskDetailFragment.getClass().getName());
		}
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * Replaces rather than adds, so the root screen empties the master container. Any exception
	 * while building or committing is swallowed, which leaves the current screen as it was.
	 */
	public final void showDefaultScreen(XwModuleArgs args) {
		try {
			ModuleOverviewFragment fragment;
			if (useLegacyScreens) {
				fragment = ModuleDashboardFragment.FACTORY.newInstance(getNavigator().isTablet);
			} else {
				fragment = ModuleGridFragment.newInstance(getNavigator().isTablet);
			}
			String backStackName = fragment.getClass().getName();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.replace(de.jalrinex.komfortcloud.R.id.view_container_master, fragment, fragment.getClass().getName());
			transaction.addToBackStack(backStackName);
			transaction.setReorderingAllowed(true);
			transaction.commit();
		} catch (Exception e1) {
		}
	}

	public final void showDetailScreen(XwModuleArgs args, XwModule module) {
		WeatherForecastFragment dashboardFragment = WeatherForecastFragment.newInstance(getNavigator().isTablet, module.getId(), module.getKey(), module.getPermissions());
		String name = dashboardFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, dashboardFragment, dashboardFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * commitAllowingStateLoss lets this run even after the activity state has been saved; the
	 * transaction is then lost if the activity is recreated. Exceptions are swallowed.
	 */
	public final void showFragmentFullscreen(BasePermissionFragment fragment) {
		try {
			String name = fragment.getClass().getName();
			FragmentTransaction n = getSupportFragmentManager().beginTransaction();
			n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_master, fragment, fragment.getClass().getName());
			n.addToBackStack(name);
			n.setReorderingAllowed(true);
			n.commitAllowingStateLoss();
		} catch (Exception e1) {
		}
	}

	public final void showGenericModule(XwModuleArgs args, XwModule module) {
		NewsGridFragment newsGridFragment = NewsGridFragment.newInstance(getNavigator().isTablet, module.getId(), module.getKey(), module.getPermissions());
		String name = newsGridFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, newsGridFragment, newsGridFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * The tag is AccountsFragment's class name and the screen goes on the back stack, so back
	 * returns to the previous screen.
	 */
	public final void showHomeScreen(XwModule xwmodule) {
		AccountsFragment accountsFragment = AccountsFragment.COMPANION2.newInstance(getNavigator().isTablet);
		String name = accountsFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, accountsFragment, AccountsFragment.class.getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	public final void showListDetailView(XwModuleArgs args, XwModule.Permissions permissions) {
		NoteListFragment noteListFragment = NoteListFragment.newInstance(getNavigator().isTablet, args, permissions);
		String name = noteListFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, noteListFragment, noteListFragment.getClass().getName());
		if (getNavigator().isTablet) {
			NoteDetailFragment noteDetailFragment = NoteDetailFragment.newInstance(getNavigator().isTablet, permissions);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_detail, noteDetailFragment, noteDetailFragment.getClass().getName());
		}
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * Like showFragmentFullscreen, this commits allowing state loss and swallows exceptions, so it
	 * can be called after state has been saved.
	 */
	public final void showListScreen(XwModuleArgs args) {
		try {
			SettingsFragment settingsFragment = SettingsFragment.newInstance(getNavigator().isTablet, args);
			String name = settingsFragment.getClass().getName();
			FragmentTransaction n = getSupportFragmentManager().beginTransaction();
			n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_master, settingsFragment, settingsFragment.getClass().getName());
			n.addToBackStack(name);
			n.setReorderingAllowed(true);
			n.commitAllowingStateLoss();
		} catch (Exception e1) {
		}
	}

	/**
	 * Replace clears the master pane, and the loading screen still gets a back stack entry like
	 * the other screens.
	 */
	public final void showLoadingScreen(int iconRes, int messageRes) {
		LoadingFragment loadingFragment = LoadingFragment.newInstance(iconRes, messageRes);
		String name = loadingFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		n.replace(de.jalrinex.komfortcloud.R.id.view_container_master, loadingFragment, loadingFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * The master pane gets the cloud folder list. On tablets, a gallery with the same permissions
	 * fills the detail pane in the same transaction.
	 */
	public final void showMasterDetailView(XwModuleArgs args, XwModule.Permissions permissions) {
		CloudMasterFragment cloudMasterFragment = CloudMasterFragment.newInstance(getNavigator().isTablet, args, permissions);
		String name = cloudMasterFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, cloudMasterFragment, cloudMasterFragment.getClass().getName());
		if (getNavigator().isTablet) {
			CloudGalleryFragment cloudGalleryFragment = CloudGalleryFragment.newInstanceWithPermissions(getNavigator().isTablet, permissions);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_detail, cloudGalleryFragment, cloudGalleryFragment.getClass().getName());
		}
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	public final void showMessagesScreen(XwModuleArgs args, XwModule.Permissions permissions) {
		WikiListFragment wikiListFragment = WikiListFragment.newInstance(getNavigator().isTablet, args, permissions);
		String name = wikiListFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, wikiListFragment, wikiListFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	public final void showPermissionScreen(XwModuleArgs args, XwModule.Permissions permissions) {
		CalendarFragment calendarFragment = CalendarFragment.create(getNavigator().isTablet, args, permissions);
		String name = calendarFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, calendarFragment, calendarFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	public final void showProfileScreen(XwModule xwmodule) {
		ProfileFragment profileFragment = ProfileFragment.newInstance(getNavigator().isTablet, BaseApplication.getCurrentUser());
		String name = profileFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, profileFragment, profileFragment.getClass().getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * The mailbox goes to the master pane and, on tablets, a default message detail goes to the
	 * detail pane. A failure anywhere drops the whole transaction silently.
	 */
	public final void showReportScreen(XwModuleArgs args, XwModule.Permissions permissions) {
		try {
			MailboxFragment mailboxFragment = MailboxFragment.newInstance(getNavigator().isTablet, args, permissions);
			String name = mailboxFragment.getClass().getName();
			FragmentTransaction n = getSupportFragmentManager().beginTransaction();
			n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_master, mailboxFragment, mailboxFragment.getClass().getName());
			if (getNavigator().isTablet) {
				MessageDetailFragment2 messageDetailFragment2 = MessageDetailFragment2.factory.createDefault(getNavigator().isTablet, permissions);
				n.add(de.jalrinex.komfortcloud.R.id.view_container_detail, messageDetailFragment2, messageDetailFragment2.getClass().getName());
			}
			n.addToBackStack(name);
			n.setReorderingAllowed(true);
			n.commit();
		} catch (Exception e1) {
		}
	}

	public final void showSplitView(XwModuleArgs args, XwModule.Permissions permissions) {
		ContactListFragment contactListFragment = ContactListFragment.newInstance(getNavigator().isTablet, args, permissions);
		String name = contactListFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		n.add(de.jalrinex.komfortcloud.R.id.view_container_master, contactListFragment, contactListFragment.getClass().getName());
		if (getNavigator().isTablet) {
			ContactDetailFragment contactDetailFragment = ContactDetailFragment.newInstance(getNavigator().isTablet, permissions);
			n.add(de.jalrinex.komfortcloud.R.id.view_container_detail, contactDetailFragment, contactDetailFragment.getClass().getName());
		}
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	/**
	 * With forceDelete set or no root view, only undoAction is posted. Otherwise undoAction is
	 * posted at once, any visible snackbar is dismissed, and a new one is shown whose text is the
	 * count, a space and the message, for example "3 deleted". Its action button posts
	 * deleteAction. The snackbar field is shared across calls, so at most one is visible.
	 */
	public final void showUndoSnackbar(View rootView, int successMessageResId, int messagesToDelete, Runnable undoAction, Runnable deleteAction, boolean forceDelete) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (!forceDelete && rootView != null) {
			handler.post(undoAction);
			if (snackbar != null && snackbar.isShown()) {
				Snackbar snackbar1 = snackbar;
				if (snackbar1 != null)
					snackbar1.dismiss();
			}
			String s = getResources().getString(successMessageResId);
			// A positive duration is taken as milliseconds, so 3000 keeps the snackbar visible for
			// three seconds.
			Snackbar created = Snackbar.make(rootView, messagesToDelete + " " + s, 3000);
			snackbar = created;
			// Animation mode 0 is Snackbar's slide animation.
			if (created != null)
				created.setAnimationMode(0);
			if (snackbar != null)
				snackbar.setAction(de.jalrinex.komfortcloud.R.string.actionUndo, view -> MainActivity.postRunnable(handler, deleteAction, view));
			if (snackbar != null)
				snackbar.addCallback(new SnackbarCallback());
			if (snackbar != null)
				snackbar.show();
			return;
		}
		handler.post(undoAction);
	}

	public final void showWebModule(XwModuleArgs args, XwModule module) {
		openExternalModule(args, module);
	}

	/**
	 * Acts only on module id 7 with a non-null target. A target starting with "http"
	 * (case-sensitive) opens embedded in a ModuleWebFragment or in a browser. Any other target is
	 * treated as a package name and launched. If that package has no launch intent, a non-empty
	 * fallback URL is opened instead. showWebModule and bindModule both call here.
	 */
	public final void openExternalModule(XwModuleArgs args, XwModule module) {
		if (module.getId() == 7L && module.getTarget() != null) {
			String target = module.getTarget();
			if (StringUtils.startsWith$default(target, "http", false, 2, null)) {
				if (module.isEmbedded()) {
					ModuleWebFragment webModuleFragment = ModuleWebFragment.newInstance(getNavigator().isTablet, target, null, module.getKey(), module.getName(), null, module.getPermissions());
					String name = webModuleFragment.getClass().getName();
					FragmentTransaction n = getSupportFragmentManager().beginTransaction();
					n.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					n.add(de.jalrinex.komfortcloud.R.id.view_container_master, webModuleFragment, webModuleFragment.getClass().getName());
					n.addToBackStack(name);
					n.setReorderingAllowed(true);
					n.commit();
					return;
				}
				openUrl(module.getTarget());
				return;
			}
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(module.getTarget());
			if (launchIntent != null) {
				// setPackage keeps the launch on the target package, so no other app can answer
				// the intent.
				launchIntent.setPackage(module.getTarget());
				try {
					startActivity(launchIntent);
					return;
				} catch (ActivityNotFoundException e1) {
					String s = getString(de.jalrinex.komfortcloud.R.string.STR_ExternalAppStartError);
					Toast.makeText(this, String.format(s, Arrays.copyOf(new Object[] { module.getTarget() }, 1)), Toast.LENGTH_LONG).show();
					return;
				}
			}
			if (module.getFallbackUrl() != null) {
				CharSequence fallback = module.getFallbackUrl();
				// An empty fallback URL ends here without opening anything.
				if (fallback.length() == 0) {
					return;
				}
				openUrl(module.getFallbackUrl());
			}
		}
	}

	/**
	 * Any failure, including having no app to handle the URL, is only printed, so the user gets no
	 * feedback.
	 */
	public void openUrl(String url) {
		try {
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Toggle rule: an open drawer is closed whatever the flag is; a closed drawer opens only when
	 * the flag is false. Without a helper, nothing happens.
	 */
	public final void updateLeftDrawer(boolean flag) {
		if (hasLeftDrawer()) {
			DrawerHelper drawerhelper = leftDrawerHelper;
			if (drawerhelper != null && drawerhelper.isDrawerOpen()) {
				DrawerHelper drawerhelper1 = leftDrawerHelper;
				if (drawerhelper1 != null) {
					drawerhelper1.closeDrawer();
					return;
				}
			} else if (!flag) {
				DrawerHelper drawerhelper1 = leftDrawerHelper;
				if (drawerhelper1 != null)
					drawerhelper1.openDrawer();
			}
		}
	}

	/**
	 * Same toggle rule as updateLeftDrawer, applied to the right drawer.
	 */
	public final void updateRightDrawer(boolean flag) {
		if (hasRightDrawer()) {
			DrawerHelper drawerhelper = rightDrawerHelper;
			if (drawerhelper != null && drawerhelper.isDrawerOpen()) {
				DrawerHelper drawerhelper1 = rightDrawerHelper;
				if (drawerhelper1 != null) {
					drawerhelper1.closeDrawer();
					return;
				}
			} else if (!flag) {
				DrawerHelper drawerhelper1 = rightDrawerHelper;
				if (drawerhelper1 != null)
					drawerhelper1.openDrawer();
			}
		}
	}

	/**
	 * Rebuilds both drawer helpers for the given fragment, and each new DrawerHelper replaces the
	 * previous one. The finally blocks sync the toggle state even when attaching a drawer fragment
	 * throws IllegalStateException. Without a toolbar, no helper is built and any existing ones
	 * are only locked.
	 */
	public final void setupDrawers(BasePermissionFragment fragment, Toolbar toolbar, UpdateReason config) {
		FragmentManager manager = getSupportFragmentManager();
		DrawerLayout layout = (DrawerLayout) findViewById(de.jalrinex.komfortcloud.R.id.drawer_layout);
		if (toolbar != null) {
			try {
				if (fragment.isDrawerEnabled()) {
					fragment.attachLeftDrawer(manager, de.jalrinex.komfortcloud.R.id.left_drawer_layout_container);
				}
				Function0 refreshAction = () -> refreshFragmentOnLeftDrawer(this,
						de.jalrinex.komfortcloud.R.id.left_drawer_layout_container);
				Function0 idleAction = MainActivity::leftDrawerNoOp;
				// The refresh action reloads whatever fragment the left drawer container holds at
				// the time it is invoked.
				leftDrawerHelper = new DrawerHelper(this, layout, toolbar, -1, refreshAction, idleAction);
				if (fragment.isDrawerEnabled()) {
					DrawerHelper drawerhelper = leftDrawerHelper;
					if (drawerhelper != null)
						drawerhelper.unlockDrawer();
				} else if (!fragment.keepsLeftDrawerUnlocked()) {
					DrawerHelper drawerhelper = leftDrawerHelper;
					if (drawerhelper != null)
						drawerhelper.lockDrawer();
				}
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} finally {
				DrawerHelper drawerhelper = leftDrawerHelper;
				if (drawerhelper != null)
					drawerhelper.syncState();
			}
		} else {
			DrawerHelper drawerhelper = leftDrawerHelper;
			if (drawerhelper != null)
				drawerhelper.lockDrawer();
		}
		if (toolbar != null) {
			try {
				if (fragment.providesRightDrawer()) {
					fragment.attachRightDrawer(manager, de.jalrinex.komfortcloud.R.id.right_drawer_layout_container);
				}
				Function0 refreshAction = () -> refreshFragmentOnRightDrawer(this,
						de.jalrinex.komfortcloud.R.id.right_drawer_layout_container);
				Function0 idleAction = MainActivity::rightDrawerNoOp;
				rightDrawerHelper = new DrawerHelper(this, layout, toolbar, 1, refreshAction, idleAction);
				// The right drawer's lock follows providesRightDrawer alone; it has no
				// keep-unlocked exception.
				boolean providesRight = fragment.providesRightDrawer();
				DrawerHelper drawerhelper = rightDrawerHelper;
				if (providesRight) {
					if (drawerhelper != null)
						drawerhelper.unlockDrawer();
				} else if (drawerhelper != null) {
					drawerhelper.lockDrawer();
				}
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} finally {
				DrawerHelper drawerhelper = rightDrawerHelper;
				if (drawerhelper != null)
					drawerhelper.syncState();
			}
		} else {
			DrawerHelper drawerhelper = rightDrawerHelper;
			if (drawerhelper != null)
				drawerhelper.lockDrawer();
		}
	}

	@Override
	public boolean handleImport(List intents, Intent originalIntent) {
		super.handleImport(intents, originalIntent);
		XwIntent first = (XwIntent) CollectionUtils3.first(intents);
		if (first instanceof XwImportFileIntent) {
			try {
				if (checkAndRequestPermissions(true, 30, de.jalrinex.komfortcloud.R.string.disclosurePickFileUpload, false, "android.permission.READ_EXTERNAL_STORAGE"))
					openFileIntents(intents, originalIntent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return true;
		}

		if (first instanceof XwImportTextIntent) {
			openTextIntents(intents, originalIntent);
			return true;
		}

		return false;
	}

	@Override
	public boolean requiresLogin() {
		DrawerHelper left = leftDrawerHelper;
		if (left != null && left.isDrawerOpen()) {
			DrawerHelper left1 = leftDrawerHelper;
			if (left1 != null)
				left1.closeDrawer();
			return true;
		}
		DrawerHelper right = rightDrawerHelper;
		if (right != null && right.isDrawerOpen()) {
			DrawerHelper right1 = rightDrawerHelper;
			if (right1 != null)
				right1.closeDrawer();
			return true;
		}
		if (getNavigator().isAtRoot()) {
			goHome();
			return true;
		}
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		BasePermissionFragment detailFragment = getNavigator().getDetailFragment();
		if (topFragment instanceof ModuleOverviewFragment && detailFragment == null) {
			goHome();
			return true;
		}
		if (topFragment != null && topFragment.isBackPressHandled()) {
			return true;
		}
		if (detailFragment != null) {
			detailFragment.refresh();
		}
		try {
			getNavigator().navigateBack(new ResumeFragmentCallback());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return true;
	}

	@Override
	public void onLogoutStarted(XwUser user, LoginScenario mode, String message) {
		// The navigator's callback is replaced, so the logout title and progress text appear in a
		// message dialog on the fragment the navigator reports. bindModule later resets this
		// callback.
		getNavigator().setCallback(new FragmentNavigator.Callback() {
			@Override
			public void onFragment(BasePermissionFragment fragment) {
				if (fragment != null) {
					String title = MainActivity.this.getResources()
							.getString(de.jalrinex.komfortcloud.R.string.lblLogout);
					String progress = MainActivity.this.getResources()
							.getString(de.jalrinex.komfortcloud.R.string.lblLogoutProgress);
					fragment.showMessageDialog(title, progress, false);
				}
			}
		});
	}

	@Override
	public boolean handleUri(Uri uri, boolean flag) {
		super.handleUri(uri, flag);
		String scheme = uri.getScheme();
		if (scheme == null) {
			return false;
		}
		boolean isMailto = Intrinsics.areEqual(scheme, "mailto");
		long composeModuleId = -4L;
		String segment = "";
		if (isMailto) {
			String encodedSchemeSpecificPart = uri.getEncodedSchemeSpecificPart();
			try {
				MailtoAddress address;
				// From API 33 onward, URLDecoder.decode accepts a Charset. Older versions need the
				// charset name, which declares UnsupportedEncodingException; that exception is
				// caught below.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					address = new MailtoAddress(encodedSchemeSpecificPart != null
							? URLDecoder.decode(encodedSchemeSpecificPart, StandardCharsets.UTF_8) : segment);
				} else {
					address = new MailtoAddress(encodedSchemeSpecificPart != null
							? URLDecoder.decode(encodedSchemeSpecificPart, "UTF-8") : segment);
				}
				if (address.isValid()) {
					XwModule module = new XwModule();
					module.setModuleId(-4L);
					String[] segments = new String[3];
					segments[0] = "mailbox";
					segments[1] = "compose";
					segments[2] = address.getAddress();
					bindModule(module, XwModuleArgs.fromSegments(CollectionsKt.listOf(segments)), null);
					return true;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (Intrinsics.areEqual(scheme, "xworks")) {
			List<String> pathSegments = uri.getPathSegments();
			// segment stays empty when the URI has no path segments, and the link is then
			// rejected.
			if (pathSegments != null && !((Collection) pathSegments).isEmpty()) {
				segment = CollectionUtils3.first(pathSegments);
			}
			if (segment.length() == 0) {
				return false;
			}
			XwModuleArgs args = XwModuleArgs.fromSegments(pathSegments);
			if (StringUtils.equals(segment, "mailbox", true)) {
				XwModule module = new XwModule();
				module.setModuleId(!StringUtils.equals(args.getModuleIdText(), "compose", true) ? 1L : composeModuleId);
				bindModule(module, args, null);
				return true;
			}
			if (StringUtils.equals(segment, "cloud", true)) {
				XwModule module = new XwModule();
				if (StringUtils.equals(args.getModuleIdText(), "scan", true)) {
					module.setModuleId(-3L);
				} else {
					module.setModuleId(6L);
				}
				bindModule(module, args, null);
				return true;
			}
			if (StringUtils.equals(segment, "tasks", true)) {
				XwModule module = new XwModule();
				module.setModuleId(15L);
				bindModule(module, args, null);
				return true;
			}
		}
		return false;
	}

	/**
	 * Always returns true, so the pre-draw listener in onCreate removes itself on the first frame.
	 * When there is no saved state, the database is initialised first.
	 */
	public final boolean validateBundle(Bundle bundle) {
		if (bundle == null) {
			BaseApplication.initDatabase();
		}
		return true;
	}

	@Override
	public void handleError(String token, String message) {
		WarningFragment warningFragment = WarningFragment.Companion.newInstance(token, message);
		String name = warningFragment.getClass().getName();
		FragmentTransaction n = getSupportFragmentManager().beginTransaction();
		n.replace(de.jalrinex.komfortcloud.R.id.view_container_master, warningFragment, WarningFragment.class.getName());
		n.addToBackStack(name);
		n.setReorderingAllowed(true);
		n.commit();
	}

	@Override
	public void onAuthError(Intent intent) {
		showApiError(intent.getAction());
	}

	@Override
	public void onNavigationEvent(NavigationEvent event) {
	}

	@Override
	public void bindModule(XwModule module, XwModuleArgs args, View thumbnailView) {
		// The tag must match the class that showDefaultScreen adds under the same useLegacyScreens
		// value, or the root is never found and a second copy is added.
		String tag = useLegacyScreens ? ModuleDashboardFragment.class.getName() : ModuleGridFragment.class.getName();
		String displayName = null;
		try {
			// Module 0 gets ReloadFragmentCallback so the reached root reattaches its toolbar
			// menu. Every other id clears the callback, which also ends the logout dialog callback
			// from onLogoutStarted. Failures are only printed.
			if (module.getId() == 0L) {
				getNavigator().setCallback(new ReloadFragmentCallback());
			} else {
				getNavigator().setCallback(null);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		XwUser user = BaseApplication.getCurrentUser();
		if (user != null) {
			// The switch starts through onAccountStateChanged with isLoggedIn false. onUserChanged
			// later binds the module saved in pendingModule once the other user is current.
			XwUser switchUser = resolveUserSwitch(user, module, args);
			if (switchUser != null) {
				onAccountStateChanged(switchUser, false);
				return;
			}
			// Module 0 refreshes an existing root screen rather than adding another; only when
			// none is found is it created.
			if (module.getId() == 0L) {
				BasePermissionFragment fragment = getNavigator().findFragment(tag);
				if (fragment != null) {
					fragment.refresh();
				} else {
					showDefaultScreen(null);
				}
			} else if (module.getId() == -1L) {
				showListScreen(args);
			} else if (module.getId() == 1L) {
				showReportScreen(args, module.getPermissions());
			} else if (module.getId() == -4L) {
				// Compose mail: the args' folder id text is the recipient address and the message
				// id text its display name. For example, the segments mailbox, compose and an
				// address from handleUri give that address with no name. Null args or no address
				// open an empty mail.
				String address;
				if (args != null) {
					address = args.getFolderIdText();
				} else {
					address = null;
				}
				if (args != null) {
					displayName = args.getMessageIdText();
				}
				MessagingHelper helper = new MessagingHelper(this);
				if (address == null) {
					// BuildFlags.useNewMessaging chooses between the template API with
					// XwMessageRecipient and the older sendMessage with XwRecipient. Both paths
					// pass a single-element recipient list.
					if (BuildFlags.useNewMessaging) {
						helper.sendTemplateMessage(this, MessageAction.CREATE, MessageType.EMAIL, null, null, null);
					} else {
						helper.sendMessage(this, 1, MessageType.EMAIL, null, null);
					}
				} else if (BuildFlags.useNewMessaging) {
					XwMessageRecipient recipient = new XwMessageRecipient();
					recipient.setAddress(address);
					if (displayName != null) {
						recipient.setDisplayName(displayName);
					}
					helper.sendTemplateMessage(this, MessageAction.CREATE, MessageType.EMAIL, null, null,
							new ArrayList<>((Collection) CollectionsKt.mutableListOf(new XwMessageRecipient[] { recipient })));
				} else {
					XwRecipient recipient = new XwRecipient();
					recipient.setAddress(address);
					if (displayName != null) {
						recipient.setName(displayName);
					}
					helper.sendMessage(this, 1, MessageType.EMAIL, null,
							new ArrayList<>((Collection) CollectionsKt.mutableListOf(new XwRecipient[] { recipient })));
				}
			} else if (module.getId() == 2L) {
				showSplitView(args, module.getPermissions());
			} else if (module.getId() == 6L) {
				showMasterDetailView(args, module.getPermissions());
			} else if (module.getId() == -3L) {
				ScanLauncher.launch(this);
			} else if (module.getId() == 7L) {
				openExternalModule(args, module);
			} else if (module.getId() == 3L) {
				showListDetailView(args, module.getPermissions());
			} else if (module.getId() == 4L) {
				showPermissionScreen(args, module.getPermissions());
			} else if (module.getId() == 15L) {
				showCalendarView(args, module.getPermissions());
			} else if (module.getId() != 20L && module.getId() != 18L && module.getId() != 14L) {
				if (module.getId() == 13L) {
					showDetailScreen(args, module);
				} else if (module.getId() == -6L) {
					showHomeScreen(module);
				} else if (module.getId() == -7L) {
					showProfileScreen(module);
				} else if (module.getId() == 102L) {
					XwModule.Permissions permissions = module.getPermissions();
					showMessagesScreen(args, permissions);
				}
			} else {
				showGenericModule(args, module);
			}
		}
	}

	@Override
	public void restoreSession(Bundle bundle, boolean loggedIn) {
		if (loggedIn) {
			getAccountController().setActive(true);
			if (bundle == null) {
				showDefaultScreen(null);
				applyStartupMode();
				return;
			}
			XwModule module = new XwModule();
			module.setModuleId(0L);
			bindModule(module, null, null);
			return;
		}
		getAccountController().signOut(null, null);
		getAccountController().showLogin();
	}

	@Override
	public void onImportActionSelected(ImportFileActionBottomSheet dialog, List list, FileAction action) {
		XwFileIntent first = (XwFileIntent) CollectionUtils3.first(list);
		if (first instanceof XwImportFileIntent) {
			if (action == FileAction.SEND_MAIL && ((XwFileIntent) CollectionUtils3.first(list)).hasLocalFile()) {
				MailAttachmentHelper helper = new MailAttachmentHelper(this);
				Iterable iterable = (Iterable) list;
				ArrayList files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
				for (XwFileIntent fileIntent : (Iterable<XwFileIntent>) iterable) {
					// hasLocalFile is checked on the first intent only, yet every intent's data is
					// cast to File. The list must therefore hold only local files.
					files.add((File) fileIntent.getData());
				}
				helper.attachFiles(files);
				return;
			}
			if (action == FileAction.UPLOAD_TO_CLOUD && ((XwFileIntent) CollectionUtils3.first(list)).isUploadable()) {
				UploadHelper.prepare(this);
				for (XwFileIntent fileIntent : (List<XwFileIntent>) list) {
					CloudActions uploader = getUploader();
					XwCloudFolder folder = fileIntent.getCloudFolder();
					File data = (File) fileIntent.getData();
					String fileName = fileIntent.getSourceName();
					// Name fallback order: source name, then display name. An empty display name
					// becomes the default file name, while a null display name stays null.
					if (fileName == null) {
						fileName = fileIntent.getDisplayName();
						if (fileName != null && fileName.length() == 0) {
							fileName = getString(de.jalrinex.komfortcloud.R.string.lblDefaultFileName);
						}
					}
					// The upload adds the file's extension to the name.
					if (fileName != null && fileName.lastIndexOf('.') > 0) {
						// Only a dot after the first character counts. For example,
						// "report.final.pdf" becomes "report.final", while ".profile" is kept
						// whole.
						fileName = fileName.substring(0, fileName.lastIndexOf('.'));
					}
					uploader.upload(folder, data, fileName, fileIntent.getMimeType());
				}
			}
		} else if (first instanceof XwImportMessageAttachmentIntent) {
			for (XwFileIntent fileIntent : (List<XwFileIntent>) list) {
				if (fileIntent.getCloudFolder() != null) {
					MailAttachmentHelper helper = new MailAttachmentHelper(this);
					XwCloudFolder folder = fileIntent.getCloudFolder();
					String id = folder.getCloudId();
					XwImportMessageAttachmentIntent attachmentIntent = (XwImportMessageAttachmentIntent) fileIntent;
					helper.attachCloudFile(id, attachmentIntent.getAttachmentId(), attachmentIntent.getMessageId());
				}
			}
		}
	}

	@Override
	public void onUserChanged(XwUser user, boolean loggedIn, XwApiError error) {
		if (user == null && loggedIn) {
			getAccountController().signOut(null, null);
			getAccountController().showLogin();
			return;
		}
		if (loggedIn) {
			BasePermissionFragment topFragment = getNavigator().getTopFragment();
			if (topFragment != null) {
				// Dismisses a message dialog such as the logout progress one set up by
				// onLogoutStarted.
				topFragment.dismissMessageDialog();
			}
			if (user != null) {
				try {
					// applyServer throws E_UNKNOWN_SERVER for hosts outside knownHosts. The return
					// skips every later step, including binding the deferred module.
					applyServer(user.getToken());
				} catch (SessionException e1) {
					showApiError(e1.getMessage());
					return;
				}
				scheduleRefresh();
			}
		}
		// The controller receives true only while the activity's lifecycle is at least RESUMED.
		getAccountController().onUserChanged(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED), user);
		XwUser currentUser = BaseApplication.getCurrentUser();
		// Intrinsics.areEqual uses equals, so a different but equal XwUser object does not count
		// as an account change.
		if (currentUser != null && !Intrinsics.areEqual(currentUser, user)) {
			accountChanged = true;
		}
		getSupportFragmentManager();
		if (accountChanged) {
			if (user != null) {
				notifyFragmentsUser(user, true);
				// The drawers were set up before this user was current (a login): again, with the module list.
				BasePermissionFragment shown = getNavigator().getTopFragment();
				if (shown != null && shown.isAdded()) {
					shown.attachToolbarMenu();
				}
			}
			accountChanged = false;
			// Preferred start module: preference 3 holds a module uid, which is looked up for this
			// user. It is skipped while a deferred module is waiting, and a match with id 0 is not
			// bound.
			if ((user != null ? user.getPreferences() : null) != null && pendingModule == null) {
				String s = (String) user.getPreferences().getValue(3, "", PreferenceType.STRING);
				String uid = s != null ? s : "";
				XwModule module = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), uid, user.getId());
				if (module != null && module.getId() != 0L) {
					bindModule(module, null, null);
				}
			}
		} else if (user != null) {
			notifyFragmentsUser(user, loggedIn);
		}
		// Uploads resume only for a logged-in user while the controller is active. On the module
		// grid, the navigator also shows a user hint over the master pane, with 500L passed.
		if (loggedIn && user != null && getAccountController().isActive()) {
			getUploader().resumeUploads();
			if (getNavigator().getTopFragment() instanceof ModuleGridFragment) {
				FragmentNavigator navigator = getNavigator();
				View master = findViewById(de.jalrinex.komfortcloud.R.id.view_container_master);
				navigator.showUserHint(master, user, 500L);
			}
		}
		// The deferred module opens last, once the new user is current, and both pending fields
		// are cleared after it is bound.
		XwModule module = pendingModule;
		if (module != null) {
			bindModule(module, pendingModuleArgs, null);
			pendingModuleArgs = null;
			pendingModule = null;
		}
	}

	@Override
	public void onSessionReady() {
		getAccountController().setActive(true);
	}

	@Override
	public void onApiBroadcast(Intent intent) {
		String action = intent.getAction();
		if ("API_ERROR".equals(action)) {
			String code = intent.getStringExtra("code");
			if (code != null) {
				// These three codes end the session. Other codes reach the top fragment only while
				// no error is pending and the fragment is added. setPendingError marks the code,
				// so further broadcasts are dropped while pendingError stays set.
				if (code.equals("E_INVALID_TOKEN") || code.equals("E_INSUFFICIENT_TARIFF") || code.equals("E_EMPTY_TOKEN")) {
					showApiError(code);
					return;
				}
				if (pendingError == null) {
					BasePermissionFragment fragment = getNavigator().getTopFragment();
					if (fragment != null && fragment.isAdded()) {
						setPendingError(code);
						BasePermissionFragment topFragment = getNavigator().getTopFragment();
						if (topFragment != null) {
							topFragment.handleApiErrorIntent(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * A screen asked for fresh data (the dashboard's pull to refresh): the account is synced
	 * again, and the screens get the user anew through onUserChanged.
	 */
	@Override
	public void onDismiss() {
		getAccountController().setActive(true);
	}

	/** A choice made in a sheet opened for the activity goes to the screen on top. */
	@Override
	public void onResult(FilterResult filterResult) {
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		if (topFragment instanceof AccountCallback) {
			((AccountCallback) topFragment).onResult(filterResult);
		}
	}

	@Override
	public void onAccountStateChanged(IXwAccount account, boolean isLoggedIn) {
		if (isLoggedIn) {
			if (!(account instanceof XwTeamRoom)) {
				XwModule module = new XwModule();
				module.setModuleId(-7L);
				bindModule(module, null, null);
			}
			return;
		}
		if (account.getId() == -3L) {
			XwModule module = new XwModule();
			module.setModuleId(-6L);
			bindModule(module, null, null);
			return;
		}
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		if (topFragment != null) {
			String message = getResources().getString(de.jalrinex.komfortcloud.R.string.lblActionChangeAccount);
			String s1 = getResources().getString(de.jalrinex.komfortcloud.R.string.lblActionChangeAccountF);
			topFragment.showMessageDialog(message, String.format(s1, Arrays.copyOf(new Object[] { account.getLabel() }, 1)), false);
		}
		getAccountController().switchAccount(account);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 241) {
			if (resultCode == RESULT_OK && data != null) {
				long timestamp = data.getLongExtra(AuthActivity.EXTRA_TIMESTAMP, System.currentTimeMillis());
				String username = data.getStringExtra(AuthActivity.EXTRA_USERNAME);
				String masterToken = data.getStringExtra(AuthActivity.EXTRA_TOKEN_MASTER);
				String token = data.getStringExtra(AuthActivity.EXTRA_TOKEN);
				AccountFactory.Companion.getInstance(this).update(username, masterToken, timestamp, token, timestamp);
				restoreSession(null, true);
				return;
			}
			if (!AccountController.Companion.isLoggedIn(this)) {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(de.jalrinex.komfortcloud.R.style.XwTheme);
		setContentView(de.jalrinex.komfortcloud.R.layout.main_activity);
		View document = findViewById(android.R.id.content);
		document.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (MainActivity.this.validateBundle(savedInstanceState)) {
					document.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}

				return false;
			}
		});
		super.onCreate(savedInstanceState);
		accountChanged = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value;
		// H and both Ctrl keys start tracking, so a long press on them reaches onKeyLongPress. All
		// other keys go to the base class.
		if (keyCode != KeyEvent.KEYCODE_H && keyCode != KeyEvent.KEYCODE_CTRL_LEFT && keyCode != KeyEvent.KEYCODE_CTRL_RIGHT) {
			value = super.onKeyDown(keyCode, event);
		} else {
			event.startTracking();
			value = true;
		}

		return value;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		boolean value;
		if (topFragment != null) {
			try {
				value = topFragment.handleKeyEvent(keyCode, event);
			} catch (UnsupportedOperationException e1) {
				value = super.onKeyLongPress(keyCode, event);
			}
		} else {
			value = super.onKeyLongPress(keyCode, event);
		}

		return value;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		long userId;
		// With no current user the id is 0, which fails the check below, so no shortcut works
		// before login.
		if (BaseApplication.getCurrentUser() == null) {
			userId = 0L;
		} else {
			userId = BaseApplication.getCurrentUser().getId();
		}
		// Ctrl shortcuts switch between modules
		if (event.isCtrlPressed() && userId > 0L) {
			ModuleTable moduletable = new ModuleTable();
			// Ctrl+DPAD_LEFT refreshes the session. Ctrl+0 opens the root and Ctrl+7 the list
			// screen. Ctrl+1 to Ctrl+6 open modules by uid "1", "6", "2", "4", "15" and "3"; a
			// missing module returns false without reaching the fragment.
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				refreshSessionIfNeeded();
				return true;
			}
			switch (keyCode) {
				case KeyEvent.KEYCODE_0: {
					XwModule module = new XwModule();
					module.setModuleId(0L);
					bindModule(module, null, null);
					return true;
				}
				case KeyEvent.KEYCODE_1: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "1", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_2: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "6", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_3: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "2", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_4: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "4", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_5: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "15", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_6: {
					XwModule module = moduletable.findByUid(BaseApplication.getReadableDatabase2(), "3", userId);
					if (module != null) {
						bindModule(module, null, null);
						return true;
					}
					return false;
				}
				case KeyEvent.KEYCODE_7: {
					XwModule module = new XwModule();
					module.setModuleId(-1L);
					bindModule(module, null, null);
					return true;
				}
				default:
					break;
			}
		}
		// Keys that are not shortcuts, and Ctrl presses on unmatched keys, go to the top
		// fragment's onKeyDownUnsupported. An UnsupportedOperationException from it falls back to
		// the base class.
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		if (topFragment != null) {
			try {
				return topFragment.onKeyDownUnsupported(keyCode, event);
			} catch (UnsupportedOperationException e1) {
				return super.onKeyUp(keyCode, event);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			unregisterReceiver(closeDialogReceiver);
		} catch (IllegalArgumentException illegalArgumentException) {
			illegalArgumentException.printStackTrace();
		} finally {
			BaseReceiver cloudtransferreceiver = (CloudTransferReceiver) getFragmentRef().getAndSet(null);
			if (cloudtransferreceiver != null)
				cloudtransferreceiver.unregister(this);
			BaseReceiver sessionreceiver = (SessionReceiver) getSessionRef().getAndSet(null);
			if (sessionreceiver != null)
				sessionreceiver.unregister(this);
		}
	}

	@Override
	public void onProvideKeyboardShortcuts(List data, Menu menu, int deviceId) {
		super.onProvideKeyboardShortcuts(data, menu, deviceId);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[]) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != 30) {
			if (requestCode == 40 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				ScanLauncher.launch(this);
				return;
			}
		} else {
			XwIntent launchIntent = BaseApplication.launchIntent;
			XwImportFileIntent importintent;
			if (launchIntent instanceof XwImportFileIntent) {
				importintent = (XwImportFileIntent) launchIntent;
			} else {
				importintent = null;
			}
			if (importintent != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openFileIntents(CollectionsKt.listOf(importintent), null);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			ContextCompat.registerReceiver(this, closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		AtomicReference atomicreference = getSessionRef();
		BaseReceiver sessionreceiver = new SessionReceiver();
		sessionreceiver.setCallback(sessionCallback, getClass().getSimpleName());
		sessionreceiver.register(this);
		atomicreference.set(sessionreceiver);
		AtomicReference atomicreference1 = getFragmentRef();
		BaseReceiver cloudtransferreceiver = new CloudTransferReceiver();
		cloudtransferreceiver.setCallback(fragmentCallback, getClass().getSimpleName());
		cloudtransferreceiver.register(this);
		atomicreference1.set(cloudtransferreceiver);
		// While a permission request is pending, the menu and biometric check are skipped.
		// Otherwise, when tryAuthenticate returns true the overlay covers the screen until
		// resultCallback hides it on success.
		if (!permissionRequested) {
			BasePermissionFragment topFragment = getNavigator().getTopFragment();
			if (topFragment != null && topFragment.isAdded()) {
				topFragment.attachToolbarMenu();
				try {
					Intent intent = getIntent();
					if (new BiometricAuthHelper(this).tryAuthenticate(this, intent, resultCallback)) {
						showOverlay();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		hideOverlay();
	}

	@Override
	public void onWindowFocusChanged(boolean flag) {
		if (isActive || BaseApplication.isFlavor("vodafone")) {
			if (flag) {
				hideOverlay();
			}
		} else if (permissionRequested && flag) {
			hideOverlay();
		}
		super.onWindowFocusChanged(flag);
	}

	public final CloudTransferReceiver getCloudTransferReceiver() {
		return (CloudTransferReceiver) getFragmentRef().get();
	}

	public final AtomicReference getFragmentRef() {
		return (AtomicReference) fragmentRefLazy.getValue();
	}

	public final CloudActions getUploader() {
		return (CloudActions) uploaderLazy.getValue();
	}

	@Override
	public void onLoginRequired(List list, LoginScenario mode, String message, XwApiError error) {
		BasePermissionFragment topFragment = getNavigator().getTopFragment();
		long delay = topFragment == null ? 0L : 500L;
		if (topFragment != null) {
			topFragment.dismissMessageDialog();
		}
		new Handler(Looper.getMainLooper()).postDelayed(() -> startLogin(this, list, mode, message), delay);
	}

	public final SplashController getSplashController() {
		return new SplashController(this);
	}

	/**
	 * Points the app at the user's server: the base URLs follow the user, and the user's API URL
	 * (else the app's) must name one of the known hosts.
	 */
	public final void applyServer(String apiUrl) throws SessionException {
		BaseApplication.updateBaseUrls(BaseApplication.getCurrentUser());
		String url = apiUrl != null ? apiUrl : BaseApplication.getApiBaseUrl();
		// Only the host is compared, and it must appear exactly in knownHosts. A URL whose host is
		// missing or not listed throws.
		String host = url != null ? Uri.parse(url).getHost() : null;
		if (host == null || !Arrays.asList(getResources().getStringArray(de.jalrinex.komfortcloud.R.array.knownHosts)).contains(host)) {
			throw new SessionException("E_UNKNOWN_SERVER");
		}
	}

	public final CloudActions getCloudActions() {
		return getUploader();
	}

	public final SessionReceiver getSessionReceiver() {
		return (SessionReceiver) getSessionRef().get();
	}

	public final AtomicReference getSessionRef() {
		return (AtomicReference) sessionRefLazy.getValue();
	}

	public final AccountController getAccountController() {
		return (AccountController) accountControllerLazy.getValue();
	}

	@Override
	public void onImportSheetDismissed(ImportFileActionBottomSheet dialog, List list) {
	}

	public final void openFileIntents(List list, Intent intent) {
		// The import sheet is offered the current user's groups as folders. Any failure, such as
		// having no current user, shows a generic error toast. launchIntent is cleared in every
		// case, so a later permission grant does not reopen the sheet.
		try {
			List folders = BaseApplication.getCurrentUser().getGroups();
			ImportFileActionBottomSheet dialog = ImportFileActionBottomSheet.Companion.newInstance(list, folders);
			dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(this, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
		} finally {
			BaseApplication.launchIntent = null;
		}
	}

	public final void openTextIntents(List list, Intent intent) {
		// Joins all shared texts into one mail body separated by blank lines, so "a" and "b" give
		// "a\n\nb". A new mail opens through whichever messaging API the build flag selects, and
		// the launch intent is then cleared.
		Resources resources = getResources();
		Iterable iterable = (Iterable) list;
		ArrayList texts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
		for (XwImportTextIntent textIntent : (Iterable<XwImportTextIntent>) iterable) {
			texts.add(textIntent.getText());
		}
		XwMessage message = new XwMessage();
		message.setBody(TextUtils.join("\n\n", texts));
		MessagingHelper helper = new MessagingHelper(this);
		if (BuildFlags.useNewMessaging) {
			helper.sendTemplateMessage(this, MessageAction.CREATE, MessageType.EMAIL, null, new XwMessageTemplate(null, message.getBody(), null, null), null);
		} else {
			helper.sendMessageWithAttachments(this, 1, MessageType.EMAIL, message, null, null, false);
		}
		BaseApplication.launchIntent = null;
	}

	@Override
	public FragmentNavigator getFragmentNavigator() {
		return getNavigator();
	}

	@Override
	public FragmentNavigator getNavigator() {
		return (FragmentNavigator) navigatorLazy.getValue();
	}

	public static final class Companion {
		public Companion() {}
	}

}
