/*
 * Takes one folder through create, rename, move and delete in the mail drawer. After each step it
 * checks both the stored folders of mailbox 1001 and the drawer's folder list. edit turns on the
 * drawer's edit mode if needed, selects the folder and presses an action button. The dialog that
 * opens is filled through its name field, or through choose, which picks a parent folder from its
 * drop-down. Each step waits for the store and the drawer to agree before the next one starts.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static rest.Worker.waitFor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import de.jalrinex.komfortcloud.R;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;
import unnamed.FolderListFragment;
import unnamed.MailboxFragment;

/** A mail folder is created, renamed, moved and deleted from the drawer's edit mode. */
@RunWith(AppHost.HostRunner.class)
public class MailFolderTest {

    @Test
    public void aFolderIsCreatedRenamedMovedAndDeleted() throws Exception {
        MailboxFragment mail = MailActionsTest.openInbox();
        FolderListFragment drawer = MailActionsTest.openDrawer(mail);

        edit(drawer, "Projects", R.id.menu_btn_add);
        ((com.google.android.material.textfield.TextInputLayout) Screen.view("Ok").getRootView().findViewById(R.id.tfd_1)).getEditText().setText("Clients");
        choose(Screen.view("Ok"), "Projects");
        Screen.tap("Ok");
        waitFor(() -> folder("Clients") != null && shows(drawer, "Clients"));
        // The parent must be the stored id of the Projects folder chosen above, which is 17 in the
        // fixture.
        assertEquals(17, folder("Clients").optLong("parentId"));

        edit(drawer, "Clients", R.id.menu_btn_edit);
        EditText name = ((com.google.android.material.textfield.TextInputLayout) Screen.view("Ok").getRootView().findViewById(R.id.tfd_1)).getEditText();
        assertEquals("Clients", name.getText().toString());
        name.setText("Customers");
        Screen.tap("Ok");
        waitFor(() -> folder("Customers") != null && shows(drawer, "Customers"));

        edit(drawer, "Customers", R.id.menu_btn_move);
        choose(Screen.view("Ok"), "Inbox");
        Screen.tap("Ok");
        // The move must show on both sides: the store's parent id and the drawer's cached folder
        // must both be 11, the Inbox chosen above.
        waitFor(() -> folder("Customers").optLong("parentId") == 11 && index(drawer, "Customers") >= 0
                && ((de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder) drawer.folders.get(index(drawer, "Customers"))).parentFolderId == 11);

        edit(drawer, "Customers", R.id.menu_btn_trash);
        // the dialog's Delete (the trash button below it is described as Delete too)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> folder("Customers") == null && !shows(drawer, "Customers"));
    }

    /** The edit button of the drawer's section row, then the folder, then the action's button. */
    private static void edit(FolderListFragment drawer, String folder, int button) throws Exception {
        // The edit toggle sits on the section row at adapter position 1; that row is scrolled into
        // view and laid out before its button is looked up.
        if (!drawer.isEditMode()) {
            drawer.recyclerView.scrollToPosition(1);
            Screen.frames();
            drawer.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_edit).performClick();
        }
        Screen.frames();
        // Scrolling to the folder's row lets Screen.tap find it; if names repeat, the last match
        // is the one scrolled to.
        for (int i = 0; i < drawer.folders.size(); i++) {
            if (folder.equals(((IXwFolder) drawer.folders.get(i)).getName())) {
                drawer.recyclerView.scrollToPosition(i);
            }
        }
        Screen.frames();
        Screen.tap(folder);
        // The action buttons are in the drawer's menu container and act on the folder just tapped.
        drawer.menuContainer.findViewById(button).performClick();
        Screen.frames();
    }

    /** Picks the folder in the dialog's folder field (its drop-down, as a keyboard picks an entry). */
    private static void choose(View dialogButton, String name) throws Exception {
        AutoCompleteTextView target = (AutoCompleteTextView) ((com.google.android.material.textfield.TextInputLayout)
                dialogButton.getRootView().findViewById(R.id.folder_spinner)).getEditText();
        target.showDropDown();
        Screen.frames();
        // Every entry is compared and the last match stays selected; performCompletion then takes
        // the selected entry, as the Enter key would.
        for (int i = 0; i < target.getAdapter().getCount(); i++) {
            if (name.equals(((IXwFolder) target.getAdapter().getItem(i)).getName())) {
                target.setListSelection(i);
            }
        }
        target.performCompletion();
    }

    /** The folder's row in the drawer, or -1. */
    private static int index(FolderListFragment drawer, String name) {
        for (int i = 0; i < drawer.folders.size(); i++) {
            if (name.equals(((IXwFolder) drawer.folders.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(FolderListFragment drawer, String name) {
        for (Object folder : drawer.folders) {
            if (name.equals(((IXwFolder) folder).getName())) {
                return true;
            }
        }
        return false;
    }

    /** The stored folder of Anna's mailbox with this name, or null. */
    private static JSONObject folder(String name) {
        // The folders array is read again on each pass, so changes the server stub makes between
        // polls are seen; the first folder with the name is returned.
        for (int i = 0; i < Mailbox.of(1001).optJSONArray("folders").length(); i++) {
            JSONObject folder = Mailbox.of(1001).optJSONArray("folders").optJSONObject(i);
            if (name.equals(folder.optString("name"))) {
                return folder;
            }
        }
        return null;
    }
}
