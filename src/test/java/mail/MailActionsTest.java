/*
 * Drives the message list of the signed-in app and checks the effect of each action on the server
 * mailbox of account 1001 through Mailbox.message. Every test starts with openInboxApp, which
 * resets the mailbox before sign-in and waits for the inbox to show. select starts the action mode
 * on a row, and action triggers one of its menu items by id. Rows are found through the adapter,
 * scrolled into view and then matched among the RecyclerView's children; folders are changed
 * through the toolbar's drawer.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;

/** From the message list: read state, flag, archive, spam, delete with undo, delete for good, move. */
@RunWith(AppHost.HostRunner.class)
public class MailActionsTest {
    /**
     * On failure prints the mailbox's request log, to show what the app sent.
     */
    @org.junit.Rule public org.junit.rules.TestWatcher watcher = new org.junit.rules.TestWatcher() {
        @Override protected void failed(Throwable e, org.junit.runner.Description d) { System.out.println("REQ " + Mailbox.requests()); }
    };

    @Test
    public void readFlagArchiveAndSpamChangeTheStore() throws Exception {
        MailboxFragment mail = openInbox();
        select(mail, "Team lunch on Friday");
        action(mail, 242);
        // Each step waits on the stored message's status or folderId, not only on the screen.
        waitFor(() -> Mailbox.message(1001, "Team lunch on Friday").optString("status").equals("0"));

        waitFor(() -> row(mail, "Harbour project plan") != null);
        row(mail, "Harbour project plan").findViewById(R.id.icon_flagged).performClick();
        waitFor(() -> Mailbox.message(1001, "Harbour project plan").optString("status").equals("136"));

        select(mail, "Harbour project plan");
        action(mail, 245);
        // After this action the message is stored in folder 16 and also leaves the inbox list.
        waitFor(() -> Mailbox.message(1001, "Harbour project plan").optLong("folderId") == 16);
        waitFor(() -> row(mail, "Harbour project plan") == null);

        select(mail, "Invoice May");
        action(mail, 247);
        waitFor(() -> Mailbox.message(1001, "Invoice May").optLong("folderId") == 14);
    }

    @Test
    public void deleteGoesToTheTrashUndoBringsItBackAndTheTrashDeletesForGood() throws Exception {
        MailboxFragment mail = openInbox();
        select(mail, "Team lunch on Friday");
        // Move requests are counted before the delete; the delete and its undo each add one, hence
        // the wait for two more.
        long moves = moves();
        action(mail, 244);
        // undone at once, while the app still waits for the server's answer to the delete
        Screen.tap("Undo");
        waitFor(() -> moves() == moves + 2);
        App.waitForTheApp();
        // Once the app is idle, the message must be stored in folder 11 and be listed again.
        assertEquals(11, Mailbox.message(1001, "Team lunch on Friday").optLong("folderId"));
        assertNotNull(row(mail, "Team lunch on Friday"));

        openFolder(mail, "Trash");
        select(mail, "Old notice");
        action(mail, 244);
        // In the trash the same action asks for confirmation; after Delete the message is gone
        // from the store entirely.
        Screen.tap("Delete");
        waitFor(() -> Mailbox.message(1001, "Old notice") == null);
    }

    @Test
    public void aMessageMovesToTheChosenFolder() throws Exception {
        MailboxFragment mail = openInbox();
        select(mail, "Harbour project plan");
        action(mail, 243);
        // The move action offers a folder choice. Tapping Projects stores folder 17, and opening
        // that folder lists the message.
        Screen.tap("Projects");
        waitFor(() -> Mailbox.message(1001, "Harbour project plan").optLong("folderId") == 17);
        openFolder(mail, "Projects");
        waitFor(() -> row(mail, "Harbour project plan") != null);
    }

    static MailboxFragment openInbox() throws Exception {
        return (MailboxFragment) openInboxApp().master();
    }

    /** Anna signed in with the seed mailbox and the inbox shown. */
    static App openInboxApp() throws Exception {
        // Resetting before sign-in gives each test the seed mailbox, whatever an earlier test
        // changed.
        Mailbox.reset();
        App app = App.signIn();
        MailboxFragment mail = app.open("Mail", MailboxFragment.class);
        waitFor(() -> row(mail, "Quarterly report") != null);
        return app;
    }

    /** The list row showing the subject, or null. */
    static View row(MailboxFragment mail, String subject) {
        // First scrolls to the adapter position of each matching subject, so that the row is laid
        // out as a child before the child search; with duplicate subjects the last match is
        // scrolled to.
        for (int i = 0; i < mail.messageAdapter.getItemCount(); i++) {
            if (subject.equals(mail.messageAdapter.getItems().get(i).getSubject())) {
                mail.recyclerView.scrollToPosition(i);
            }
        }
        for (int i = 0; i < mail.recyclerView.getChildCount(); i++) {
            View row = mail.recyclerView.getChildAt(i);
            if (App.find(row, subject) != null) {
                return row;
            }
        }
        return null;
    }

    /** The moves the stand-in has answered so far. */
    private static long moves() {
        return Mailbox.requests().stream().filter(line -> line.startsWith("PATCH message/MoveMessageList")).count();
    }

    /** A long press on the row starts the selection. */
    static void select(MailboxFragment mail, String subject) throws Exception {
        waitFor(() -> row(mail, subject) != null);
        // A selection is only started once needsReload is false.
        waitFor(() -> !mail.needsReload);
        row(mail, subject).performLongClick();
        waitFor(() -> mail.actionMode != null);
    }

    /** A tap on an item of the selection's action bar. */
    static void action(MailboxFragment mail, int item) {
        // item is a menu id of the action mode's menu, run as if tapped.
        mail.actionMode.getMenu().performIdentifierAction(item, 0);
    }

    /** Opens the folder drawer with the toolbar's button. */
    static unnamed.FolderListFragment openDrawer(MailboxFragment mail) throws Exception {
        Toolbar toolbar = mail.toolbar;
        // Clicks every ImageButton child of the toolbar, then lets frames run before looking up
        // the drawer fragment in the parent fragment manager.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Screen.frames();
        return (unnamed.FolderListFragment) mail.getParentFragmentManager().findFragmentById(R.id.left_drawer_layout_container);
    }

    /** Opens the folder drawer and taps the folder. */
    static void openFolder(MailboxFragment mail, String folder) throws Exception {
        unnamed.FolderListFragment drawer = openDrawer(mail);
        // Scrolls the drawer list to the folder's position so that Screen.tap can find its row,
        // then waits until the toolbar title equals the folder name.
        for (int i = 0; i < drawer.folders.size(); i++) {
            if (folder.equals(((de.almelor.project.android.xworks.components.folder.IXwFolder) drawer.folders.get(i)).getName())) {
                drawer.recyclerView.scrollToPosition(i);
            }
        }
        Screen.tap(folder);
        waitFor(() -> folder.contentEquals(mail.toolbar.getTitle()));
    }
}
