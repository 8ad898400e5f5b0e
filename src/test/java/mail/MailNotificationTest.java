/*
 * Feeds pushes through the app's Firebase messaging service and works with the notifications it
 * posts: a quick reply, a delete, and a tap that opens the message. pushed returns the posted
 * notification whose title names the sender, and action finds one of its actions by title. The
 * second test builds a new main activity from the tap's intent, with Mail never opened before.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import de.almelor.project.android.xworks.components.notification.XwFirebaseMessagingService;
import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.App;
import start.AppHost;

/** The quick reply, the delete and the tap of the notification the app posts for a pushed message. */
@RunWith(AppHost.HostRunner.class)
public class MailNotificationTest {
    /**
     * The target path is appended to this prefix to form the push's intent extra, which names the
     * message to open.
     */
    private static final String HOST = "xworks://app.komfortcloud.de/";

    @Test
    public void aQuickReplyAnswersTheSenderAndDeleteMovesToTheTrash() throws Exception {
        App app = MailActionsTest.openInboxApp();
        // the push carries the message's number (2: Team lunch on Friday)
        Notification lunch = pushed("mailbox/1/11/2", "Clara Weiss");
        RemoteInput input = action(lunch, "Quick reply").getRemoteInputs()[0];
        Intent typed = new Intent();
        Bundle text = new Bundle();
        text.putCharSequence(input.getResultKey(), "Noon is fine");
        // The typed text is put into a fill-in intent under the remote input's result key, the way
        // the system passes a notification reply.
        RemoteInput.addResultsToIntent(new RemoteInput[]{input}, typed, text);
        // Sending the pending intent with this fill-in intent is what delivers the reply text to
        // the app.
        action(lunch, "Quick reply").actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
        waitFor(() -> Mailbox.message(1001, "Re: Team lunch on Friday") != null);
        assertEquals("Noon is fine", Mailbox.message(1001, "Re: Team lunch on Friday").optString("body"));
        // Besides the sent reply, the original message's status must now have bit 2 set.
        assertTrue((Integer.parseInt(Mailbox.message(1001, "Team lunch on Friday").optString("status")) & 2) != 0);

        Notification report = pushed("mailbox/1/11/1", "Ben Kaya");
        action(report, "Delete message").actionIntent.send();
        // After the delete, the message must still be in the store, with folder id 15.
        waitFor(() -> Mailbox.message(1001, "Quarterly report").optLong("folderId") == 15);

        // a tap on the notification opens the pushed message
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main, shadowOf(lunch.contentIntent).getSavedIntent());
        waitFor(() -> MailReadTest.shows(app.master(), "Team lunch on Friday"));
    }

    /** Before Mail was ever opened: no mail folders are stored when the tap builds a new main activity. */
    @Test
    public void aTapBeforeMailWasOpenedShowsThePushedMessage() throws Exception {
        Mailbox.reset();
        App.signIn();
        Notification lunch = pushed("mailbox/1/11/2", "Clara Weiss");
        XwAppMainActivityImpl main = Robolectric.buildActivity(XwAppMainActivityImpl.class, shadowOf(lunch.contentIntent).getSavedIntent()).setup().get();
        waitFor(() -> MailReadTest.shows(main.getSupportFragmentManager().findFragmentById(R.id.view_container_master), "Team lunch on Friday"));
    }

    /** Firebase delivers a push for the message; the notification the app posts for it. */
    private static Notification pushed(String target, String sender) throws Exception {
        // Each push gets its own message id from nanoTime; the title and body are placeholder
        // values.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "0:" + System.nanoTime())
                .putExtra("intent", HOST + target).putExtra("title", "{title}").putExtra("body", "{body}");
        Robolectric.buildService(XwFirebaseMessagingService.class).create().get().handleIntent(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until a posted notification's title contains the sender; a missing title becomes
        // "null" through String.valueOf and does not match.
        waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(sender)));
        return shadowOf(manager).getAllNotifications().stream().filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(sender)).findFirst().get();
    }

    private static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            // contentEquals compares the text of the CharSequence title, which may be styled
            // rather than a plain String.
            if (title.contentEquals(action.title)) {
                return action;
            }
        }
        throw new AssertionError("no action " + title);
    }
}
