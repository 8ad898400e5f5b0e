/*
 * Signs in, opens the wiki from its dashboard card and checks that the list fills with the
 * server's three entries, the third starting with "Holiday calendar". It also checks that the
 * app's request for the entry list was logged as answered OK.
 */
package modules;

import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.WikiListFragment;

/** The wiki: its dashboard card opens the list of the server's entries. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class WikiTest {

    @Test
    public void theWikiListsTheServersEntries() throws Exception {
        App app = App.signIn();
        RecyclerView list = app.open("Wiki", WikiListFragment.class).requireView().findViewById(R.id.recycler_view);
        // Rows are added once the answer arrives through the looper, so the child count is polled
        // until it reaches 3.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(App.rows(list).toString(), App.rows(list).get(2).startsWith("Holiday calendar"));
        // waitForRequest returns the logged request line, which is expected to end with the
        // answer's " OK".
        assertTrue(App.waitForRequest("GET wiki/GetInfoList ").endsWith(" OK"));
    }
}
