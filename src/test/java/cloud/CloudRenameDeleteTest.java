/*
 * Checks rename and delete from a row's menu against the server's file store and request log. A
 * blank name is tried first: it must leave the dialog open and send no RenameFile request. The
 * same dialog then takes a real name.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static rest.Worker.waitFor;

import android.view.View;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** A file is renamed (its extension kept; an empty name is not taken) and another one deleted. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudRenameDeleteTest {

    @Test
    public void renameAndDeleteFiles() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Projects");

        Cloud.menu(cloud, "draft.txt");
        // Counted before confirming, so the later equality shows the blank name added no
        // RenameFile line to the log.
        long renames = Cloud.api().requests().stream().filter(line -> line.startsWith("POST cloud/RenameFile")).count();
        Cloud.tapInDialog("Rename");
        View rename = Cloud.dialog("Rename");
        Cloud.type(rename, R.id.tfd_1, "  ");
        rename.findViewById(R.id.btn_positive).performClick();
        // Lets pending work run before the negative checks, so a request that would be sent late
        // is still caught.
        Cloud.settle();
        assertTrue(getLatestDialog().isShowing());
        assertEquals(renames, Cloud.api().requests().stream().filter(line -> line.startsWith("POST cloud/RenameFile")).count());
        Cloud.type(rename, R.id.tfd_1, "final draft");
        rename.findViewById(R.id.btn_positive).performClick();
        // Only "final draft" was typed, yet the store gets "final draft.txt", so the old extension
        // is kept on rename.
        waitFor(() -> Cloud.item("files", "final draft.txt") != null);
        Cloud.rowsWith(cloud, "final draft.txt");

        Cloud.menu(cloud, "obsolete.txt");
        Cloud.tapInDialog("Delete");
        waitFor(() -> Cloud.item("files", "obsolete.txt") == null);
        // A second wait, because the server entry can be gone before the list has refreshed.
        waitFor(() -> App.find(cloud.recyclerView, "obsolete.txt") == null);
    }
}
