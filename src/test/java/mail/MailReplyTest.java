/*
 * Tests reply, forward, reply all and drafts from the mail UI. Each is checked by the messages the
 * server stores in account 1001's and 1002's mailboxes and by the original's status or folder. The
 * static helpers below cover returning to the mailbox, opening a message by subject and tapping a
 * toolbar menu item. The other mail tests share them, and open relies on MailReadTest.shows to
 * know the message's page is ready.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;
import unnamed.MessageComposeFragment;
import unnamed.MessageDetailFragment2;

/** Reply, reply all and forward from the reader; a draft saved, found in the drafts folder, edited and sent. */
@RunWith(AppHost.HostRunner.class)
public class MailReplyTest {

    @Test
    public void aReplyGoesToTheSenderAndMarksTheOriginalAnswered() throws Exception {
        App app = MailActionsTest.openInboxApp();
        menu(open(app, "Quarterly report"), R.id.menu_mailbox_detail_reply);
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        MailComposeTest.recipientRows(app);
        waitFor(() -> Screen.shows("Ben Kaya"));
        Screen.typeRichText("<p>The figures look right.</p>");
        Screen.tap("Send");
        // The reply appears in mailbox 1002 with the "AW: " prefix; waiting for it first means the
        // request and status checks run after the send has finished.
        waitFor(() -> Mailbox.message(1002, "AW: Quarterly report") != null);
        assertTrue(App.waitForRequest("PUT message/CreateReplyMessage").endsWith("OK"));
        assertEquals("10", Mailbox.message(1001, "Quarterly report").optString("status"));
        // Tapping OK on the dialog shown after sending closes the composer, which the next wait
        // confirms.
        Screen.tap("OK");
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) == null);
    }

    @Test
    public void replyAllAndForward() throws Exception {
        App app = MailActionsTest.openInboxApp();
        menu(open(app, "Team lunch on Friday"), R.id.menu_mailbox_detail_forward);
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        MailComposeTest.recipientRows(app);
        Screen.type("To", "ben@carrierhost.example");
        Screen.imeAction("To");
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "WG: Team lunch on Friday") != null);
        assertTrue(App.waitForRequest("PUT message/CreateForwardMessage").endsWith("OK"));
        // Forwarding leaves the original with status "12", where the reply test expects "10".
        assertEquals("12", Mailbox.message(1001, "Team lunch on Friday").optString("status"));
        Screen.tap("OK");
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) == null);

        // open casts app.master() to MailboxFragment, so the mailbox must be showing again before
        // the next message is opened.
        mailbox(app);
        menu(open(app, "Harbour project plan"), R.id.menu_mailbox_detail_reply_all);
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        MailComposeTest.recipientRows(app);
        waitFor(() -> Screen.shows("Erik Sand"));
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1001, "AW: Harbour project plan") != null);
        // The reply all is looked up in 1001's own mailbox, and its to field must include the
        // other address of the original.
        assertTrue(Mailbox.message(1001, "AW: Harbour project plan").optString("to").contains("erik@partner.example"));
    }

    @Test
    public void aDraftIsSavedFoundAgainAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailComposeTest.newMessage(app, "ben@carrierhost.example", "Trip");
        // The composer's toolbar field is passed directly, using the Toolbar overload of menu.
        menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_save_draft);
        waitFor(() -> Mailbox.message(1001, "Trip") != null);
        assertEquals(13, Mailbox.message(1001, "Trip").optLong("folderId"));
        Screen.tap("OK");

        MailboxFragment mail = mailbox(app);
        MailActionsTest.openFolder(mail, "Drafts");
        waitFor(() -> MailActionsTest.row(mail, "Trip") != null);
        // Tapping the draft opens it in the composer with its recipient kept, which the next waits
        // check.
        app.tap("Trip");
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        MailComposeTest.recipientRows(app);
        waitFor(() -> Screen.shows("ben@carrierhost.example"));
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Trip") != null);
        // Once sent, the same stored message has moved from folder 13 to folder 12, and a copy has
        // reached 1002.
        assertEquals(12, Mailbox.message(1001, "Trip").optLong("folderId"));
    }

    /** Back to the mailbox: the back key until it shows (from the dashboard, its Mail card). */
    static MailboxFragment mailbox(App app) throws Exception {
        // At most five back presses; the loop also stops on the dashboard, from which the Mail
        // card is opened instead.
        for (int i = 0; i < 5 && !(app.master() instanceof MailboxFragment) && !(app.master() instanceof unnamed.ModuleDashboardFragment); i++) {
            back(app);
            // Runs between presses so the next check sees the screen the back press led to.
            Screen.frames();
        }
        if (!(app.master() instanceof MailboxFragment)) {
            app.open("Mail", MailboxFragment.class);
        }
        MailboxFragment mail = (MailboxFragment) app.master();
        // A selected folder id above zero shows the mailbox has picked a folder, so callers can
        // use its list.
        waitFor(() -> mail.selectedFolderId > 0);
        return mail;
    }

    /** The device's back key. */
    static void back(App app) {
        // Goes through the activity's OnBackPressedDispatcher, so registered back callbacks run as
        // they would for the key.
        app.main.getOnBackPressedDispatcher().onBackPressed();
    }

    /** Opens the message from the list and waits for its page. */
    static MessageDetailFragment2 open(App app, String subject) throws Exception {
        MailboxFragment mail = (MailboxFragment) app.master();
        // Waiting for the row makes sure the tap finds it; the second wait lasts until the pager's
        // current page holds this subject.
        waitFor(() -> MailActionsTest.row(mail, subject) != null);
        app.tap(subject);
        waitFor(() -> MailReadTest.shows(app.master(), subject));
        return (MessageDetailFragment2) app.master();
    }

    /** A tap on an item of the screen's toolbar menu. */
    static void menu(Fragment screen, int item) {
        // requireView throws if the screen has no view yet; the toolbar is found by its id.
        menu((Toolbar) screen.requireView().findViewById(R.id.toolbar), item);
    }

    static void menu(Toolbar toolbar, int item) {
        // performIdentifierAction with flags 0 invokes the item with that id as if it had been
        // selected.
        toolbar.getMenu().performIdentifierAction(item, 0);
    }
}
