/*
 * Signs in and checks the dashboard by reading the texts of the card views the RecyclerView
 * currently holds, each found by its title label. Tests that need other data change the account
 * held in the ApiServer store before signing in, and undo the change in a finally block so that
 * later tests see the account as it was. Each check polls with waitFor because the cards and
 * modules load asynchronously. The tall h2400dp screen the class configures leaves room for more
 * cards to be attached at once.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.ContactListFragment;
import unnamed.NewsGridFragment;
import unnamed.SettingsFragment;
import unnamed.WeatherForecastFragment;

/**
 * The dashboard after a login: each card shows what its module holds, modules open from the
 * dashboard, the module drawer and the Ctrl keys, and the initial module chosen in the
 * settings opens on the next start.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class DashboardTest {

    @Test
    public void cardsShowWhatTheirModulesHold() throws Exception {
        App app = App.signIn();
        RecyclerView cards = app.main.findViewById(R.id.recycler_view);
        // Waits on all three cards in one condition because each fills in from its own load. While
        // a card is not attached yet, card() returns an empty string, so the condition stays false
        // instead of failing.
        waitFor(() -> card(cards, "News").contains("New office opens in Leipzig Carrierhost News")
                && card(cards, "Weather").contains("15°C Rain H 16°C / T 12°C Hamburg: light rain")
                && card(cards, "Wiki").contains("Travel expenses Finance VPN access IT"));
        // storage from the customer details; the message counts and the calendar's day come from the mail and calendar servers
        assertTrue(card(cards, "Mail"), card(cards, "Mail").contains("524.3 kB of 2.1 GB used"));
        assertTrue(card(cards, "Cloud"), card(cards, "Cloud").contains("1.0 MB of 5.2 GB used"));
        assertTrue(card(cards, "Calendar"), card(cards, "Calendar").contains("Events today:"));
        // a module without an icon of its own gets the server's picture
        assertTrue(App.waitForRequest("GET customer/GetModuleIcon?ModuleId=7 ").endsWith(" 200"));
        // The icon view is looked up once, and waitFor then polls it until a drawable is set,
        // which happens only after the icon request above has been answered.
        ImageView icon = cardView(cards, "Team Portal").findViewById(R.id.icon_view);
        waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void theAccountCardShowsTheUsersName() throws Exception {
        App app = App.signIn();
        RecyclerView cards = app.main.findViewById(R.id.recycler_view);
        // The test has no assertion beyond this wait: it passes once some card's title label reads
        // the user's name, and a timeout in waitFor is the failure.
        waitFor(() -> cardView(cards, "Berg Anna") != null);
    }

    /** The tasks card shows the second task's due day as it shows the first's, when not all are due today. */
    @Test
    public void theTasksCardShowsTheSecondTasksDueDay() throws Exception {
        // getJSONArray hands back the array held inside the account, so the tasks put here are
        // part of what the app loads at sign-in. Their ids are above 900 so that the cleanup in
        // the finally block can tell them apart from the account's other tasks.
        JSONArray stored = ApiServer.start().store.account(1001).getJSONObject("tasks").getJSONArray("toDoList");
        synchronized (ApiServer.start().store.account(1001)) {
            stored.put(new JSONObject().put("toDoId", 901).put("uid", "test-901").put("calendarId", 311).put("summary", "Mend the fence")
                    .put("toDoState", "NEEDSACTION").put("due", "2001-01-01T12:00:00+0000").put("recurrenceRules", new JSONArray()));
            stored.put(new JSONObject().put("toDoId", 902).put("uid", "test-902").put("calendarId", 311).put("summary", "Paint the fence")
                    .put("toDoState", "NEEDSACTION").put("due", "2001-01-02T12:00:00+0000").put("recurrenceRules", new JSONArray()));
        }
        try {
            App app = App.signIn();
            RecyclerView cards = app.main.findViewById(R.id.recycler_view);
            // Both due days lie in the past, so neither task is due today, which is the case the
            // javadoc describes.
            waitFor(() -> cardView(cards, "Tasks") != null && App.find(cardView(cards, "Tasks"), "Paint the fence") != null);
            View row = App.find(cardView(cards, "Tasks"), "Paint the fence");
            // Climbs from the matched title view to the first ancestor that contains a subtitle
            // label, which is the task's row.
            while (row.findViewById(R.id.lbl_subtitle) == null) {
                row = (View) row.getParent();
            }
            String due = ((TextView) row.findViewById(R.id.lbl_subtitle)).getText().toString();
            // Only the start of the subtitle is checked, up to the space after the day, so
            // whatever follows the day does not matter.
            assertTrue(due, due.startsWith("02.01.2001 "));
        } finally {
            // Walks backwards so that a removal does not shift the indexes still to be checked.
            // Only entries with ids above 900 go, and entries with ids of 900 or less stay.
            for (int i = stored.length() - 1; i >= 0; i--) {
                if (stored.getJSONObject(i).getLong("toDoId") > 900) {
                    stored.remove(i);
                }
            }
        }
    }

    @Test
    public void modulesOpenFromTheDrawerAndTheCtrlKeys() throws Exception {
        App app = App.signIn();
        // Opens Weather first so the master is not the news grid, which makes the later switch to
        // NewsGridFragment proof that the drawer tap worked.
        app.open("Weather", WeatherForecastFragment.class);
        app.master().requireView().findViewById(R.id.menu_modules).performClick();
        View drawer = app.main.findViewById(R.id.right_drawer_layout_container);
        // Host.text finds the entry even though Robolectric does not slide the drawer open. The
        // wait only covers the entries being filled in.
        waitFor(() -> Host.text(drawer, "News") != null);
        Host.tap(Host.text(drawer, "News"));
        waitFor(() -> app.master() instanceof NewsGridFragment);
        // Ctrl+3 is the contacts (uid "2")
        app.main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3, 0, KeyEvent.META_CTRL_ON));
        waitFor(() -> app.master() instanceof ContactListFragment);
    }

    @Test
    public void theInitialModuleOpensOnTheNextStart() throws Exception {
        App app = App.signIn();
        app.open("Settings", SettingsFragment.class);
        app.tap("Initial module");
        // the module menu opens at the row
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Searches the content view of the latest popup window the application's shadow recorded,
        // which is the module menu opened by the tap.
        View row = Host.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "News");
        // Climbs from the label to the row view that is a direct child of the list, because
        // getPositionForView needs that row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView choices = (ListView) row.getParent();
        int news = choices.getPositionForView(row);
        // Selects through the ListView, with the row's position and id, as a user's tap on the
        // entry would.
        choices.performItemClick(row, news, choices.getItemIdAtPosition(news));
        // Waits until the choice has taken effect, with News shown in the activity and in the
        // master fragment's view, before the next start is built.
        waitFor(() -> App.shows(app.main, "News") && App.find(app.master().requireView(), "News") != null);

        // A second activity, built and started here, stands for the next app start. Its first
        // master fragment has to be the news grid chosen above.
        XwAppMainActivityImpl next = Robolectric.buildActivity(XwAppMainActivityImpl.class).setup().get();
        waitFor(() -> next.getSupportFragmentManager().findFragmentById(R.id.view_container_master) instanceof NewsGridFragment);
    }

    /** The texts of the dashboard card whose title is the text. */
    private static String card(RecyclerView cards, String title) {
        View card = cardView(cards, title);
        // The card's parent is the RecyclerView. The card's text is picked from App.rows by the
        // card's child index, so this relies on App.rows returning one entry per child in child
        // order.
        return card == null ? "" : App.rows((ViewGroup) card.getParent()).get(((ViewGroup) card.getParent()).indexOfChild(card));
    }

    /**
     * Only children currently attached to the RecyclerView are checked, so a card scrolled out of
     * view gives null.
     */
    private static View cardView(RecyclerView cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View title1 = cards.getChildAt(i).findViewById(R.id.lbl_title);
            // contentEquals compares the characters of any CharSequence, so styling spans on the
            // label do not affect the match.
            if (title1 instanceof android.widget.TextView && title.contentEquals(((android.widget.TextView) title1).getText())) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }
}
