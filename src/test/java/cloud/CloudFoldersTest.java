/*
 * Folder tests work through the drawer's edit mode. The edit helper picks a target folder, and
 * then an add, edit, move or trash button acts on it through a dialog. Each action is confirmed
 * first in the server store and then in the drawer. In the first test, each step works on the
 * folder that the previous step created or renamed. Two tests use the protected folder Team
 * archive and expect the server to answer E_FOLDER_IS_PROTECTED, with no change in its store.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** Folders in the drawer – create, rename with a category, move, delete – and a favourite from the list. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudFoldersTest {

    @Test
    public void manageFoldersInTheDrawer() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        ViewGroup drawer = Cloud.drawer(app, cloud);

        edit(drawer, "Documents");
        drawer.findViewById(R.id.menu_btn_add).performClick();
        View create = Cloud.dialog("Create folder");
        Cloud.type(create, R.id.tfd_1, "Invoices");
        create.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> Cloud.item("folders", "Invoices") != null);
        // The new folder's parent is the edit target, Documents.
        assertEquals(Cloud.id("folders", "Documents"), Cloud.item("folders", "Invoices").getString("parentId"));
        waitFor(() -> App.find(drawer, "Invoices") != null);

        edit(drawer, "Invoices");
        drawer.findViewById(R.id.menu_btn_edit).performClick();
        View rename = Cloud.dialog("Rename");
        Cloud.type(rename, R.id.tfd_1, "Invoices 2024");
        Cloud.pick(rename, R.id.category_spinner, "Pictures");
        rename.findViewById(R.id.btn_positive).performClick();
        // Picking Pictures in the category spinner is stored as category 1 on the renamed folder.
        waitFor(() -> Cloud.item("folders", "Invoices 2024") != null && Cloud.item("folders", "Invoices 2024").optInt("category") == 1);
        waitFor(() -> App.find(drawer, "Invoices 2024") != null);

        edit(drawer, "Invoices 2024");
        drawer.findViewById(R.id.menu_btn_move).performClick();
        View move = Cloud.dialog("Choose a folder");
        Cloud.pick(move, R.id.folder_spinner, "Photos");
        move.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> Cloud.id("folders", "Photos").equals(Cloud.item("folders", "Invoices 2024").optString("parentId")));
        // Waits for the drawer's progress view to hide, so the next edit does not begin while the
        // drawer still shows progress.
        waitFor(() -> drawer.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);

        edit(drawer, "Invoices 2024");
        drawer.findViewById(R.id.menu_btn_trash).performClick();
        Cloud.tapInDialog("Delete");
        waitFor(() -> Cloud.item("folders", "Invoices 2024") == null);
        // The deleted folder must leave both the store and the drawer.
        waitFor(() -> App.find(drawer, "Invoices 2024") == null);

        // a folder of the list becomes a favourite through its menu
        Cloud.folder(app, cloud, "Documents");
        Cloud.menu(cloud, "Contracts");
        Cloud.tapInDialog("Add to favorites");
        // The store marks Contracts as a favourite, and the drawer opened again must show a
        // favorites entry.
        waitFor(() -> Cloud.item("folders", "Contracts").optBoolean("isFavorite"));
        ViewGroup favourites = Cloud.drawer(app, cloud);
        waitFor(() -> App.find(favourites, "favorites") != null);
    }

    @Test
    public void aProtectedFolderTakesNoChange() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Team archive");
        // nothing can be added here, and the server keeps its files as they are
        Cloud.rowsWith(cloud, "handbook.txt");
        // once the screen has settled (its permissions are read on a thread of their own)
        App.waitForTheApp();
        assertFalse(cloud.requireView().findViewById(R.id.btn_add).isShown());
        Cloud.menu(cloud, "handbook.txt");
        Cloud.tapInDialog("Rename");
        View rename = Cloud.dialog("Rename");
        Cloud.type(rename, R.id.tfd_1, "manual");
        rename.findViewById(R.id.btn_positive).performClick();
        // The rename still reaches the server, which refuses it, so the request record ends with
        // the error code instead of OK.
        assertTrue(App.waitForRequest("POST cloud/RenameFile").endsWith(" E_FOLDER_IS_PROTECTED"));
        assertNull(Cloud.item("files", "manual.txt"));
        Cloud.settle();
        // After settling, handbook.txt is still listed under its old name.
        Cloud.rowsWith(cloud, "handbook.txt");
    }

    /** A folder made inside the protected folder: the server refuses it and the app says so. */
    @Test
    public void aFolderInAProtectedFolderIsRefused() throws Exception {
        App app = App.signIn();
        ViewGroup drawer = Cloud.drawer(app, Cloud.open(app));
        edit(drawer, "Team archive");
        drawer.findViewById(R.id.menu_btn_add).performClick();
        View create = Cloud.dialog("Create folder");
        Cloud.type(create, R.id.tfd_1, "Drafts");
        create.findViewById(R.id.btn_positive).performClick();
        assertTrue(App.waitForRequest("POST cloud/CreateFolder").endsWith(" E_FOLDER_IS_PROTECTED"));
        // The refusal surfaces as the STR_CreationFailed toast, and no Drafts folder appears in
        // the store.
        waitFor(() -> app.main.getString(R.string.STR_CreationFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Cloud.item("folders", "Drafts"));
    }

    /** Switches the drawer to edit mode and makes the folder the edit target. */
    private static void edit(ViewGroup drawer, String folder) throws Exception {
        // Settles the UI first; tapping Edit then turns on edit mode, and tapping the folder
        // selects it for the drawer buttons.
        Cloud.settle();
        Cloud.tap(drawer, "Edit");
        Cloud.tap(drawer, folder);
    }
}
