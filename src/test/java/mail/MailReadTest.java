/*
 * Drives the mail reader from start to finish. It resets the seeded mailboxes, signs in and opens
 * a message from the list. It then waits until the message's body is loaded into the page's web
 * view and the stored message's status turns "8". Finally it fake-drags the pager onward and waits
 * for the next message to show. The two static helpers find the page fragment the reader's pager
 * currently shows and compare its subject, and the reply and reader tests reuse them.
 */
package mail;

import static rest.Worker.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;
import unnamed.MessageDetailFragment2;

@RunWith(AppHost.HostRunner.class)
public class MailReadTest {

    @Test
    public void aMessageOpensAndPagesToTheNext() throws Exception {
        Mailbox.reset();
        App app = App.signIn();
        MailboxFragment mail = app.open("Mail", MailboxFragment.class);
        app.tap("Quarterly report");
        waitFor(() -> app.master() instanceof MessageDetailFragment2 && app.master().getView() != null);
        MessageDetailFragment2 detail = (MessageDetailFragment2) app.master();
        // The last loaded data is read through Robolectric's shadow; String.valueOf turns a
        // not-yet-loaded null into the text "null", so contains stays false instead of throwing
        // until the body arrives.
        waitFor(() -> page(detail) != null && page(detail).webView != null
                && String.valueOf(org.robolectric.Shadows.shadowOf(page(detail).webView).getLastLoadDataWithBaseURL() == null ? null : org.robolectric.Shadows.shadowOf(page(detail).webView).getLastLoadDataWithBaseURL().data).contains("the quarterly report is attached"));
        waitFor(() -> Mailbox.message(1001, "Quarterly report").optString("status").equals("8"));
        androidx.viewpager2.widget.ViewPager2 pager = detail.getView().findViewById(de.jalrinex.komfortcloud.R.id.view_pager);
        pager.beginFakeDrag();
        // Ten drags of -20 pixels move the content 200 pixels in total before endFakeDrag lets the
        // pager settle.
        for (int i = 0; i < 10; i++) { pager.fakeDragBy(-20); }
        pager.endFakeDrag();
        waitFor(() -> shows(detail, "Team lunch on Friday"));
    }

    /** Whether the screen is the reader with the message of that subject on its current page. */
    static boolean shows(androidx.fragment.app.Fragment screen, String subject) {
        return screen instanceof MessageDetailFragment2 detail && page(detail) != null && page(detail).message != null
                && subject.equals(page(detail).message.getSubject());
    }

    /**
     * ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so looking up
     * that tag in the child fragment manager gives the fragment of the current item.
     */
    static unnamed.MessagePageFragment page(MessageDetailFragment2 detail) {
        androidx.viewpager2.widget.ViewPager2 pager = detail.getView().findViewById(de.jalrinex.komfortcloud.R.id.view_pager);
        // Null while the adapter is unset or empty, so callers can poll this inside waitFor.
        if (pager.getAdapter() == null || pager.getAdapter().getItemCount() == 0) return null;
        // a page whose message is still on its way shows the loading page
        return detail.getChildFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem())) instanceof unnamed.MessagePageFragment page ? page : null;
    }
}
