/*
 * Signs in, opens the news grid and reads the title labels of the grid's attached children in
 * child order. The failure test appends a feed address to the settings of module 14 in the account
 * store, so that the app requests it at sign-in. It then removes that entry again in a finally
 * block.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.NewsDetailFragment;
import unnamed.NewsGridFragment;

/**
 * The news module: its grid shows the items of the feeds its settings name, newest first, an
 * item opens on its own page, and a feed that fails leaves the others' items.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class NewsTest {

    @Test
    public void theGridShowsTheFeedsAndOpensAnItem() throws Exception {
        App app = App.signIn();
        RecyclerView grid = app.open("News", NewsGridFragment.class).requireView().findViewById(R.id.recycler_view);
        // Waits for exactly three items before comparing, since the grid fills in as the feeds
        // load.
        waitFor(() -> titles(grid).size() == 3);
        assertEquals(List.of("New office opens in Leipzig", "Mail storage doubled", "Summer party on 12 July"), titles(grid));
        assertTrue(App.waitForRequest("GET customer/GetModuleSettings?moduleId=14 ").endsWith(" OK"));
        assertTrue(App.waitForRequest("GET news.carrierhost.example/feeds/tech.atom ").endsWith(" 200"));

        // Host.tap climbs from the title label to its nearest clickable ancestor, which is the
        // item view that opens the detail page.
        Host.tap(Host.text(grid, "Mail storage doubled"));
        waitFor(() -> app.master() instanceof NewsDetailFragment);
        waitFor(() -> App.find(app.master().requireView(), "Every mailbox now holds 4 GB at no extra cost.") != null);
        assertTrue(App.shows(app.main, "Carrierhost Tech"));
    }

    @Test
    public void aFeedThatFailsLeavesTheOthersItems() throws Exception {
        JSONArray feeds = ApiServer.start().store.account(1001).getJSONObject("modules").getJSONObject("settings").getJSONObject("14").getJSONArray("feeds");
        feeds.put("https://news.carrierhost.example/feeds/moved.rss");
        try {
            App app = App.signIn();
            RecyclerView grid = app.open("News", NewsGridFragment.class).requireView().findViewById(R.id.recycler_view);
            // The added feed's request comes back 404, yet the grid still reaches the three items
            // of the other feeds.
            assertTrue(App.waitForRequest("GET news.carrierhost.example/feeds/moved.rss ").endsWith(" 404"));
            waitFor(() -> titles(grid).size() == 3);
        } finally {
            // Removes the last entry, which is the one appended above, as long as nothing else was
            // appended after it.
            feeds.remove(feeds.length() - 1);
        }
    }

    /**
     * Reads only the children the grid has attached, so the count is the number of items laid out,
     * not the adapter's total.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.lbl_title)).getText().toString());
        }
        return titles;
    }
}
