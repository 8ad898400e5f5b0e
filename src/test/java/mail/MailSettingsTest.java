package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;


import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.FolderListFragment;
import unnamed.MailboxFragment;
import unnamed.MailboxSettingsFragment;
import unnamed.MessageComposeFragment;
import unnamed.MessageDetailFragment2;
import unnamed.MessageSignatureDetailFragment;
import unnamed.MessageSignatureEditFragment;
import unnamed.SignatureListFragment;

/** The mailbox settings of the mail drawer and the signatures reached from them: list, view, set the default, delete, edit. */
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
                && "Work".equals(String.valueOf(Screen.find(App.fragment(app.main, MessageSignatureDetailFragment.class).requireView(), Toolbar.class).getTitle())));
        Toolbar toolbar = Screen.find(App.fragment(app.main, MessageSignatureDetailFragment.class).requireView(), Toolbar.class);

        MailReplyTest.menu(toolbar, R.id.menu_message_signature_detail_default);
        waitFor(() -> "1".equals(setting("messaging.signatureId")));

        MailReplyTest.menu(toolbar, R.id.menu_message_signature_detail_delete);
        Screen.tap("Delete");
        waitFor(() -> signature("Work") == null);
        assertEquals("Anna", signature("Short").optString("text"));
    }

    /**
     * A signature swiped away in the list and the deletion confirmed is gone from the server
     * and the list; the other stays.
     */
    @Test
    public void aSignatureSwipedAwayInTheListIsDeleted() throws Exception {
        App app = MailActionsTest.openInboxApp();
        JSONArray seed = new JSONArray(Mailbox.of(1001).getJSONArray("signatures").toString());
        try {
            Screen.scrollTo(Screen.find(openSettings(app).requireView(), RecyclerView.class), "Signature");
            Screen.tap("Signature");
            waitFor(() -> app.master() instanceof SignatureListFragment && Screen.shows("Work") && Screen.shows("Short"));
            RecyclerView list = ((SignatureListFragment) app.master()).recyclerView;
            App.swipeLeft(list, App.find(list, "Short"));
            Screen.frames();
            Screen.tap("Delete");
            waitFor(() -> signature("Short") == null && App.find(list, "Short") == null);
            assertTrue(App.find(list, "Work") != null && signature("Work") != null);
        } finally {
            Mailbox.of(1001).put("signatures", seed);
        }
    }

    /**
     * A signature edited in its editor (opened from its detail): the editor loads its name and
     * text, the user renames it and types a new text (the editor's page hands it over), and saving
     * sends it to the server and goes back to the list, which shows the new name.
     */
    @Test
    public void aSignatureIsEdited() throws Exception {
        App app = MailActionsTest.openInboxApp();
        Screen.scrollTo(Screen.find(openSettings(app).requireView(), RecyclerView.class), "Signature");
        Screen.tap("Signature");
        waitFor(() -> Screen.shows("Work"));
        Screen.tap("Work");
        MessageSignatureDetailFragment detail = App.waitForFragment(app.main, MessageSignatureDetailFragment.class);
        waitFor(() -> detail.getEditButton().isShown());
        detail.getEditButton().performClick();
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag(MessageSignatureEditFragment.class.getName()) != null);
        MessageSignatureEditFragment editor = (MessageSignatureEditFragment) detail.getChildFragmentManager().findFragmentByTag(MessageSignatureEditFragment.class.getName());
        Screen.openRichText();
        waitFor(() -> "Work".contentEquals(editor.nameLayout.getEditText().getText()));
        App.type(editor.nameLayout.getEditText(), "Office");
        Screen.typeRichText("<p>Anna Berg, Office</p>");
        MailReplyTest.menu(editor.toolbar, R.id.menu_message_signature_edit_save);
        waitFor(() -> app.master() instanceof SignatureListFragment && Screen.shows("Office"));
        assertTrue(signature("Office").optString("text").contains("Anna Berg, Office"));
    }

    /**
     * The mailbox settings changed on their screen, as the list, the message view and the
     * composer read them. Unset, the list shows its rows in list mode and grouped by date, and the
     * two switches show that; off, it shows them compact and ungrouped. "Ask first" shows a
     * message's images banner, back after action leaves a deleted message for the list, and a new
     * message goes out from the chosen default sender.
     */
    @Test
    public void theMailboxSettingsChangeTheListTheMessageAndTheSender() throws Exception {
        // a second address of Anna's, as her account's alias list gives it at sign-in
        JSONArray aliases = Mailbox.of(0).getJSONArray("aliasList");
        aliases.put(new JSONObject().put("name", "Anna Office").put("value", "office@carrierhost.example").put("position", 1));
        // a screen tall enough to show every row, the last one too
        org.robolectric.RuntimeEnvironment.setQualifiers("+h1200dp");
        try {
            App app = MailActionsTest.openInboxApp();
            assertTrue(((MailboxFragment) app.master()).messageAdapter.listMode && headers(app) > 0);
            RecyclerView list = Screen.find(openSettings(app).requireView(), RecyclerView.class);
            assertTrue(toggle(list, "Relative date").isChecked() && toggle(list, "Group messages").isChecked() && !toggle(list, "Return to the list").isChecked());
            // grouping alone off: the last row, which stood below the date rows, opens what it shows
            Screen.tap("Group messages");
            app.main.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> app.master() instanceof MailboxFragment && headers(app) == 0);
            MailReplyTest.open(app, "Harbour project plan");
            app.main.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> app.master() instanceof MailboxFragment);
            list = Screen.find(openSettings(app).requireView(), RecyclerView.class);
            for (String setting : new String[]{"Relative date", "Return to the list"}) {
                toggle(list, setting);
                Screen.tap(setting);
            }
            Screen.scrollTo(list, "Load images");
            Screen.tap("Load images");
            Screen.choose("Ask first");
            Screen.scrollTo(list, "Default sender");
            Screen.tap("Default sender");
            Screen.choose("office@carrierhost.example");
            waitFor(() -> Screen.shows("office@carrierhost.example"));
            app.main.getOnBackPressedDispatcher().onBackPressed();
            waitFor(() -> app.master() instanceof MailboxFragment && !((MailboxFragment) app.master()).messageAdapter.listMode
                    && MailActionsTest.row((MailboxFragment) app.master(), "Quarterly report") != null && headers(app) == 0);

            app.tap("Quarterly report");
            waitFor(() -> app.master() instanceof MessageDetailFragment2 && app.master().getView() != null);
            MessageDetailFragment2 detail = (MessageDetailFragment2) app.master();
            waitFor(() -> MailReadTest.page(detail) != null && MailReadTest.page(detail).imagesView != null && MailReadTest.page(detail).imagesView.isShown());
            MailReplyTest.menu(detail, R.id.menu_mailbox_detail_delete);
            waitFor(() -> app.master() instanceof MailboxFragment && Mailbox.message(1001, "Quarterly report").optLong("folderId") == 15);

            MailComposeTest.newMessage(app, "ben@carrierhost.example", "From the office");
            Screen.tap("Send");
            waitFor(() -> Mailbox.message(1002, "From the office") != null);
            assertEquals("Anna Office <office@carrierhost.example>", Mailbox.message(1002, "From the office").optString("from"));
        } finally {
            aliases.remove(1);
        }
    }

    /** The date headers the list shows. */
    private static long headers(App app) {
        return ((MailboxFragment) app.master()).messageAdapter.getItems().stream().filter(message -> message.getSequence() == -1L).count();
    }

    /** The switch of a settings row, scrolled to. */
    private static CompoundButton toggle(RecyclerView list, String title) throws Exception {
        Screen.scrollTo(list, title);
        View row = App.find(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.toggle_switch);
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
