/*
 * Exercises the cloud search opened from the toolbar of "My files". openSearch navigates there and
 * waits until the master fragment is the search fragment with a view. searchSubfolders builds on
 * that: it submits "quarterly", waits for the first SearchFileList request, then flips the
 * subfolder switch until report.pdf is listed. The tests continue from there: a tag filter is
 * applied with the text cleared, a folder chip is tapped, tag chips are closed, and the search is
 * left by back. After leaving, it must take no part in downloads and must be dropped by the
 * session receiver.
 */
package cloud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.CloudSearchFilterFragment;
import unnamed.CloudSearchOptionsFragment;

/** The cloud is searched by text in a folder and its subfolders, then with a tag filter. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudSearchTest {

    @Test
    public void searchWithFilters() throws Exception {
        App app = App.signIn();
        CloudSearchFilterFragment search = openSearch(app);
        RecyclerView results = searchSubfolders(search);

        ((EditText) search.requireView().findViewById(R.id.tfd_search)).setText("");
        // With the text cleared, the wait below expects the Holiday filter alone to list beach.png
        // and drop report.pdf.
        Cloud.menuItem(search.requireView().findViewById(R.id.toolbar), R.id.menu_filter);
        // The options screen replaces the search as master. Its view must exist before its list is
        // searched for tags.
        waitFor(() -> app.master() instanceof CloudSearchOptionsFragment && app.master().getView() != null);
        CloudSearchOptionsFragment options = (CloudSearchOptionsFragment) app.master();
        Cloud.tap(Cloud.scrollTo(options.requireView().findViewById(R.id.recycler_view), "Holiday"), "Holiday");
        Cloud.menuItem(options.requireView().findViewById(R.id.toolbar), R.id.menu_apply);
        waitFor(() -> App.find(results, "beach.png") != null && App.find(results, "report.pdf") == null);
    }

    /** A folder chip tapped while subfolders are searched leaves them searched, as the switch still shows. */
    @Test
    public void aChipTappedKeepsSubfoldersSearched() throws Exception {
        App app = App.signIn();
        CloudSearchFilterFragment search = openSearch(app);
        RecyclerView results = searchSubfolders(search);

        ApiServer api = ApiServer.start();
        // Counting before the chip tap lets the wait detect a new search request rather than the
        // one already logged.
        long searches = api.requests().stream().filter(line -> line.startsWith("POST cloud/SearchFileList")).count();
        ((ViewGroup) search.requireView().findViewById(R.id.chip_group)).getChildAt(0).performClick();
        waitFor(() -> api.requests().stream().filter(line -> line.startsWith("POST cloud/SearchFileList")).count() > searches);
        // Lets the app bind the new results first. report.pdf, found only with subfolders
        // searched, must still be listed.
        App.waitForTheApp();
        assertNotNull(App.find(results, "report.pdf"));
    }

    @Test
    public void tagFilterChipsAreClosedOneByOne() throws Exception {
        App app = App.signIn();
        CloudSearchFilterFragment search = openSearch(app);
        Cloud.menuItem(search.requireView().findViewById(R.id.toolbar), R.id.menu_filter);
        waitFor(() -> app.master() instanceof CloudSearchOptionsFragment && app.master().getView() != null);
        CloudSearchOptionsFragment options = (CloudSearchOptionsFragment) app.master();
        // Both tags are chosen before applying, so the search screen is expected to show one chip
        // for each.
        Cloud.tap(Cloud.scrollTo(options.requireView().findViewById(R.id.recycler_view), "Work"), "Work");
        Cloud.tap(Cloud.scrollTo(options.requireView().findViewById(R.id.recycler_view), "Holiday"), "Holiday");
        Cloud.menuItem(options.requireView().findViewById(R.id.toolbar), R.id.menu_apply);
        ViewGroup chips = search.requireView().findViewById(R.id.chip_group);
        waitFor(() -> App.find(chips, "Work") != null && App.find(chips, "Holiday") != null);

        ((Chip) App.find(chips, "Work")).performCloseIconClick();
        ((Chip) App.find(chips, "Holiday")).performCloseIconClick();
        // Each close-icon click must remove only its own chip. Had the first click removed both,
        // the second find would return null and the cast call would throw.
        assertNull(App.find(chips, "Work"));
        assertNull(App.find(chips, "Holiday"));
    }

    /** Once the user has left the search, a file opened from the folder list opens once, by the folder list. */
    @Test
    public void aLeftSearchTakesNoPartInLaterDownloads() throws Exception {
        App app = App.signIn();
        CloudSearchFilterFragment search = openSearch(app);
        app.main.getOnBackPressedDispatcher().onBackPressed();
        // Waiting for !isAdded makes sure the search fragment is detached, not merely replaced as
        // master.
        waitFor(() -> app.master() instanceof CloudMasterFragment && !search.isAdded());
        CloudMasterFragment cloud = (CloudMasterFragment) app.master();
        Cloud.opensReportOnce(app, cloud);
    }

    /** The session receiver keeps the search only while it is shown. */
    @Test
    public void aLeftSearchIsLetGoByTheSessionReceiver() throws Exception {
        App app = App.signIn();
        CloudSearchFilterFragment search = openSearch(app);
        // The lookup key is the fragment's simple class name, the same key checked after leaving.
        assertSame(search, app.main.getSessionReceiver().find(CloudSearchFilterFragment.class.getSimpleName()));
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() instanceof CloudMasterFragment && !search.isAdded());
        assertNull(app.main.getSessionReceiver().find(CloudSearchFilterFragment.class.getSimpleName()));
    }

    /** Searches "quarterly", then turns the subfolder switch on: report.pdf, in a subfolder, is found. */
    static RecyclerView searchSubfolders(CloudSearchFilterFragment search) throws Exception {
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        EditText field = search.requireView().findViewById(R.id.tfd_search);
        field.setText("quarterly");
        // Submits through the keyboard's search action, as a user pressing search would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The request log line ends with its status, so " OK" means the first search succeeded
        // before the switch is touched.
        assertTrue(App.waitForRequest("POST cloud/SearchFileList").endsWith(" OK"));
        // Turning the switch on widens the search, and report.pdf, which sits in a subfolder, only
        // appears then.
        search.requireView().findViewById(R.id.toggle_switch).performClick();
        waitFor(() -> App.find(results, "report.pdf") != null);
        return results;
    }

    /** Opens the search from the toolbar of "My files". */
    static CloudSearchFilterFragment openSearch(App app) throws Exception {
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "My files");
        Cloud.menuItem(cloud.requireView().findViewById(R.id.toolbar), R.id.menu_search);
        // The toolbar action replaces the master fragment asynchronously, so the cast waits for
        // both the type and its view.
        waitFor(() -> app.master() instanceof CloudSearchFilterFragment && app.master().getView() != null);
        return (CloudSearchFilterFragment) app.master();
    }
}
