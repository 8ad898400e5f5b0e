/*
 * Push notification settings screen: it lists switches for the account types the user may receive
 * pushes for, and turns each switch change into an UPDATE_SUBSCRIPTION request sent through a
 * lazily built SubscriptionStore. bindUser builds the switches from stored preferences 257 and
 * 258. onPreferenceToggled edits the set of enabled types and, when enabling, first goes through
 * the notification permission or a disclosure dialog. subscriptionCallback writes the outcome back
 * into the same preferences, while preference 256 marks the disclosure step as done.
 */
package unnamed;

import android.Manifest;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PushSettingsFragment extends BasePreferencesFragment {

    /**
     * Created on first use by getSubscriptionManager, which also attaches subscriptionCallback;
     * reading the field directly can yield null.
     */
    public SubscriptionStore subscriptionManager;

    /**
     * Handles results from the SubscriptionStore; when the fragment is not added the result is
     * dropped entirely, including its preference writes.
     */
    public final RequestCallback subscriptionCallback = new SubscriptionCallback() {

        @Override
        public void onResult(SubscriptionAction action, long jobId, String[] enabledTypes, XwApiError error) {
            if (isAdded()) {
                // When allowsEditing() is true the user sees a generic action-error string,
                // otherwise the raw error code.
                if (error != null) {
                    Toast.makeText(
                            activityContext,
                            allowsEditing() ? activityContext.getResources().getString(R.string.lblActionError) : error.getCode(),
                            Toast.LENGTH_SHORT
                    ).show();
                }

                // Without a current user or preference set nothing is stored; only mailbox (257)
                // and cloud (258) are written here, never calendar or system.
                XwUserPreferenceSet preferenceSet = BaseApplication.getCurrentUser() == null ? null : BaseApplication.getCurrentUser().getPreferences();

                if (preferenceSet != null) {
                    switch (action) {
                        case CREATE_SUBSCRIPTION:
                        case UPDATE_SUBSCRIPTION:
                            if (error != null) {
                                if (enabledTypes != null) {
                                    // A failed create or update stores the opposite of each
                                    // requested state: with enabledTypes ["mailbox"], 257 becomes
                                    // "0" and 258 becomes "1"; a null array leaves both untouched.
                                    preferenceSet.setValue(257, String.valueOf(!java.util.Arrays.asList(enabledTypes).contains("mailbox") ? 1 : 0));
                                    preferenceSet.setValue(258, String.valueOf(!java.util.Arrays.asList(enabledTypes).contains("cloud") ? 1 : 0));
                                }
                            } else {
                                if (enabledTypes != null) {
                                    // On success each switch reflects membership in the sent
                                    // array: ["mailbox","calendar"] gives 257="1" and 258="0".
                                    preferenceSet.setValue(257, String.valueOf(java.util.Arrays.asList(enabledTypes).contains("mailbox") ? 1 : 0));
                                    preferenceSet.setValue(258, String.valueOf(java.util.Arrays.asList(enabledTypes).contains("cloud") ? 1 : 0));
                                }
                            }
                            break;

                        default:
                            // Every other action ignores enabledTypes and sets both preferences
                            // together, 1 after an error and 0 after success.
                            if (error != null) {
                                // rollback
                                preferenceSet.setValue(257, String.valueOf(1));
                                preferenceSet.setValue(258, String.valueOf(1));
                            } else {
                                preferenceSet.setValue(257, String.valueOf(0));
                                preferenceSet.setValue(258, String.valueOf(0));
                            }
                            break;
                    }
                }
            }
        }
    };

    /**
     * Creates the store on the first call, which needs activityContext to be set, and registers
     * subscriptionCallback on it; later calls return the same instance.
     */
    private SubscriptionStore getSubscriptionManager() {
        if (this.subscriptionManager != null) {
            return this.subscriptionManager;
        }

        this.subscriptionManager = new SubscriptionStore(this.activityContext);
        this.subscriptionManager.setCallback(this.subscriptionCallback);

        return this.subscriptionManager;
    }

    public static PushSettingsFragment newInstance(boolean isTablet) {
        return newInstanceWithArgs(isTablet, null);
    }

    /**
     * Packs the tablet flag and the launching args, which may be null, into the fragment arguments
     * under keys defined by TabletFragment and BasePreferencesFragment.
     */
    public static PushSettingsFragment newInstanceWithArgs(boolean isTablet, XwModuleArgs launchingArgs) {
        PushSettingsFragment fragment = new PushSettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BasePreferencesFragment.LAUNCHING_ARGS_KEY, launchingArgs);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Context menus and plain clicks are ignored here; only switch toggles change anything.
     */
    @Override
    public void onItemContextMenu(View v, XwPreferenceItem item, int position, ContextMenu contextMenu, ContextMenu.ContextMenuInfo contextMenuInfo) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getSettingsTitle(Resources resources) {
        return resources.getString(R.string.lblNotificationSettingsPush);
    }

    @Override
    public void onPreferenceClicked(View view, XwPreferenceItem item, int position) {}

    @Override
    public void onPreferenceToggled(final View view, XwPreferenceItem item, int position, final boolean enabled) {
        final XwUser currentUser = BaseApplication.getCurrentUserRefreshed(true);
        final XwUserPreferenceSet preferenceSet = currentUser == null ? null : currentUser.getPreferences();

        // With no user or preference set nothing is sent and the switch is flipped back to its
        // previous state.
        if (preferenceSet != null) {
            // enabledTypes is edited in place below and then sent whole, so the request carries
            // every type the user has on, not just the toggled one.
            final Set<String> enabledTypes = preferenceSet.getEnabledAccountTypes(currentUser);

            // Item ids map to type names: 257 mailbox, 258 cloud, 259 calendar, 260 system; any
            // other id leaves the set as it was, yet an update is still requested.
            switch ((int) item.getId()) {
                case 257:
                    if (enabled) {
                        enabledTypes.add("mailbox");
                    } else {
                        enabledTypes.remove("mailbox");
                    }
                    break;
                case 258:
                    if (enabled) {
                        enabledTypes.add("cloud");
                    } else {
                        enabledTypes.remove("cloud");
                    }
                    break;
                case 259:
                    if (enabled) {
                        enabledTypes.add("calendar");
                    } else {
                        enabledTypes.remove("calendar");
                    }
                    break;
                case 260:
                    if (enabled) {
                        enabledTypes.add("system");
                    } else {
                        enabledTypes.remove("system");
                    }
                    break;
            }

            // Only turning a switch on goes through permission or disclosure; turning one off goes
            // straight to the update.
            if (enabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later the disclosure flag is set before asking, and the
                    // permission request is given the disclosure string instead of the dialog
                    // below.
                    preferenceSet.setValue(256, String.valueOf(1));

                    requestPermissions(new NamedContextTask(activityContext, "SUBSCRIBE_PUSH") {
                        @Override
                        public void run(String hint, String[] permissions, String[] grantResults) {
                            // The update is sent only when the hint matches and the returned
                            // permissions include POST_NOTIFICATIONS; a different hint or a null
                            // array flips the switch back, while a matching hint without that
                            // permission does neither.
                            if (hint.equals("SUBSCRIBE_PUSH") && permissions != null) {
                                if (Arrays.asList(permissions).contains("android.permission.POST_NOTIFICATIONS")) {
                                    getSubscriptionManager().execute(
                                        SubscriptionAction.UPDATE_SUBSCRIPTION,
                                        enabledTypes.toArray(new String[0])
                                    );
                                }
                            } else {
                                ((MaterialSwitch) view.findViewById(R.id.toggle_switch)).toggle();
                            }
                        }
                    }, R.string.disclosureSendPush, Manifest.permission.POST_NOTIFICATIONS);
                } else if (((Integer) preferenceSet.getValue(
                    256,
                    Integer.valueOf(0),
                    PreferenceType.NUMERIC
                )).intValue() == 0) {
                    // Below Android 13 no runtime permission is needed, so a disclosure dialog is
                    // shown instead, but only while preference 256 is still 0, its default.
                    this.progressDialog = new ConfirmDeleteDialog(
                        this.activityContext,
                        this.activityContext.getResources().getString(R.string.lblHint),
                        this.activityContext.getResources().getString(R.string.disclosureSendPush),
                        this.activityContext.getResources().getString(R.string.disclosureSendPushConfirm),
                        null
                    );
                    this.progressDialog.setResultListener((confirmed, error) -> {
                        this.progressDialog.dismiss();
                        // The flag is set whether or not the user confirms, so the disclosure is
                        // shown at most once. Only a confirmation sends the update; a decline
                        // flips the switch back.
                        preferenceSet.setValue(256, String.valueOf(1));
                        if (confirmed) {
                            getSubscriptionManager().execute(
                                SubscriptionAction.UPDATE_SUBSCRIPTION,
                                enabledTypes.toArray(new String[0])
                            );
                        } else {
                            ((MaterialSwitch) view.findViewById(R.id.toggle_switch)).toggle();
                        }
                    });
                    // The dialog is bound to this fragment and its activity before showing; it is
                    // kept in progressDialog so the listener can dismiss it.
                    this.progressDialog.attachTo(this.progressDialog, this);
                    this.progressDialog.setOwnerActivity(requireActivity());
                    this.progressDialog.show();
                } else {
                    // Disclosure already handled: the update goes out without asking again.
                    getSubscriptionManager().execute(
                        SubscriptionAction.UPDATE_SUBSCRIPTION,
                        enabledTypes.toArray(new String[0])
                    );
                }
            } else {
                // Disabling needs no consent; the reduced set is sent as is.
                getSubscriptionManager().execute(SubscriptionAction.UPDATE_SUBSCRIPTION, enabledTypes.toArray(new String[0]));
            }
        } else {
            ((MaterialSwitch) view.findViewById(R.id.toggle_switch)).toggle();
        }
    }

    /**
     * Rebuilds the list from the user's stored preferences; only mailbox and, when allowed, cloud
     * end up in it.
     */
    @Override
    public void bindUser(XwUser user) {
        Resources resources = this.activityContext.getResources();
        XwUserPreferenceSet preferenceSet = user.getPreferences();
        List<XwPreferenceItem> items = new ArrayList<>();
        ModuleTable moduleTable = new ModuleTable();

        // A module missing from the table is treated as allowing everything, so its switch still
        // appears.
        XwModule mailModule = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(1), preferenceSet.getUserId());
        XwModule.Permissions mailPermissions = mailModule == null ? XwModule.Permissions.allowAll() : mailModule.getPermissions();
        // Unset, a switch shows what its reader does by default: getEnabledAccountTypes reads 257
        // and 258 as numbers, 1 by default.
        XwPreferenceItem mail = new XwPreferenceItem(257L, user.getId(), preferenceSet.getNumericPreference(257, 1));
        mail.setPosition(4);
        mail.setTitle(resources.getString(R.string.lblModuleMailbox));
        mail.setSummary(resources.getString(R.string.lblNotificationSettingsPushMailboxDescription));

        // Mailbox is hidden when the module's permissions deny reading.
        if (mailPermissions.canRead()) {
            items.add(mail);
        }

        XwModule cloudModule = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(6), preferenceSet.getUserId());
        XwModule.Permissions cloudPermissions = cloudModule == null ? XwModule.Permissions.allowAll() : cloudModule.getPermissions();
        // Cloud needs three things: the feature flag on, the user in group "6", and read
        // permission on its module.
        if (FeatureFlags.isEnabled() && user.containsGroup(String.valueOf(6))) {
            XwPreferenceItem cloud = new XwPreferenceItem(258L, user.getId(), preferenceSet.getNumericPreference(258, 1));
            cloud.setPosition(4);
            cloud.setTitle(resources.getString(R.string.lblModuleCloud));
            cloud.setSummary(resources.getString(R.string.lblNotificationSettingsPushCloudDescription));

            if (cloudPermissions.canRead()) {
                items.add(cloud);
            }
        }

        // the calendar and system entries are built but not added to the list
        XwModule calendarModule = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(4), preferenceSet.getUserId());
        XwModule.Permissions calendarPermissions = calendarModule == null ? XwModule.Permissions.allowAll() : calendarModule.getPermissions();
        if (user.containsGroup(String.valueOf(4))) {
            // Calendar and system read their values with getPreference rather than with a numeric
            // default, unlike the two shown switches.
            XwPreferenceItem calendar = new XwPreferenceItem(259L, user.getId(), preferenceSet.getPreference(259));
            calendar.setPosition(4);
            calendar.setTitle(resources.getString(R.string.lblNotificationSettingsPushCalendar));
            calendar.setSummary(resources.getString(R.string.lblNotificationSettingsPushCalendarDescription));
        }

        XwPreferenceItem system = new XwPreferenceItem(260L, user.getId(), preferenceSet.getPreference(260));
        system.setPosition(4);
        system.setTitle(resources.getString(R.string.lblNotificationSettingsPushSystem));
        system.setSummary(resources.getString(R.string.lblNotificationSettingsPushSystemDescription));

        adapter.setItems(items, recyclerView, false);
    }
}
