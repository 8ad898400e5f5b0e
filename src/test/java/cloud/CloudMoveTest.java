/*
 * Moves a folder through its menu and the Choose a folder dialog, then moves a file through the
 * composed Move sheet. Each new parent is checked in the server store. Both moves start from the
 * Move entry of the row menu.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static rest.Worker.waitFor;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** A file moves into another folder through the move sheet; a folder moves through its menu. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudMoveTest {

    @Test
    public void moveAFileAndAFolder() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "My files");
        Cloud.menu(cloud, "Archive 2023");
        Cloud.tapInDialog("Move");
        android.view.View choose = Cloud.dialog("Choose a folder");
        Cloud.pick(choose, R.id.folder_spinner, "Documents");
        choose.findViewById(R.id.btn_positive).performClick();
        // The folder's parentId in the store must become the Documents id.
        waitFor(() -> Cloud.id("folders", "Documents").equals(Cloud.item("folders", "Archive 2023").optString("parentId")));

        Cloud.folder(app, cloud, "Photos");

        Cloud.menu(cloud, "itinerary.txt");
        Cloud.tapInDialog("Move");
        // The file's sheet is a composed view, so the target folder is tapped through
        // Cloud.tapComposed.
        Cloud.tapComposed(Cloud.dialog("Move"), "Projects");
        // The file's folderId changes in the store, and its row then leaves the open Photos list.
        waitFor(() -> Cloud.id("folders", "Projects").equals(Cloud.item("files", "itinerary.txt").optString("folderId")));
        waitFor(() -> App.find(cloud.recyclerView, "itinerary.txt") == null);
    }
}
