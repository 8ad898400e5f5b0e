/*
 * Builds and drives the main settings list. bindUser assembles a flat list of preference items for
 * a user and hands it to the adapter; header rows are marked by negative ids. The click, toggle
 * and context-menu callbacks then switch on each item's id, matched against the ID_ constants.
 * Depending on the id they push child settings fragments, launch system or external activities,
 * broadcast a logout, or save values into the current user's preference set. Clearing the cache
 * and choosing an initial module both finish through a callback: the first rebuilds the list, the
 * second runs attachToolbarMenu.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BasePreferencesFragment {

    /**
     * Item ids that bindUser stamps on each XwPreferenceItem and that the click, toggle and
     * context-menu switches dispatch on. Header rows use negative ids instead, so clicks on them
     * fall to the default branch and do nothing.
     */
    private static final int ID_APP_PACKAGE_NAME = 0;
    /**
     * Also serves as the preference key for the stored initial module and as the context-menu
     * group id. That is how onContextItemSelected recognises the entries added in
     * onItemContextMenu.
     */
    private static final int ID_INITIAL_MODULE = 3;
    private static final int ID_LOGOUT = 25;
    private static final int ID_SYSTEM_SETTINGS = 26;
    private static final int ID_DELETE_ACCOUNT = 24;
    private static final int ID_DEVELOPER_SETTINGS = 2560;
    private static final int ID_CACHE_TYPES = 512;
    private static final int ID_MAILBOX_TYPES = 1024;
    private static final int ID_SETTINGS_CONTACT = 18;
    private static final int ID_SETTINGS_IMPRINT = 19;
    private static final int ID_SETTINGS_PRIVACY = 20;
    private static final int ID_SETTINGS_EULA = 21;
    private static final int ID_SETTINGS_OPEN_SOURCE = 22;
    private static final int ID_SETTINGS_CLEAR_CACHE = 23;
    private static final int ID_SETTINGS_SHARE_APP = 32;
    private static final int ID_SETTINGS_SCREEN_LOCK = 16;
    /**
     * Doubles as the preference key that onPreferenceToggled writes.
     */
    private static final int ID_SETTINGS_NOTIFICATIONS = 1;
    private static final int ID_SETTINGS_PUSH = 256;

    /**
     * The values go into a Bundle set with setArguments. The framework keeps and restores that
     * Bundle when it recreates the fragment, so the tablet flag and launch args survive where
     * constructor fields would not.
     */
    public static SettingsFragment newInstance(boolean isTablet, XwModuleArgs launchArgs) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(BasePreferencesFragment.LAUNCHING_ARGS_KEY, launchArgs);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getSettingsTitle(Resources resources) {
        return resources.getString(R.string.lblSettings);
    }

    @Override
    public void onPreferenceClicked(View view, XwPreferenceItem item, int position) {
        // The item id is narrowed with an int cast before the switch. Header rows and unrecognised
        // ids reach default and do nothing.
        switch ((int) item.getId()) {
        case ID_CACHE_TYPES:
            openCloudSettings();
            break;
        case ID_SETTINGS_SHARE_APP:
            shareApp();
            break;
        case ID_SYSTEM_SETTINGS:
            // Opens the device's general system settings screen, not this app's own settings.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            break;
        case ID_APP_PACKAGE_NAME:
            copyVersionInfo();
            break;
        case ID_SETTINGS_CONTACT:
            sendContactEmail();
            break;
        case ID_SETTINGS_EULA:
            // The four legal pages share one showFragment call and differ only in the
            // LegalPageType passed.
            showFragment(LegalPageType.EULA);
            break;
        case ID_SETTINGS_PRIVACY:
            showFragment(LegalPageType.PRIVACY);
            break;
        case ID_SETTINGS_IMPRINT:
            showFragment(LegalPageType.IMPRINT);
            break;
        case ID_SETTINGS_OPEN_SOURCE:
            showFragment(LegalPageType.OPEN_SOURCE);
            break;
        case ID_SETTINGS_SCREEN_LOCK:
            openSecuritySettings();
            break;
        case ID_INITIAL_MODULE:
            // Opens the context menu that onItemContextMenu fills. It is anchored 10% of the way
            // across the row from its left edge, at the row's pivot Y. For a 400px-wide row whose
            // left is 0, x is 0 + 400 * 0.1 = 40.
            view.showContextMenu(view.getLeft() + view.getWidth() * 0.1f, view.getPivotY());
            break;
        case ID_SETTINGS_PUSH:
            openNotificationSettings();
            break;
        case ID_MAILBOX_TYPES:
            openMailboxSettings();
            break;
        case ID_DEVELOPER_SETTINGS:
            openDeveloperSettings();
            break;
        case ID_LOGOUT:
            // The action string plus setPackage limits delivery to receivers in this app's own
            // package. The actual logout is left to whichever receiver handles USER_LOGOUT.
            Intent logoutIntent = new Intent("USER_LOGOUT");
            logoutIntent.setPackage(BaseApplication.getAppPackageName());
            activityContext.sendBroadcast(logoutIntent);
            break;
        case ID_SETTINGS_CLEAR_CACHE:
            clearCache();
            break;
        case ID_DELETE_ACCOUNT:
            Resources resources = activityContext.getResources();
            // The URL string id is resolved by name at runtime. bindUser adds this row only when
            // that id is above 0, so getString is not reached with a missing resource.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(getDeleteAccountUrlId(resources))));
            activityContext.startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onPreferenceToggled(View view, XwPreferenceItem item, int position, boolean isActive) {
        // Reads the application's current user rather than the bound one and dereferences it
        // directly, so a current user must be set when a toggle happens.
        XwUserPreferenceSet preferenceSet = BaseApplication.getCurrentUser().getPreferences();

        switch ((int) item.getId()) {
        case ID_SETTINGS_NOTIFICATIONS:
            // Stored as the string "1" or "0", not as a boolean.
            preferenceSet.setValue(ID_SETTINGS_NOTIFICATIONS, String.valueOf(isActive ? 1 : 0));
            break;
        default:
            break;
        }
    }

    /**
     * Rebuilds the whole list on every call, including each call from reloadUser, so titles and
     * summaries reflect the state at that moment. Rows are added in display order. Headers get a
     * negative id and position 1; entry rows get a positive id and position 2 or 3.
     */
    @Override
    public void bindUser(XwUser user) {
        Resources resources = activityContext.getResources();
        XwUserPreferenceSet preferenceSet = user.getPreferences();

        List<XwPreferenceItem> items = new ArrayList<>();

        // The same helper decides whether the security section is shown and, when it is not,
        // switches biometrics off.
        BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(activityContext);

        XwPreferenceItem pushPreferenceHeader = new XwPreferenceItem(-1, user.getId(), null);
        pushPreferenceHeader.setPosition(1);
        pushPreferenceHeader.setTitle(resources.getString(R.string.lblNotificationSettings));
        items.add(pushPreferenceHeader);

        XwPreferenceItem pushPreference = new XwPreferenceItem(ID_SETTINGS_PUSH, user.getId(), null);
        pushPreference.setPosition(2);

        pushPreference.setTitle(resources.getString(R.string.lblNotificationSettingsPush));
        // The summary names the enabled notification types; see buildPushSummary for how it is
        // joined.
        pushPreference.setSummary(buildPushSummary(user, resources));

        items.add(pushPreference);

        // On a device without a secure lock, the biometric row is left out and the biometric
        // setting is forced off. A previously enabled value is therefore reset the next time this
        // list is built.
        if (biometricAuthHelper.isDeviceSecure()) {
            XwPreferenceItem modulePreferenceHeader = new XwPreferenceItem(-2, user.getId(), null);
            modulePreferenceHeader.setPosition(1);
            modulePreferenceHeader.setTitle(resources.getString(R.string.lblSecuritySettings));
            items.add(modulePreferenceHeader);

            XwPreferenceItem biometricPreference = new XwPreferenceItem(ID_SETTINGS_SCREEN_LOCK, user.getId(), null);
            biometricPreference.setPosition(2);
            biometricPreference.setTitle(resources.getString(R.string.lblSecuritySettingBiometricUnlock));
            biometricPreference.setSummary(getBiometricStatus(preferenceSet, resources));

            items.add(biometricPreference);
        } else {
            biometricAuthHelper.setBiometricEnabled(false);
        }

        XwPreferenceItem modulePreferenceHeader = new XwPreferenceItem(-3, user.getId(), null);
        modulePreferenceHeader.setPosition(1);
        modulePreferenceHeader.setTitle(resources.getString(R.string.lblModuleSettings));
        items.add(modulePreferenceHeader);

        XwPreferenceItem mailboxPreference = new XwPreferenceItem(ID_MAILBOX_TYPES, user.getId(), null);
        mailboxPreference.setPosition(2);
        mailboxPreference.setTitle(resources.getString(R.string.lblModuleMailbox));
        mailboxPreference.setSummary(resources.getString(R.string.lblMailboxSettingsDescription));
        items.add(mailboxPreference);

        // The cloud row appears only when the user's groups contain the string "6"; the group id
        // is compared as a string, not as a number.
        if (user.containsGroup(String.valueOf(6))) {
            XwPreferenceItem cloudPreference = new XwPreferenceItem(ID_CACHE_TYPES, user.getId(), null);
            cloudPreference.setPosition(2);
            cloudPreference.setTitle(resources.getString(R.string.lblModuleCloud));
            cloudPreference.setSummary(resources.getString(R.string.lblCloudSettingsDescription));
            items.add(cloudPreference);
        }

        XwPreferenceItem generalPreferenceHeader = new XwPreferenceItem(-7, user.getId(), null);
        generalPreferenceHeader.setPosition(1);
        generalPreferenceHeader.setTitle(resources.getString(R.string.lblGeneralSettings));
        items.add(generalPreferenceHeader);

        XwPreferenceItem generalVersionInfo = new XwPreferenceItem(ID_APP_PACKAGE_NAME, user.getId(), null);
        generalVersionInfo.setPosition(2);
        generalVersionInfo.setTitle(resources.getString(R.string.STR_SettingVersion));
        // The version summary is a fixed string literal, not read from package info at runtime.
        generalVersionInfo.setSummary("6.3.3.15");
        items.add(generalVersionInfo);

        // The row carries the stored preference object for ID_INITIAL_MODULE, so the context menu
        // and the saved value refer to the same key.
        XwPreferenceItem initialModulePreference = new XwPreferenceItem(ID_INITIAL_MODULE, user.getId(), preferenceSet.getPreference(ID_INITIAL_MODULE));
        initialModulePreference.setPosition(2);
        initialModulePreference.setTitle(resources.getString(R.string.lblSettingsInitialModule));

        // The stored module uid is looked up for this user's id. The home-screen label is passed
        // as the default value for getValue.
        XwModule initialModule = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), (String) preferenceSet.getValue(ID_INITIAL_MODULE,
                                                                                                                                      resources.getString(R.string.STR_HomescreenName),
                                                                                                                                      PreferenceType.STRING),
                                                             preferenceSet.getUserId());

        // A null lookup result, meaning no module with that uid for the user, shows the
        // home-screen label instead of a module name.
        initialModulePreference.setSummary(initialModule == null ? resources.getString(R.string.STR_HomescreenName) : initialModule.getName());
        items.add(initialModulePreference);

        XwPreferenceItem systemPreference = new XwPreferenceItem(ID_SYSTEM_SETTINGS, user.getId(), null);
        systemPreference.setPosition(3);
        systemPreference.setTitle(resources.getString(R.string.lblSettingsSystem));
        items.add(systemPreference);

        XwPreferenceItem cachePreference = new XwPreferenceItem(ID_SETTINGS_CLEAR_CACHE, user.getId(), null);

        // BuildFlags.SHOW_CACHE_SIZE decides both whether the cache size is computed for the
        // summary and the row's position value: 2 with a summary, 3 without.
        if (BuildFlags.SHOW_CACHE_SIZE) {
            cachePreference.setPosition(2);
            cachePreference.setSummary(CacheSizeHelper.getInstance().getFormattedCacheSize(activityContext));
        } else {
            cachePreference.setPosition(3);
        }

        cachePreference.setTitle(resources.getString(R.string.lblSettingsClearCache));
        items.add(cachePreference);

        XwPreferenceItem sharePreference = new XwPreferenceItem(ID_SETTINGS_SHARE_APP, user.getId(), null);
        sharePreference.setPosition(3);
        sharePreference.setTitle(resources.getString(R.string.lblSettingsShareApp));
        items.add(sharePreference);

        XwPreferenceItem contactPreference = new XwPreferenceItem(ID_SETTINGS_CONTACT, user.getId(), null);
        contactPreference.setPosition(3);
        contactPreference.setTitle(resources.getString(R.string.STR_SettingContact));
        items.add(contactPreference);

        XwPreferenceItem eulaPreference = new XwPreferenceItem(ID_SETTINGS_EULA, user.getId(), null);
        eulaPreference.setPosition(3);
        eulaPreference.setTitle(resources.getString(R.string.lblSettingsEula));
        items.add(eulaPreference);

        XwPreferenceItem privacyPreference = new XwPreferenceItem(ID_SETTINGS_PRIVACY, user.getId(), null);
        privacyPreference.setPosition(3);
        privacyPreference.setTitle(resources.getString(R.string.lblSettingsPrivacy));
        items.add(privacyPreference);

        XwPreferenceItem imprintPreference = new XwPreferenceItem(ID_SETTINGS_IMPRINT, user.getId(), null);
        imprintPreference.setPosition(3);
        imprintPreference.setTitle(resources.getString(R.string.lblSettingsImprint));
        items.add(imprintPreference);

        XwPreferenceItem openSourcePreference = new XwPreferenceItem(ID_SETTINGS_OPEN_SOURCE, user.getId(), null);
        openSourcePreference.setPosition(3);
        openSourcePreference.setTitle(resources.getString(R.string.lblSettingsLicenses));
        items.add(openSourcePreference);

        // The developer settings row is added only when allowsEditing() returns false.
        if (!allowsEditing()) {
            XwPreferenceItem developerSettingsPreference = new XwPreferenceItem(ID_DEVELOPER_SETTINGS, user.getId(), null);
            developerSettingsPreference.setPosition(3);
            developerSettingsPreference.setTitle(resources.getString(R.string.lblDeveloperSettings));
            items.add(developerSettingsPreference);
        }

        // getIdentifier returns 0 when this build has no string named urlDeleteAccount. In that
        // case the whole account section, header and row, is left out.
        if (getDeleteAccountUrlId(resources) > 0) {
            XwPreferenceItem accountPreferenceHeader = new XwPreferenceItem(-8, user.getId(), null);
            accountPreferenceHeader.setPosition(1);
            accountPreferenceHeader.setTitle(resources.getString(R.string.lblAccountSettings));
            items.add(accountPreferenceHeader);

            XwPreferenceItem deleteAccountPreference = new XwPreferenceItem(ID_DELETE_ACCOUNT, user.getId(), null);
            deleteAccountPreference.setPosition(3);
            deleteAccountPreference.setTitle(resources.getString(R.string.lblDeleteAccount));
            items.add(deleteAccountPreference);
        }

        XwPreferenceItem userPreferenceHeader = new XwPreferenceItem(-9, user.getId(), null);
        userPreferenceHeader.setPosition(1);
        userPreferenceHeader.setTitle(resources.getString(R.string.lblUserSettings));
        items.add(userPreferenceHeader);

        XwPreferenceItem logoutePreference = new XwPreferenceItem(ID_LOGOUT, user.getId(), null);
        logoutePreference.setPosition(3);
        logoutePreference.setTitle(resources.getString(R.string.lblLogout));
        items.add(logoutePreference);

        // Replaces the adapter's rows with the list just built, in the order the items were added.
        adapter.setItems(items, recyclerView, false);
    }

    /**
     * Shows a message first, then starts clearing the caches. The completion runnable is
     * reloadUser, paired with a handler on the main looper so it can run on the UI thread. That
     * closes any dialog and rebuilds the list, which refreshes the cache-size summary.
     */
    public final void clearCache() {
        showMessage(activityContext.getResources().getString(R.string.lblSettingsClearCache));

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = this::reloadUser;

        // When no user is logged in, user id 0 is passed instead of failing.
        XworksDatabaseHelper.clearCachesAsync(activityContext,
                                              BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId(),
                                              false,
                                              handler,
                                              runnable);
    }

    /**
     * Joins the labels of the enabled account types with ", " in list order, matching the keys
     * mailbox, cloud, calendar and system case-insensitively. Unknown keys are skipped and add no
     * separator. For example, ["Mailbox", "calendar"] gives the mailbox label, ", ", then the
     * calendar label.
     */
    public final String buildPushSummary(XwUser xwUser, Resources resources) {

        StringBuilder stringBuilder = new StringBuilder();
        List<String> options = new ArrayList<>(xwUser.getPreferences().getEnabledAccountTypes(xwUser));

        for (String option : options) {
            if ("mailbox".equalsIgnoreCase(option)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(resources.getString(R.string.lblModuleMailbox));
            } else if ("cloud".equalsIgnoreCase(option)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(resources.getString(R.string.lblModuleCloud));
            } else if ("calendar".equalsIgnoreCase(option)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(resources.getString(R.string.lblNotificationSettingsPushCalendar));
            } else if ("system".equalsIgnoreCase(option)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(resources.getString(R.string.lblNotificationSettingsPushSystem));
            }
        }

        // With exactly one entry in the list and the feature flag off, the joined text is
        // discarded and the generic "enabled" label is returned. This happens even when that
        // single entry is an unknown key.
        if (options.size() == 1 && !FeatureFlags.isEnabled()) {
            return resources.getString(R.string.lblNotificationSettingsEnabled);
        }

        // When nothing matched, because the list was empty or held only unknown keys, the
        // "disabled" label is returned.
        if (stringBuilder.length() == 0) {
            stringBuilder.append(resources.getString(R.string.lblNotificationSettingsDisabled));
        }
        return stringBuilder.toString();
    }

    public final String getBiometricStatus(XwUserPreferenceSet preferenceSet, Resources resources) {

        // Maps the enabled flag from a new BiometricAuthHelper to the enabled or disabled label.
        if (new BiometricAuthHelper(activityContext).isBiometricEnabled()) {
            return resources.getString(R.string.lblSecuritySettingBiometricEnabled);
        }
        return resources.getString(R.string.lblSecuritySettingBiometricDisabled);
    }

    /**
     * Completion callback for clearCache. It closes open dialogs and then rebuilds the list from
     * the fragment's user field.
     */
    public final void reloadUser() {
        dismissDialogs();
        bindUser(user);
    }

    public final int getDeleteAccountUrlId(Resources resources) {
        // Resolves the string by name in this app's package at runtime. The result is 0 when no
        // such string exists, and callers treat only values above 0 as present.
        return resources.getIdentifier("urlDeleteAccount", "string", BaseApplication.getAppPackageName());
    }

    /**
     * Shares a plain-text store-listing URL built from the package name, through a chooser titled
     * with the app name.
     */
    public final void shareApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + BaseApplication.getAppPackageName());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, activityContext.getResources().getString(R.string.appName)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base view setup is done. A fragment launched for a module jumps
        // straight into that module's settings: moduleId 1 opens mailbox settings and 6 opens
        // cloud settings. Any other value stays on this list.
        switch ((int) moduleId) {
        case 1:
            openMailboxSettings();
            break;
        case 6:
            openCloudSettings();
            break;
        default:
            break;
        }
    }

    /**
     * The child is pushed with add, not replace, so this list stays underneath. The back-stack
     * entry is named after the child's class, so Back pops it. The four animation arguments give
     * the same enter and exit animations for both push and pop.
     */
    public final void openCloudSettings() {
        CloudSettingsFragment fragment = CloudSettingsFragment.newInstance(isTablet);
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter,
                                        R.anim.fragment_exit,
                                        R.anim.fragment_enter,
                                        R.anim.fragment_exit);
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(backStateName);
        // Lets the fragment manager reorder and optimise the operations in this transaction.
        transaction.setReorderingAllowed(true);

        transaction.commit();
    }

    /**
     * Same push pattern as openCloudSettings, for the mailbox screen; the tag comes from the class
     * literal here.
     */
    public final void openMailboxSettings() {
        MailboxSettingsFragment fragment = MailboxSettingsFragment.newInstance(isTablet);
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter,
                                        R.anim.fragment_exit,
                                        R.anim.fragment_enter,
                                        R.anim.fragment_exit);
        transaction.add(R.id.view_container_master, fragment, MailboxSettingsFragment.class.getName());
        transaction.addToBackStack(backStateName);
        transaction.setReorderingAllowed(true);

        transaction.commit();
    }

    public final void sendContactEmail() {
        DraftBuilder draftBuilder = new DraftBuilder();

        MessagingHelper messagingHelper = new MessagingHelper(activityContext);
        XwMessage xwMessage = XwMessage.createFeedback(activityContext.getResources());

        // BuildFlags.USE_TEMPLATE_MESSAGE picks one of two paths. One sends a template holding the
        // subject and body plus the draft builder's attachments. The other sends the feedback
        // message itself, with attachments collected separately.
        if (BuildFlags.USE_TEMPLATE_MESSAGE) {
            MessageResult result = draftBuilder.build(xwMessage, null, false);
            // The host activity must be a BaseXwActivity, or this cast throws ClassCastException.
            messagingHelper.sendTemplateMessage((BaseXwActivity) getActivity(), MessageAction.CREATE, MessageType.EMAIL, null,
                                                new XwMessageTemplate(xwMessage.getSubject(), xwMessage.getBody(), null, null),
                                                result.getAttachments());
        } else {
            List attachments = new ArrayList<>(draftBuilder.collectAttachments(xwMessage, false, false));
            messagingHelper.sendMessage((BaseXwActivity) getActivity(), 1, MessageType.EMAIL, xwMessage, attachments);
        }
    }

    /**
     * Same push pattern as openCloudSettings, for the biometric preference screen.
     */
    public final void openSecuritySettings() {
        BiometricPreferenceFragment fragment = BiometricPreferenceFragment.newInstance(isTablet);
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter,
                                        R.anim.fragment_exit,
                                        R.anim.fragment_enter,
                                        R.anim.fragment_exit);
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(backStateName);
        transaction.setReorderingAllowed(true);

        transaction.commit();
    }

    /**
     * Same push pattern as openCloudSettings, for the push-notification screen.
     */
    public final void openNotificationSettings() {
        PushSettingsFragment fragment = PushSettingsFragment.newInstance(isTablet);
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter,
                                        R.anim.fragment_exit,
                                        R.anim.fragment_enter,
                                        R.anim.fragment_exit);
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(backStateName);
        transaction.setReorderingAllowed(true);

        transaction.commit();
    }


    /**
     * Same push pattern as openCloudSettings, for the developer settings screen.
     */
    public final void openDeveloperSettings() {
        DeveloperSettingsFragment fragment = DeveloperSettingsFragment.newInstance(isTablet);
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_enter,
                               R.anim.fragment_exit,
                               R.anim.fragment_enter,
                               R.anim.fragment_exit);
        ft.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        ft.addToBackStack(backStateName);
        ft.setReorderingAllowed(true);

        ft.commit();
    }

    public final void copyVersionInfo() {
        // Acts only when hosted by MainActivity, showing that activity's loading screen with a
        // fixed numeric argument and the DialogHelper dialog style. Under any other host the click
        // does nothing.
        if (activityContext instanceof MainActivity) {
            DialogHelper dialogHelper = new DialogHelper(activityContext);

            ((MainActivity) activityContext).showLoadingScreen(63003015, dialogHelper.getDialogStyle());
        }
    }

    /**
     * Fills the menu only for the initial-module row, adding one entry per menu module. Each
     * entry's item id is the module's index in the list and its group id is ID_INITIAL_MODULE.
     * onContextItemSelected relies on both to map a selection back to a module.
     */
    @Override
    public void onItemContextMenu(View view, XwPreferenceItem item, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {

        XwUserPreferenceSet preferenceSet = BaseApplication.getCurrentUser().getPreferences();

        switch ((int) item.getId()) {
        case ID_INITIAL_MODULE:

            ModuleTable moduleTable = new ModuleTable();
            int menuGroupId = ID_INITIAL_MODULE;

            List<XwModule> modules = moduleTable.getMenuModules(activityContext, BaseApplication.getReadableDatabase2(), preferenceSet.getUserId());

            for (int i = 0; i < modules.size(); i++) {

                XwModule module = modules.get(i);
                menu.add(menuGroupId, i, 0, module.getName());
            }

            break;
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        XwUserPreferenceSet preferenceSet = BaseApplication.getCurrentUser().getPreferences();
        // The handler is null when the fragment has no view, and that null is passed straight on
        // to saveValue.
        Handler handler = getView() == null ? null : getView().getHandler();
        Runnable runnable = this::attachToolbarMenu;

        switch (menuItem.getGroupId()) {
        case ID_INITIAL_MODULE:

            ModuleTable moduleTable = new ModuleTable();
            // Reloads the module list and indexes it by the selected item id. The list must come
            // back in the same order and at least the same size as when the menu was built; a
            // shorter list throws IndexOutOfBoundsException.
            List<XwModule> modules = moduleTable.getMenuModules(activityContext, BaseApplication.getReadableDatabase2(), preferenceSet.getUserId());
            XwModule module = modules.get(menuItem.getItemId());

            // Saves the module's key, not its name, with attachToolbarMenu as the follow-up
            // callback.
            preferenceSet.saveValue(ID_INITIAL_MODULE, module.getKey(), handler, runnable);
            return true;
        }

        // Selections from any other menu group go to the base implementation.
        return super.onContextItemSelected(menuItem);
    }
}
