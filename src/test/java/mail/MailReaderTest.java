package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.view.View;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.ContactEditFragment;
import unnamed.MessageDetailFragment2;
import unnamed.MessagePageFragment;

/** From the reader: unsubscribe from a newsletter, print a message, add its sender to the contacts. */
@RunWith(AppHost.HostRunner.class)
public class MailReaderTest {

    @Test
    public void aNewsletterIsUnsubscribed() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MessageDetailFragment2 detail = MailReplyTest.open(app, "Your weekly digest");
        MessagePageFragment page = MailReadTest.page(detail);
        waitFor(() -> page.unsubscribeView.isShown());
        page.unsubscribeView.performClick();
        Screen.tap("Yes");
        assertTrue(App.waitForRequest("POST api.carrierhost.example/newsletter/unsubscribe?list=weekly").endsWith("200"));
        waitFor(() -> Mailbox.of(1001).optJSONArray("unsubscribed") != null);
        assertEquals("weekly", Mailbox.of(1001).getJSONArray("unsubscribed").getString(0));
        waitFor(() -> !page.unsubscribeView.isShown());
    }

    @Test
    @Config(shadows = {PrintSpooler.class, WebEngine.class})
    public void aMessageIsPrinted() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MessageDetailFragment2 detail = MailReplyTest.open(app, "Team lunch on Friday");
        PrintSpooler.jobs.clear();
        MailReplyTest.menu(detail, R.id.menu_mailbox_detail_print);
        waitFor(() -> !PrintSpooler.jobs.isEmpty());
        assertEquals("KomfortCloud Document", PrintSpooler.jobs.get(0));
    }

    @Test
    public void theSenderGoesToTheContacts() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MessageDetailFragment2 detail = MailReplyTest.open(app, "Harbour project plan");
        MessagePageFragment page = MailReadTest.page(detail);
        ((View) page.requireView().findViewById(R.id.lbl_sender).getParent()).performClick();
        waitFor(() -> page.conversationDetailsView.isShown());
        App.find(page.conversationDetailsView, "Erik Sand").performClick();
        Screen.tap("New contact");
        // the contact form opens with the sender's name (and address) filled in
        waitFor(() -> app.master() instanceof ContactEditFragment && app.master().getView() != null);
        waitFor(() -> App.find(app.master().requireView(), "Erik") != null && App.find(app.master().requireView(), "Sand") != null);
        // saved before Contacts was ever opened: it goes to the default folder
        app.tap("Save");
        assertTrue(App.waitForRequest("PUT contact2 ").endsWith("OK"));
        org.json.JSONArray contacts = Mailbox.of(0).getJSONObject("contacts").getJSONArray("contactList");
        org.json.JSONObject saved = (org.json.JSONObject) contacts.remove(contacts.length() - 1);
        assertEquals("Sand", saved.getString("lastName"));
        assertEquals(401, saved.getLong("folderId"));
    }
}
