/*
 * Base Application class that keeps process-wide static state (application context, current user,
 * API and widget base URLs, launch intent) and tracks the last resumed BaseXwActivity. It loads
 * the SQLCipher native library and opens the encrypted database through the XworksDatabaseHelper
 * singleton. onCreate must run first, because it sets appContext, which nearly every static helper
 * here dereferences. Setting a user goes through updateBaseUrls and applyServerConfig, which
 * choose the base URLs and may re-save the user, then fills in missing preferences and groups
 * before publishing the user. Font scale is capped at 1.5 on startup and on every configuration
 * change.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.intent.model.XwIntent;
import de.almelor.project.android.xworks.rest.XwCookieStore;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, XworksDatabaseHelper.VersionListener {

    static {
        // Runs once when the class is loaded, so the sqlcipher native code is present before any
        // net.zetetic SQLiteDatabase is opened.
        System.loadLibrary("sqlcipher");
    }

    /**
     * Only onActivityResumed sets this, and nothing here clears it, so it can still point at an
     * activity that has since paused or been destroyed.
     */
    public BaseXwActivity currentActivity;
    public static Context appContext;
    public static XwUser currentUser;

    public static String apiBaseUrl;
    public static String widgetBaseUrl;

    public static Class mainClass;

    /**
     * Defaults to VERSION_2 unless something reassigns this static field.
     */
    public static ApiVersion apiVersion = ApiVersion.VERSION_2;

    public static XwIntent launchIntent = null;

    /**
     * A null context falls back to appContext, and a null configuration uses a copy of the current
     * one. fontScale is capped at 1.5: a system value of 2.0 becomes 1.5, while 1.3 is kept. The
     * result is written back into the resources' configuration with setTo.
     */
    public static void applyFontScale(Context context, Configuration configuration) {
        context = context == null ? appContext : context;

        Configuration config;

        if (configuration == null) config = new Configuration(context.getResources().getConfiguration());
        else config = new Configuration(configuration);

        config.fontScale = Math.min(1.5f, config.fontScale);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Refreshes the metrics from the default display before scaledDensity is overwritten. For
        // example, fontScale 1.5 at density 3.0 gives a scaledDensity of 4.5.
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        context.getResources().getConfiguration().setTo(config);
    }

    /**
     * Looks up the active account name through CustomerDao and throws TeamRoomException with
     * "E_NOT_FOUND" when no user matches. The local variable shadows the static currentUser, which
     * this method does not change.
     */
    public static XwUser loadUserFromDb() {
        String user = AccountFactory.getInstance(appContext).getActiveAccountName();

        XwUser currentUser = new CustomerDao().findUser(BaseApplication.getReadableDatabase2(), user);

        if (currentUser == null) {
            throw new TeamRoomException("E_NOT_FOUND");
        }

        return currentUser;
    }

    public static String getAppPackageName() {
        return appContext.getPackageName();
    }

    public static String getApiBaseUrl() {
		return apiBaseUrl;
	}

    public static String getWidgetBaseUrl() {
        return widgetBaseUrl;
    }

    /**
     * Any exception is swallowed and null is returned, so callers that pass this straight to a DAO
     * receive null instead of an exception.
     */
    public static SQLiteDatabase getReadableDatabase2() {
        try {
            XworksDatabaseHelper helper = XworksDatabaseHelper.obtainInstance(appContext);
            return helper.getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public static SQLiteDatabase getWritableDatabase2() {
        try {
            XworksDatabaseHelper helper = XworksDatabaseHelper.obtainInstance(appContext);
            return helper.getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDocumentsAuthority() {
        return "de.jalrinex.komfortcloud.documents";
    }

    public static synchronized XwUser getCurrentUser() {
        return getCurrentUserRefreshed(false);
    }

    /**
     * Synchronized on the class, as is getCurrentUser. When withPreferences is false, or no user
     * is set, the cached user is returned unchanged. Otherwise its preferences are reloaded from
     * the database and replaced on the shared instance.
     */
    public static synchronized XwUser getCurrentUserRefreshed(boolean withPreferences) {
        if (!withPreferences || currentUser == null) {
            return currentUser;
        }

        UserPreferenceTable table = new UserPreferenceTable();
        XwUserPreferenceSet preferences = table.loadPreferences(BaseApplication.getReadableDatabase2(), currentUser.getId());

        currentUser.setPreferences(preferences);

        return currentUser;
    }

    /**
     * Asking for a writable database forces the helper to create or open it. On an exception,
     * success stays false and only the stack trace is printed.
     */
    public static void initDatabase() {
        boolean success = false;

        try {
            XworksDatabaseHelper helper = XworksDatabaseHelper.obtainInstance(appContext);
            success = helper.getWritableDatabase() != null;

            AppLog.error(BaseApplication.class, "Database initialized", String.valueOf(success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFlavor(String flavor) {
        // True only for one fixed name, compared ignoring case; any other argument, including
        // null, gives false.
        return "vodafone".equalsIgnoreCase(flavor);
    }

    public static void updateBaseUrls(XwUser user) {
        // With no user, null and -1 are passed on, and applyServerConfig still assigns the static
        // URLs.
        applyServerConfig(user, user == null ? null : user.getToken(), user == null ? -1 : user.getRole());
    }

    public static void applyServerConfig(XwUser user, String homeUrl, int userVersion) {

        // The role starts at 2 and is changed to 1 only in the first branch.
        int role = 2;

        if (isFlavor("vodafone")) {
            apiBaseUrl = "https://api.carrierhost.example/rest/1/api/";
            widgetBaseUrl = "https://api.carrierhost.example/rest/1/widget/";

            role = 1;
        } else if (isFlavor("topfarmplan")) {
            apiBaseUrl = "https://api.fieldtools.example/rest/1/api/";
            widgetBaseUrl = "https://api.fieldtools.example/rest/1/widget/";
        } else {
            apiBaseUrl = "https://api.teamcloud.example/rest/1/api/";
            widgetBaseUrl = "https://api.teamcloud.example/rest/1/widget/";
        }

        // The user is saved only when its token, locale or role differs from the chosen API URL,
        // widget URL and role, so repeated calls with an already matching user write nothing.
        if (user != null && (!apiBaseUrl.equals(user.getToken()) || !widgetBaseUrl.equals(user.getLocale()) || role != user.getRole())) {
            // update user to new urls

            user.setToken(apiBaseUrl);
            user.setLocale(widgetBaseUrl);
            user.setRole(role);

            CustomerDao userDao = new CustomerDao();
            userDao.saveUser(BaseApplication.getWritableDatabase2(), user);
        }
    }

    public static void setCurrentUser(XwUser user) {
        setCurrentUserAndNotify(user, true);
    }

    /**
     * updateBaseUrls runs first, so the user row may already be re-saved before preferences are
     * touched. Preferences are loaded only when absent, stamped with the user id, saved
     * asynchronously and attached. Groups come from ModuleTable when null. A null user leaves the
     * static currentUser as it was.
     */
    public static void setCurrentUserAndNotify(XwUser user, boolean notifyCapabilityWatcher) {
        updateBaseUrls(user);

        if (user != null) {
            if (user.getPreferences() == null) {
                UserPreferenceTable table = new UserPreferenceTable();
                XwUserPreferenceSet preferences = table.loadPreferences(BaseApplication.getReadableDatabase2(), user.getId());
                preferences.setUserId(user.getId());
                preferences.saveAllAsync(BaseApplication.getWritableDatabase2(), table);

                user.setPreferences(preferences);
            }

            if (user.getGroups() == null) {
                user.setGroups(new ModuleTable().getUidsForUser(BaseApplication.getReadableDatabase2(), user.getId()));
            }

            // Published only after preferences and groups have been attached.
            currentUser = user;

            if (isFlavor("xworks365") && notifyCapabilityWatcher) {
                try {
                    // Refresh the Documents UI by sending a Notification
                    Uri uri;

                    // Notifies observers of the documents provider's roots URI so they re-query
                    // it. Any failure is only printed.
                    uri = DocumentsContract.buildRootsUri(getDocumentsAuthority());
                    BaseApplication.appContext.getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ProviderInstaller tries to update the security provider. A repairable failure shows the Play
     * Services error notification, and an unavailable one is only printed. The finally block
     * always creates the AccountFactory instance and sets the default base URLs, even when
     * installation failed.
     */
    public static void initSafely(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            try {
                GoogleApiAvailability.getInstance().showErrorNotification(context, e.getConnectionStatusCode());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                e.printStackTrace();
            }
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } finally {
            AccountFactory.getInstance(context);
            updateBaseUrls(null);
        }
    }

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

	@Override
	public void onActivityDestroyed(Activity activity) {

    }

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
        // Activities of other types leave the previous value in place.
        if (activity instanceof BaseXwActivity) {
            currentActivity = (BaseXwActivity) activity;
        }
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

	@Override
	public void onActivityStarted(Activity activity) {

    }

	@Override
	public void onActivityStopped(Activity activity) {

    }

	@Override
	public void onOpened(int version) {
	}

	@Override
	public void onVersionChanged(int newVersion) {
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the 1.5 font-scale cap to the incoming configuration on every change.
        applyFontScale(null, newConfig);
    }

	@Override
	public void onCreate() {
        // Registered before super.onCreate, so the callbacks are in place from the start.
        registerActivityLifecycleCallbacks(this);

        super.onCreate();

        // Must be assigned before the helper lookup and applyFontScale(null, null), which both
        // read appContext.
        BaseApplication.appContext = getApplicationContext();

        try {
            XworksDatabaseHelper helper = XworksDatabaseHelper.obtainInstance(appContext);
            // The helper reports open and version events to onOpened and onVersionChanged, which
            // are empty here.
            helper.setListener(this);

            // Clears both cookie stores at each process start.
            XwCookieStore.shared(appContext).removeAll();
            CookieHelper.clearAllCookies();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the font cap is applied even if database or cookie setup throws.
            applyFontScale(null, null);
        }
    }

	@Override
	public void onLowMemory() {
        super.onLowMemory();
	}

	@Override
	public void onTerminate() {
        // The platform calls onTerminate only in emulated process environments, so this
        // unregistering and closing of the helper does not run on real devices.
        unregisterActivityLifecycleCallbacks(this);

        XworksDatabaseHelper.closeInstance();

        super.onTerminate();
    }

	/**
	 * Each concrete application supplies its flavor name.
	 */
	public abstract String getFlavorName();

    public enum ApiVersion {
        VERSION_1, VERSION_2;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static ApiVersion[] allVersions() {
            return new ApiVersion[]{VERSION_1, VERSION_2};
        }
    }
}
