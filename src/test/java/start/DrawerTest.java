/*
 * Signs in through App for each test and checks what the signed-in app asks the API server for.
 * Each module test opens a dashboard card, waits until the module screen has put a fragment into
 * the left drawer container, then waits for the server to log the drawer's list request. The
 * remaining tests check that the start sends the version check, and that the package manager
 * resolves mailto, share and deep-link intents to the main activity alone.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.jalrinex.vodafone.XwAppMainActivityImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.CalendarFragment;
import unnamed.ContactListFragment;
import unnamed.MailboxFragment;
import unnamed.NoteListFragment;
import unnamed.TaskListFragment;

/**
 * Each module screen opened from the dashboard after a login puts its folder or list drawer into
 * the left drawer, and the drawer asks the server for its list; the start checks the app's version;
 * the manifest hands mailto: links and shared files to the main activity.
 */
@RunWith(AppHost.HostRunner.class)
public class DrawerTest {

    @Test
    public void mailLoadsItsFolders() throws Exception {
        // The prefix is matched with startsWith against logged lines shaped "METHOD path?query
        // status", so any query string and status after it still match.
        opensWithDrawer("Mail", MailboxFragment.class, "GET messageFolder/GetFolderList");
    }

    @Test
    public void calendarLoadsItsCalendars() throws Exception {
        opensWithDrawer("Calendar", CalendarFragment.class, "GET calendar2");
    }

    @Test
    public void contactsLoadTheirFolders() throws Exception {
        // Contacts and notes use the same endpoint, so the moduleId query value is what tells the
        // two requests apart.
        opensWithDrawer("Contacts", ContactListFragment.class, "GET directory/GetFolderList?moduleId=2");
    }

    @Test
    public void notesLoadTheirFolders() throws Exception {
        opensWithDrawer("Notes", NoteListFragment.class, "GET directory/GetFolderList?moduleId=3");
    }

    @Test
    public void tasksLoadTheirLists() throws Exception {
        // The calendar test's bare "GET calendar2" prefix would also match this tasks request;
        // only here is the calendarType query required.
        opensWithDrawer("Tasks", TaskListFragment.class, "GET calendar2?calendarType=2");
    }

    @Test
    public void theStartChecksTheAppVersion() throws Exception {
        App.signIn();
        // The logged line ends with the response status, so endsWith(" OK") checks that the server
        // accepted the check, not just that it was sent.
        assertTrue(App.waitForRequest("POST version/CheckClientVersion").endsWith(" OK"));
    }

    @Test
    public void mailtoAndSharedFilesReachTheMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent mailto = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ben@carrierhost.example"));
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://files/report.pdf"));
        Intent shareMany = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg");
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xworks://app.komfortcloud.de/cloud/scan"));
        // Every intent must resolve to exactly one activity; the intent's string is the failure
        // message, so a second match names the intent that caused it.
        for (Intent intent : List.of(mailto, share, shareMany, text, link)) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            assertEquals(String.valueOf(intent), 1, found.size());
            assertEquals(XwAppMainActivityImpl.class.getName(), found.get(0).activityInfo.name);
        }
    }

    private static void opensWithDrawer(String card, Class<? extends Fragment> screen, String drawerRequest) throws Exception {
        App app = App.signIn();
        app.open(card, screen);
        // Waiting for the drawer fragment first means the request awaited next comes after the
        // module screen has filled the drawer.
        waitFor(() -> app.main.getSupportFragmentManager().findFragmentById(R.id.left_drawer_layout_container) != null);
        App.waitForRequest(drawerRequest);
    }
}
