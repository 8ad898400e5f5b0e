/*
 * Creates share links from a row's menu for a file and for a folder. Each link is checked against
 * the first shareList entry in the server store, and the file's link against the clipboard. link()
 * waits until the share fragment's label holds an https link, so both tests read it only after it
 * is filled. The second test leaves the share screen by its back arrow and checks that the drawer
 * still opens a folder.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.content.ClipboardManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.CloudShareFragment;

/** A link to a file is created and copied; a folder is shared by link. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudShareTest {

    @Test
    public void shareLinks() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");

        Cloud.menu(cloud, "notes.txt");
        Cloud.tapInDialog("Share link to file");
        String link = link(app);
        // Only the first shareList entry is compared, so the new link is expected at index 0.
        assertEquals(link, Cloud.item("files", "notes.txt").getJSONArray("shareList").getJSONObject(0).getString("link"));
        app.master().requireView().findViewById(R.id.btn_share_copy).performClick();
        ClipboardManager clipboard = app.main.getSystemService(ClipboardManager.class);
        // The copy button puts the link into the clipboard's primary clip as its first item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The test expects the copy action to return to the folder list before the folder's menu
        // is opened.
        waitFor(() -> app.master() == cloud);
        Cloud.menu(cloud, "Contracts");
        Cloud.tapInDialog("Share link to folder");
        String folderLink = link(app);
        assertEquals(folderLink, Cloud.item("folders", "Contracts").getJSONArray("shareList").getJSONObject(0).getString("link"));
    }

    /** Once the share screen is left by its back arrow, the drawer opens a folder again. */
    @Test
    public void theDrawerOpensAFolderAfterTheShareScreen() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        Cloud.menu(cloud, "notes.txt");
        Cloud.tapInDialog("Share link to file");
        link(app);
        // The toolbar's navigation button is an ImageButton child, so the loop clicks every
        // ImageButton the toolbar holds.
        Toolbar toolbar = app.master().requireView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> app.master() == cloud);
        // Opening Photos and finding beach.png in its rows shows the drawer navigates again.
        Cloud.folder(app, cloud, "Photos");
        Cloud.rowsWith(cloud, "beach.png");
    }

    /** The link the share screen shows once the stand-in made it. */
    static String link(App app) throws Exception {
        waitFor(() -> app.master() instanceof CloudShareFragment && app.master().getView() != null
                && ((TextView) app.master().requireView().findViewById(R.id.lbl_link)).getText().toString().startsWith("https://"));
        String link = ((TextView) app.master().requireView().findViewById(R.id.lbl_link)).getText().toString();
        // The link itself is the failure message, so an unexpected host shows up in the test
        // report.
        assertTrue(link, link.startsWith("https://share.carrierhost.example/s/"));
        return link;
    }
}
