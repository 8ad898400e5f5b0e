package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;

/** J39: an invitation's events are fetched when the message is read, and the answer goes back to the server. */
@RunWith(AppHost.HostRunner.class)
public class MailInvitationTest {

    @Test
    public void anInvitationIsAnswered() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailReplyTest.open(app, "Invitation: Project kickoff");
        assertTrue(App.waitForRequest("GET message/getEventInvitation?messageId=a-103&attachmentId=1").endsWith("OK"));
        Screen.tap("Reply to invitation");
        Screen.type("Add a message (optional)", "See you there");
        Screen.tap("Accept");
        waitFor(() -> Mailbox.requests().stream().anyMatch(line -> line.startsWith("POST message/replyToEventInvitation")));
        JSONObject event = Mailbox.message(1001, "Invitation: Project kickoff").getJSONArray("bodyParts").getJSONObject(0).getJSONArray("events").getJSONObject(0);
        waitFor(() -> "ACCEPTED".equals(event.optString("status")));
        assertEquals("See you there", event.optString("comment"));
    }
}
