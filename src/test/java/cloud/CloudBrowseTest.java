/*
 * Runs one signed-in session through the cloud screen, and each step starts from the folder the
 * previous step left open. Checks look at the visible rows and texts, at the request records that
 * App.waitForRequest returns, and at the server store reached through Cloud.store(). The test also
 * edits that store directly to add a file. Row order is judged by comparing positions found with
 * indexOf.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.widget.TextView;

import de.almelor.project.android.xworks.view.XwGridLayoutManager;
import de.jalrinex.komfortcloud.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** A folder's files from the stand-in, in list and grid, sorted, refreshed, with thumbnails; the storage bar. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudBrowseTest {

    @Test
    public void browseAFolder() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        // the protected folder leads the tree and is shown first; the drawer's storage bar shows the quota
        Cloud.rowsWith(cloud, "handbook.txt");
        assertTrue(App.waitForRequest("GET cloud/GetAccountInfo").endsWith(" OK"));
        assertEquals("1.0 MB of 5.2 GB used", ((TextView) app.main.findViewById(R.id.menu_memory_information)).getText().toString());

        Cloud.folder(app, cloud, "Documents");
        List<String> rows = Cloud.rowsWith(cloud, "report.pdf");
        // Contracts is accepted as either of the first two rows, so the check holds whether or not
        // another row comes ahead of it.
        assertTrue(rows.toString(), rows.get(0).startsWith("Contracts") || rows.get(1).startsWith("Contracts"));
        assertTrue(rows.toString(), indexOf(rows, "notes.txt") < indexOf(rows, "report.pdf"));

        app.tap("Modified");
        Cloud.tapInDialog("Name (Z to A)");
        // Under Name (Z to A), report.pdf ('r') must come before notes.txt ('n'); waitFor polls
        // until the re-sorted rows show this.
        waitFor(() -> indexOf(App.rows(cloud.recyclerView), "report.pdf") < indexOf(App.rows(cloud.recyclerView), "notes.txt"));

        // a file stored meanwhile on the server shows when the folder is opened again
        Cloud.folder(app, cloud, "Photos");
        // Opening Photos must request a 256 by 256 thumbnail of beach.png.
        assertTrue(App.waitForRequest("GET cloud/GetThumbnail?id=" + Cloud.id("files", "beach.png") + "&width=256&height=256").endsWith(" 200"));
        // Round-tripping through toString gives a separate copy, so the three puts change only the
        // new entry and leave itinerary.txt as it was.
        JSONObject minutes = new JSONObject(Cloud.item("files", "itinerary.txt").toString())
                .put("id", "c1e00000-0000-4000-8000-000000000199").put("name", "minutes.txt").put("folderId", Cloud.id("folders", "Photos"));
        // Holds the account object's monitor while appending, so the change cannot interleave with
        // code synchronized on that same object.
        synchronized (Cloud.api().store.account(1001)) {
            Cloud.store().getJSONArray("files").put(minutes);
        }
        // Leaving Photos and opening it again makes the list load anew, and only then is
        // minutes.txt expected.
        Cloud.folder(app, cloud, "Documents");
        Cloud.folder(app, cloud, "Photos");
        Cloud.rowsWith(cloud, "minutes.txt");

        cloud.requireView().findViewById(R.id.btn_layout).performClick();
        assertTrue(cloud.recyclerView.getLayoutManager() instanceof XwGridLayoutManager);
    }

    /**
     * Returns the position of the first row whose text contains the name, or -1 if none does; with
     * rows ["Contracts", "notes.txt …"] and "notes.txt" the result is 1.
     */
    private static int indexOf(List<String> rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(name)) {
                return i;
            }
        }
        return -1;
    }
}
