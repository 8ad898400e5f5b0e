/*
 * Each test signs in, opens a file's or folder's details list through the details helper, and then
 * works on rows found in that list by their text. Edits made on screen are confirmed in the server
 * store that Cloud.item reads, and loads are confirmed through the request records from
 * App.waitForRequest. The next helper reaches rows that carry no searchable text of their own,
 * such as the row under a section heading.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudAttributeEditFragment;
import unnamed.CloudFileEventsFragment;
import unnamed.CloudMasterFragment;
import unnamed.FullTextSearchFragment;

/** A file's details with its activity log, its description attribute edited, its full text; a folder's details and shares. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudDetailsTest {

    @Test
    public void editTheDescriptionAttribute() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        RecyclerView details = details(app, cloud, "report.pdf");

        // Clicking the row that shows the current description opens the attribute editor in the
        // master pane.
        Cloud.scrollTo(details, "Quarterly figures").performClick();
        waitFor(() -> app.master() instanceof CloudAttributeEditFragment && app.master().getView() != null);
        TextView text = app.master().requireView().findViewById(R.id.text_view);
        assertEquals("Quarterly figures", text.getText().toString());
        text.setText("Second quarter figures");
        Cloud.menuItem(app.master().requireView().findViewById(R.id.toolbar), R.id.menu_save);
        // The description is expected as the first entry of the file's attributeList in the store.
        waitFor(() -> "Second quarter figures".equals(Cloud.item("files", "report.pdf").optJSONArray("attributeList").optJSONObject(0).optString("value")));
        // After saving, the master pane returns to the details, and the same list must then show
        // the new value.
        waitFor(() -> app.master() instanceof CloudFileEventsFragment);
        Cloud.scrollTo(details, "Second quarter figures");
    }

    @Test
    public void activityLogSharesAndFolderDetails() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Contracts");
        // A link share is created first, so the details have a share event and a link row to
        // delete.
        Cloud.menu(cloud, "contract.pdf");
        Cloud.tapInDialog("Share link to file");
        String link = CloudShareTest.link(app);
        app.main.getOnBackPressedDispatcher().onBackPressed();

        RecyclerView details = details(app, cloud, "contract.pdf");
        assertTrue(App.waitForRequest("GET cloud/GetEventLog?objectId=" + Cloud.id("files", "contract.pdf")).endsWith(" OK"));
        Cloud.scrollTo(details, "event.cloud.share_created");
        // the link share (shown by its creation) is removed with a swipe
        Cloud.settle();
        // The row under the Links heading is the share itself; it is swiped and the deletion is
        // then confirmed in the dialog.
        Cloud.swipe(next(details, "Links to this file"), false);
        Cloud.tapInDialog("Delete");
        waitFor(() -> Cloud.item("files", "contract.pdf").optJSONArray("shareList").length() == 0);
        // The heading disappears once the file has no link shares left.
        waitFor(() -> App.find(details, "Links to this file") == null);

        app.main.getOnBackPressedDispatcher().onBackPressed();
        // Documents is a row of My files, so its details are those of a folder, loaded through
        // GetFolderInfo.
        Cloud.folder(app, cloud, "My files");
        RecyclerView folder = details(app, cloud, "Documents");
        assertTrue(App.waitForRequest("GET cloud/GetFolderInfo?id=" + Cloud.id("folders", "Documents")).endsWith(" OK"));
        Cloud.scrollTo(folder, "event.cloud.folder.created");
    }

    @Test
    public void readTheFullText() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        RecyclerView details = details(app, cloud, "report.pdf");
        Cloud.scrollTo(details, "Full-text index");
        // The row under the Full-text index heading is the one that opens the text viewer.
        next(details, "Full-text index").performClick();
        waitFor(() -> app.master() instanceof FullTextSearchFragment && app.master().getView() != null);
        TextView text = app.master().requireView().findViewById(R.id.text_view);
        // The viewer's text must equal the file's fullText field in the store.
        waitFor(() -> text.getText().toString().equals(Cloud.item("files", "report.pdf").optString("fullText")));
        assertTrue(App.waitForRequest("GET cloud/GetFileContentFullText?id=" + Cloud.id("files", "report.pdf")).endsWith(" OK"));
    }

    /** Opens the details of the list row (its menu's "Activities and details") and returns their list. */
    static RecyclerView details(App app, CloudMasterFragment cloud, String name) throws Exception {
        Cloud.menu(cloud, name);
        Cloud.tapInDialog("Activities and details");
        // Waits for the view as well, because the recycler_view lookup below needs the fragment's
        // view to exist.
        waitFor(() -> app.master() instanceof CloudFileEventsFragment && app.master().getView() != null);
        return app.master().requireView().findViewById(R.id.recycler_view);
    }

    /** The row below the one showing the text. */
    private static View next(RecyclerView list, String text) throws Exception {
        // Only attached children count, so the following row must already be laid out; getChildAt
        // gives null when the found row is the last attached child.
        View row = Cloud.scrollTo(list, text);
        return list.getChildAt(list.indexOfChild(row) + 1);
    }
}
