/*
 * Checks the mailbox search. Typed words sent with the keyboard's search action post a search to
 * the server, and the results list only matching subjects. Clearing the words and choosing the
 * Flagged filter then lists flagged messages without the earlier hit. results joins the row texts
 * with "|", so each check is a substring test.
 */
package mail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;
import unnamed.MessageSearchFragment;

/** The search of the mailbox asks the server with the typed words and the chosen filters and lists what it finds. */
@RunWith(AppHost.HostRunner.class)
public class MailSearchTest {

    @Test
    public void searchFindsByWordsAndFilters() throws Exception {
        Mailbox.reset();
        App app = App.signIn();
        MailboxFragment mail = app.open("Mail", MailboxFragment.class);
        // Waits until folder 11 is selected before opening the search screen.
        waitFor(() -> mail.selectedFolderId == 11);
        app.tap("Search");
        waitFor(() -> app.master() instanceof MessageSearchFragment && app.master().getView() != null);
        MessageSearchFragment search = (MessageSearchFragment) app.master();

        search.searchField.setText("report");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(App.waitForRequest("POST message/SearchMessageList").endsWith("OK"));
        waitFor(() -> results(search).contains("Quarterly report"));
        assertFalse(results(search).contains("Team lunch on Friday"));

        search.searchField.setText("");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.tap("Flagged");
        // With no words and only the Flagged filter, the list must hold the flagged invoice and no
        // longer the report.
        waitFor(() -> results(search).contains("Invoice May") && !results(search).contains("Quarterly report"));
    }

    static String results(MessageSearchFragment search) {
        // Joining with "|" keeps the row texts apart, so a subject cannot match text that runs
        // across two rows.
        return String.join("|", App.rows(search.recyclerView));
    }
}
