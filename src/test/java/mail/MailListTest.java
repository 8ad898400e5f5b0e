/*
 * Checks the inbox list against a seeded server: it must page on when scrolled to its end, refresh
 * on a pull, and show a read state that changed on the server. pull performs the swipe gesture
 * that both tests use.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;

/** The inbox lists its messages from the server, pages on when scrolled to its end and refreshes on a pull. */
@RunWith(AppHost.HostRunner.class)
public class MailListTest {

    @Test
    public void theInboxPagesAndRefreshes() throws Exception {
        Mailbox.reset();
        for (int i = 1; i <= 25; i++) {
            // from the 20th on, days old: a date row stands above the first page's last message
            Mailbox.add(11, "Status update " + i, i < 20 ? i : i * 86400);
        }
        App app = App.signIn();
        MailboxFragment mail = app.open("Mail", MailboxFragment.class);
        // The 21 items are the 20 messages of the first page plus the one date row above the 20th.
        waitFor(() -> mail.messageAdapter.getItemCount() == 21);
        assertEquals("Status update 1", mail.messageAdapter.getItems().get(0).getSubject());

        // Scrolling to the last item, at position 20, makes the list load its next page.
        mail.recyclerView.scrollToPosition(20);
        waitFor(() -> mail.messageAdapter.getItems().stream().anyMatch(m -> "Quarterly report".equals(m.getSubject())));
        assertTrue(App.waitForRequest("POST message/GetMessageList").endsWith("OK"));

        mail.recyclerView.scrollToPosition(0);
        // A pull can refresh only once the list cannot scroll further up, so the test waits for
        // the top first.
        waitFor(() -> !mail.recyclerView.canScrollVertically(-1));
        // An age of 0 makes this the newest message, so after the refresh it must come first.
        Mailbox.add(11, "Late news", 0);
        pull(mail.swipeRefresh);
        waitFor(() -> "Late news".equals(mail.messageAdapter.getItems().get(0).getSubject()));
        mail.recyclerView.scrollToPosition(0);
        waitFor(() -> App.rows(mail.recyclerView).get(0).contains("Late news"));
    }

    /** A message read on another device shows as read in the list after a pull. */
    @Test
    public void aMessageReadElsewhereShowsAsReadAfterAPull() throws Exception {
        MailboxFragment mail = MailActionsTest.openInbox();
        int unread = mail.getResources().getColor(R.color.colorTextPrimary, null);
        assertEquals(unread, subject(mail, "Quarterly report").getCurrentTextColor());
        // The server now gives the message status 8, which the list must show as read after the
        // refresh.
        Mailbox.message(1001, "Quarterly report").put("status", "8");
        pull(mail.swipeRefresh);
        waitFor(() -> mail.messageAdapter.getItems().stream().anyMatch(m -> "Quarterly report".equals(m.getSubject()) && m.isRead()));
        // The adapter item can turn read before its row is rebound, so the app is allowed to
        // settle before the color is checked.
        App.waitForTheApp();
        assertEquals(mail.getResources().getColor(R.color.colorTextLight, null), subject(mail, "Quarterly report").getCurrentTextColor());
    }

    private static TextView subject(MailboxFragment mail, String subject) {
        return MailActionsTest.row(mail, subject).findViewById(R.id.lbl_subject);
    }

    /** A finger drawn down the list from its top. */
    static void pull(android.view.View view) throws Exception {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y = 10, makes 30 moves of 30 px to y = 900, each timed y ms
        // after the start, and lifts at 1000 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        Screen.frames();
    }
}
