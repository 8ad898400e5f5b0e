/*
 * Reads an invitation message and checks both the answer sent back and the conflict count shown.
 * The first test answers with a comment and watches the stored event change. The second opens the
 * calendar first so its calendars are loaded, then reads the conflict label of the invitation.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.CalendarFragment;
import unnamed.MailboxFragment;
import unnamed.MessagePageFragment;

/** An invitation's events are fetched when the message is read, and the answer goes back to the server. */
@RunWith(AppHost.HostRunner.class)
public class MailInvitationTest {

    @Test
    public void anInvitationIsAnswered() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailReplyTest.open(app, "Invitation: Project kickoff");
        // Reading the message must fetch the invitation's events, and the logged request must end
        // in OK.
        assertTrue(App.waitForRequest("GET message/getEventInvitation?messageId=a-103&attachmentId=1").endsWith("OK"));
        Screen.tap("Reply to invitation");
        Screen.type("Add a message (optional)", "See you there");
        Screen.tap("Accept");
        waitFor(() -> Mailbox.requests().stream().anyMatch(line -> line.startsWith("POST message/replyToEventInvitation")));
        // The event object is taken once and then polled, so the check relies on the server store
        // updating that same object in place.
        JSONObject event = Mailbox.message(1001, "Invitation: Project kickoff").getJSONArray("bodyParts").getJSONObject(0).getJSONArray("events").getJSONObject(0);
        waitFor(() -> "ACCEPTED".equals(event.optString("status")));
        assertEquals("See you there", event.optString("comment"));
    }

    @Test
    public void anInvitationCountsItsConflicts() throws Exception {
        Mailbox.reset();
        App app = App.signIn();
        // the calendar was open before, so its calendars are known
        app.open("Calendar", CalendarFragment.class);
        // Waiting for the event query over calendars 301 and 302 makes sure they are known before
        // Mail opens; the prefix leaves the start value open.
        App.waitForRequest("GET event?calendarIds[]=301&calendarIds[]=302&start=");
        app.main.getOnBackPressedDispatcher().onBackPressed();
        app.open("Mail", MailboxFragment.class);
        MessagePageFragment page = MailReadTest.page(MailReplyTest.open(app, "Invitation: Project kickoff"));
        // the kickoff (Monday 4 March 2030, 10:00-11:00) meets the weekly Monday team meeting
        TextView info = page.eventInvitationView.findViewById(R.id.lbl_event_info);
        waitFor(() -> "1 conflicting event".equals(info.getText().toString()));
    }
}
