package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import de.jalrinex.komfortcloud.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.ContactSearchTask;
import unnamed.MailboxFragment;
import unnamed.MessageComposeFragment;
import unnamed.ModuleDashboardFragment;
import unnamed.TransportType;

/** Writing and sending a message, from the mailbox, a mailto: link and shared text; a missing recipient is refused; each account knows its recipients. */
@RunWith(AppHost.HostRunner.class)
public class MailComposeTest {

    @Test
    public void aNewMessageGoesToSentAndToTheRecipientsInbox() throws Exception {
        App app = MailActionsTest.openInboxApp();
        newMessage(app, "ben@carrierhost.example", "Lunch plans");
        Screen.typeRichText("<p>Shall we meet at noon?</p>");
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Lunch plans") != null);
        assertEquals(12, Mailbox.message(1001, "Lunch plans").optLong("folderId"));
        assertEquals(21, Mailbox.message(1002, "Lunch plans").optLong("folderId"));
        assertTrue(Mailbox.message(1002, "Lunch plans").optString("body").contains("Shall we meet at noon?"));
    }

    @Test
    public void withoutARecipientNothingIsSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        ((MailboxFragment) app.master()).createButton.performClick();
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        Screen.type("Subject", "Nobody");
        int before = Mailbox.requests().size();
        Screen.tap("Send");
        waitFor(() -> Screen.shows("Please add at least one recipient."));
        Screen.tap("OK");
        assertTrue(Mailbox.requests().subList(before, Mailbox.requests().size()).stream().noneMatch(line -> line.startsWith("PUT message/")));
    }

    @Test
    public void aMailtoLinkAndSharedTextOpenTheComposer() throws Exception {
        App app = MailActionsTest.openInboxApp();
        deliver(app, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ben@carrierhost.example")));
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        recipientRows(app);
        waitFor(() -> Screen.shows("ben@carrierhost.example"));
        Screen.type("Subject", "Hello Ben");
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Hello Ben") != null);

        app.main.getSupportFragmentManager().popBackStackImmediate();
        deliver(app, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared words"));
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        recipientRows(app);
        Screen.type("To", "ben@carrierhost.example");
        Screen.imeAction("To");
        Screen.type("Subject", "Shared");
        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Shared") != null);
        assertTrue(Mailbox.message(1002, "Shared").optString("body").contains("Shared words"));
    }

    @Test
    public void aSecondAccountKnowsAnAddressTheFirstKnowsToo() throws Exception {
        // Anna's inbox is loaded: her own address becomes one of her known recipients
        App app = MailActionsTest.openInboxApp();
        // Ben gets a message to him and Anna
        Mailbox.of(1002).getJSONArray("messages").put(new JSONObject(Mailbox.message(1002, "Figures").toString())
                .put("id", "b-202").put("subject", "Figures for both").put("to", "Ben Kaya <ben@carrierhost.example>, Anna Berg <anna@carrierhost.example>"));
        // Ben's account is added on the accounts screen, reached from the dashboard's first card
        app.main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> app.master() instanceof ModuleDashboardFragment && ((ModuleDashboardFragment) app.master()).recyclerView.getChildCount() > 0);
        ((ModuleDashboardFragment) app.master()).recyclerView.getChildAt(0).performClick();
        app.tap(app.main.getString(R.string.actionAddAccount));
        App.addBen(app.main);
        App.waitForTheApp();
        // Ben's inbox is loaded: the composer's recipient search finds Anna for him too
        MailboxFragment mail = app.open("Mail", MailboxFragment.class);
        waitFor(() -> MailActionsTest.row(mail, "Figures for both") != null);
        waitFor(() -> new ContactSearchTask(app.main, 1002L, "Anna", null, TransportType.EMAIL, 5).call().stream()
                .anyMatch(recipient -> "anna@carrierhost.example".equals(recipient.getAddress())));
    }

    /**
     * The composer once loaded, with its recipient rows open: while the subject or the body has the
     * focus they fold into one row, and a tap on it opens them.
     */
    /** Opens compose from the mailbox's create button and types the recipient and the subject. */
    static void newMessage(App app, String to, String subject) throws Exception {
        ((MailboxFragment) app.master()).createButton.performClick();
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        recipientRows(app);
        Screen.type("To", to);
        Screen.imeAction("To");
        Screen.type("Subject", subject);
    }

    static void recipientRows(App app) throws Exception {
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class).composeViewModel.getState().getValue().hasPreferences());
        Screen.frames();
        if (Screen.canTap("Loading…")) {
            Screen.tap("Loading…");
        }
    }

    /** The system hands the running app an intent (a tapped link, a share from another app). */
    static void deliver(App app, Intent intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main, intent);
    }
}
