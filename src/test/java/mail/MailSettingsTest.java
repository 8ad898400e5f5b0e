package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;


import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.BaseApplication;
import unnamed.FolderListFragment;
import unnamed.PreferenceType;
import unnamed.MailboxFragment;
import unnamed.MailboxSettingsFragment;
import unnamed.MessageSignatureDetailFragment;

/** J43 and J44: the signatures, reached from the mailbox settings of the mail drawer: list, view, set the default, delete. */
@RunWith(AppHost.HostRunner.class)
public class MailSettingsTest {

    @Test
    public void aSignatureIsShownMadeTheDefaultAndDeleted() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailboxSettingsFragment settings = openSettings(app);
        Screen.scrollTo(Screen.find(settings.requireView(), RecyclerView.class), "Signature");
        Screen.tap("Signature");
        App.waitForRequest("POST settings/getSignatureList");
        waitFor(() -> Screen.shows("Work") && Screen.shows("Short"));
        Screen.tap("Work");
        waitFor(() -> App.fragment(app.main, MessageSignatureDetailFragment.class) != null
                && "Work".contentEquals(Screen.find(App.fragment(app.main, MessageSignatureDetailFragment.class).requireView(), Toolbar.class).getTitle()));
        Toolbar toolbar = Screen.find(App.fragment(app.main, MessageSignatureDetailFragment.class).requireView(), Toolbar.class);

        MailReplyTest.menu(toolbar, R.id.menu_message_signature_detail_default);
        waitFor(() -> "1".equals(setting("messaging.signatureId")));

        MailReplyTest.menu(toolbar, R.id.menu_message_signature_detail_delete);
        Screen.tap("Delete");
        waitFor(() -> signature("Work") == null);
        assertEquals("Anna", signature("Short").optString("text"));
    }

    /** J44: a mailbox setting is kept and the list shows its rows by it (preference 1032, read by the list as its layout). */
    @Test
    public void aMailboxSettingChangesTheList() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailboxFragment mail = (MailboxFragment) app.master();
        assertTrue(mail.messageAdapter.listMode);
        MailboxSettingsFragment settings = openSettings(app);
        Screen.scrollTo(Screen.find(settings.requireView(), RecyclerView.class), "Relative date");
        // unset, the switch shows off while the list reads its default, 1: on and off again gives 0
        Screen.tap("Relative date");
        waitFor(() -> Integer.valueOf(1).equals(BaseApplication.getCurrentUser().getPreferences().getValue(1032, 0, PreferenceType.NUMERIC)));
        Screen.tap("Relative date");
        waitFor(() -> Integer.valueOf(0).equals(BaseApplication.getCurrentUser().getPreferences().getValue(1032, 1, PreferenceType.NUMERIC)));
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() instanceof MailboxFragment && !((MailboxFragment) app.master()).messageAdapter.listMode);
    }

    /** The settings button on the drawer's module row. */
    static MailboxSettingsFragment openSettings(App app) throws Exception {
        MailboxFragment mail = (MailboxFragment) app.master();
        FolderListFragment drawer = MailActionsTest.openDrawer(mail);
        drawer.recyclerView.scrollToPosition(0);
        waitFor(() -> drawer.recyclerView.getChildCount() > 0 && drawer.recyclerView.getChildAt(0).findViewById(R.id.btn_settings).isShown());
        drawer.recyclerView.getChildAt(0).findViewById(R.id.btn_settings).performClick();
        ((androidx.drawerlayout.widget.DrawerLayout) app.main.findViewById(R.id.drawer_layout)).closeDrawers();
        Screen.frames();
        waitFor(() -> app.master() instanceof MailboxSettingsFragment && app.master().getView() != null);
        return (MailboxSettingsFragment) app.master();
    }

    private static String setting(String name) {
        JSONArray settings = Mailbox.of(0).optJSONArray("settings");
        for (int i = 0; i < settings.length(); i++) {
            if (name.equals(settings.optJSONObject(i).optString("name"))) {
                return settings.optJSONObject(i).optString("value");
            }
        }
        return null;
    }

    private static JSONObject signature(String title) {
        JSONArray signatures = Mailbox.of(1001).optJSONArray("signatures");
        for (int i = 0; i < signatures.length(); i++) {
            if (title.equals(signatures.optJSONObject(i).optString("title"))) {
                return signatures.optJSONObject(i);
            }
        }
        return null;
    }
}
