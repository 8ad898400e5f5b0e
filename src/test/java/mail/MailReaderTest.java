/*
 * Exercises four actions reached from the mail reader: unsubscribing a newsletter through its
 * banner, the bubble a short text message gets for its sender, printing under shadowed print and
 * web classes, and creating a contact from a sender. Each test waits on the UI with waitFor, then
 * confirms the effect in the server's recorded requests or stored JSON. Message pages are found
 * through MailReadTest.page, and messages are opened with MailReplyTest's helpers.
 */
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
import unnamed.MailboxFragment;
import unnamed.MessageDetailFragment2;
import unnamed.MessagePageFragment;

/** From the reader: unsubscribe from a newsletter, a text message's bubble, print a message, add its sender to the contacts. */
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
        // The unsubscribed array exists only once the request has been handled, so its presence is
        // awaited before index 0 is read.
        waitFor(() -> Mailbox.of(1001).optJSONArray("unsubscribed") != null);
        assertEquals("weekly", Mailbox.of(1001).getJSONArray("unsubscribed").getString(0));
        // The banner must go away once the list is unsubscribed.
        waitFor(() -> !page.unsubscribeView.isShown());
    }

    @Test
    public void aTextMessageShowsTheBubbleOfItsSender() throws Exception {
        // Both messages are added before sign-in so the list loads them; both get type "2", and
        // the second a different From, so the two bubbles can be told apart.
        Mailbox.reset();
        Mailbox.add(11, "Running late", 60);
        Mailbox.add(11, "On my way", 120);
        Mailbox.message(1001, "Running late").put("type", "2");
        Mailbox.message(1001, "On my way").put("type", "2").put("from", "Anna Berg <anna@carrierhost.example>");
        App app = App.signIn();
        app.open("Mail", MailboxFragment.class);
        // Ben's text shows in the other's bubble, Anna's own text in her own bubble
        assertEquals(R.drawable.default_speech_other, bubble(MailReplyTest.open(app, "Running late")));
        // Returns from the first reader to the list so the second message can be opened from it.
        app.main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(R.drawable.default_speech_me, bubble(MailReplyTest.open(app, "On my way")));
    }

    /** The drawable behind the shown page's text bubble. */
    private static int bubble(MessageDetailFragment2 detail) throws Exception {
        MessagePageFragment page = MailReadTest.page(detail);
        waitFor(() -> page.shortBodyView.isShown());
        // Robolectric's shadow of the background drawable reports the resource id it was created
        // from, which the test compares with the speech-bubble drawables.
        return shadowOf(page.shortBodyView.getBackground()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = {PrintSpooler.class, WebEngine.class})
    public void aMessageIsPrinted() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MessageDetailFragment2 detail = MailReplyTest.open(app, "Team lunch on Friday");
        // The recorded jobs are kept in a static list, so earlier entries are cleared to make
        // index 0 this test's job.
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
        // The save is confirmed by its PUT to contact2 ending in OK; the new contact is then the
        // last entry of the account's contactList.
        assertTrue(App.waitForRequest("PUT contact2 ").endsWith("OK"));
        org.json.JSONArray contacts = Mailbox.of(0).getJSONObject("contacts").getJSONArray("contactList");
        // remove both returns the saved contact for the checks and takes it out of the shared
        // store, so later tests see the seeded list.
        org.json.JSONObject saved = (org.json.JSONObject) contacts.remove(contacts.length() - 1);
        assertEquals("Sand", saved.getString("lastName"));
        assertEquals(401, saved.getLong("folderId"));
    }
}
