/*
 * Each test signs in, opens settings with Device.openSettings, and taps rows by title with
 * Device.tapRow. openSettings first leaves the app and returns so that the module drawer has its
 * list. Results are checked in three places: on the app's fragments and views; on Robolectric
 * shadows for started intents, dialogs, the biometric prompt and the web view; and in the
 * ApiServer's request log and account store, read through the private helpers at the end. Tapping
 * a row replaces the master fragment, so openSettings is called again before each further row on
 * the main settings screen.
 */
package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.jalrinex.komfortcloud.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.BiometricPreferenceFragment;
import unnamed.LegalInfoFragment;
import unnamed.LoadingFragment;
import unnamed.MessageComposeFragment;
import unnamed.PushSettingsFragment;

/** The settings screen and the screens it opens, from the module list after a login. */
@RunWith(AppHost.HostRunner.class)
public class SettingsTest {

    @Test
    public void pushTypesReachTheServerAndLogoutUnregisters() throws Exception {
        App app = App.signIn();
        // the user allowed notifications when Android asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Device.openSettings(app);
        Device.tapRow(app, "Push");
        waitFor(() -> app.master() instanceof PushSettingsFragment);

        // with nothing saved the switches show mail and cloud on, the types the app sends
        long before = updates();
        RecyclerView rows = ((PushSettingsFragment) app.master()).recyclerView;
        assertTrue(toggle(rows, "Mail").isChecked() && toggle(rows, "Cloud").isChecked());
        // Each tap flips the switch and sends one notify/update. After the first tap the count is
        // baseline + 1 and the stored types are {cloud}; after the second tap it is baseline + 2
        // and the types are {mailbox, cloud} again.
        Device.tapRow(app, "Mail");
        waitFor(() -> updates() == before + 1);
        assertEquals(Set.of("cloud"), types());
        Device.tapRow(app, "Mail");
        waitFor(() -> updates() == before + 2);
        assertEquals(Set.of("mailbox", "cloud"), types());

        // The master fragment is now the push screen, so settings must be reopened to reach
        // Logout.
        Device.openSettings(app);
        Device.tapRow(app, "Logout");
        waitFor(() -> devices().length() == 0); // notify/unregister with the session's token
    }

    @Test
    public void biometricLockAsksWhenTheUserComesBack() throws Exception {
        App app = App.signIn();
        // the device has a fingerprint enrolled
        ((ShadowBiometricManager) Shadow.extract(app.main.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        Device.openSettings(app);
        Device.tapRow(app, "Biometric unlock");
        waitFor(() -> app.master() instanceof BiometricPreferenceFragment);
        // Tapping the row's description flips the lock's switch. The screen then shows "Enabled".
        Device.tapRow(app, "Unlock the app with your fingerprint or face");
        waitFor(() -> App.shows(app.main, "Enabled"));
        assertTrue(((MaterialSwitch) app.master().getView().findViewById(R.id.toggle_switch)).isChecked());

        Thread.sleep(1100); // the lock asks again once its time span (a second by default) has passed
        Device.leaveAndReturn(app);
        // leaveAndReturn pauses and stops the activity, idles the main looper for 3 s, then
        // restarts and resumes it. On return the lock shows a prompt and keeps the overlay
        // visible.
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        View overlay = app.main.findViewById(R.id.overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A successful authentication must hide the overlay again.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(() -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void legalPagesShowTheServersTextsAndTheLicences() throws Exception {
        App app = App.signIn();
        Device.openSettings(app);
        // The mark is taken after openSettings, so requests made while opening the screen cannot
        // satisfy the wait below.
        int mark = Device.mark();
        Device.tapRow(app, "Imprint");
        Device.request(mark, "GET legal/imprint OK");
        // page stays null until the web view has been given data, so the wait covers the load
        // after the request.
        waitFor(() -> app.master() instanceof LegalInfoFragment && page(app) != null);
        assertTrue(page(app).contains("Carrierhost Example GmbH"));

        Device.openSettings(app);
        Device.tapRow(app, "Licenses");
        waitFor(() -> app.master() instanceof LegalInfoFragment && page(app) != null);
        // The licences page is checked only for being HTML; no server request is awaited for it.
        assertTrue(page(app).contains("<html"));
    }

    @Test
    public void otherRowsShareOpenAndAsk() throws Exception {
        App app = App.signIn();
        Device.openSettings(app);
        Device.tapRow(app, "Share app");
        // getNextStartedActivity returns the next intent that was started. The share intent
        // arrives wrapped in a chooser and is unwrapped from EXTRA_INTENT.
        Intent chooser = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://play.google.com/store/apps/details?id=de.jalrinex.komfortcloud", share.getStringExtra(Intent.EXTRA_TEXT));
        Device.tapRow(app, "System");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app.main).getNextStartedActivity().getAction());

        Device.tapRow(app, "Clear cache");
        Dialog notice = ShadowDialog.getLatestDialog();
        // The newest dialog must contain the "Clear cache" text; the wait below then needs it to
        // close by itself.
        assertTrue(App.find(notice.getWindow().getDecorView(), "Clear cache") != null);
        waitFor(() -> !notice.isShowing()); // closed once the caches are cleared

        Device.tapRow(app, "Version");
        // The Version row leads to the loading screen.
        waitFor(() -> app.master() instanceof LoadingFragment);
    }

    @Test
    public void contactSupportAsksForMailCompose() throws Exception {
        App app = App.signIn();
        Device.openSettings(app);
        Device.tapRow(app, "Contact support");
        waitFor(() -> app.master() instanceof MessageComposeFragment && app.master().getView() != null);
    }

    /** What the legal page's web view was last given to show. */
    private static String page(App app) {
        WebView web = app.master().getView().findViewById(R.id.web_view);
        // getLastLoadDataWithBaseURL is null until the app calls loadDataWithBaseURL, and null
        // then stands for "not loaded yet".
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The switch of the row showing the title. */
    private static MaterialSwitch toggle(RecyclerView rows, String title) throws Exception {
        waitFor(() -> App.find(rows, title) != null);
        View row = App.find(rows, title);
        // This climbs from the view found for the title to the direct child of the list, which is
        // the whole row, so the switch is looked up inside that row only.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.toggle_switch);
    }

    private static ApiServer api() {
        try {
            return ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject devices() {
        // Devices are stored as an object keyed per device under the account's notify entry. After
        // logout, the test waits for it to be empty.
        return api().store.findByLogin(App.ANNA).optJSONObject("notify").optJSONObject("devices");
    }

    private static long updates() {
        // Only exact "POST notify/update OK" lines are counted, so failed updates do not move the
        // count.
        return api().requests().stream().filter(line -> line.equals("POST notify/update OK")).count();
    }

    /** The types the stand-in keeps for Anna's device. */
    private static Set<String> types() {
        JSONObject devices = devices();
        // Only the first device key is read, as the test registers a single device.
        JSONArray types = devices.optJSONObject(devices.keys().next()).optJSONArray("types");
        Set<String> set = new HashSet<>();
        // Collecting into a set makes the assertions ignore the order the server stored the types
        // in.
        for (int i = 0; i < types.length(); i++) {
            set.add(types.optString(i));
        }
        return set;
    }
}
