/*
 * Each preview is opened by clicking a list row. It is checked by the request it triggers and by
 * the view it shows: a document view for the PDF, an open button for the text file and an image
 * for the PNG. Back returns to the list between previews.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rest.Worker.waitFor;

import android.view.View;
import android.widget.ImageView;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudGalleryFragment;
import unnamed.CloudMasterFragment;

/** The gallery previews a PDF, an image and another file of the folder. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudGalleryTest {

    @Test
    public void previewFilesInTheGallery() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");

        CloudGalleryFragment gallery = open(app, cloud, "report.pdf");
        // Opening report.pdf in Documents must yield a pager of two pages.
        assertEquals(2, gallery.pagerAdapter.getCount());
        assertTrue(App.waitForRequest("GET cloud/download?fileId=" + Cloud.id("files", "report.pdf")).endsWith(" 200"));
        waitFor(() -> gallery.requireView().findViewById(R.id.document_view).isShown());

        app.main.getOnBackPressedDispatcher().onBackPressed();
        CloudGalleryFragment text = open(app, cloud, "notes.txt");
        // For notes.txt the page is expected to show the open button.
        waitFor(() -> text.requireView().findViewById(R.id.btn_open).isShown());

        app.main.getOnBackPressedDispatcher().onBackPressed();
        Cloud.folder(app, cloud, "Photos");
        CloudGalleryFragment image = open(app, cloud, "beach.png");
        assertTrue(App.waitForRequest("GET cloud/GetGalleryImage?id=" + Cloud.id("files", "beach.png")).endsWith(" 200"));
        waitFor(() -> ((ImageView) image.requireView().findViewById(R.id.image_view)).getDrawable() != null);
    }

    /**
     * Clicks the row, waits until the master pane holds a gallery whose view exists, and returns
     * that fragment.
     */
    private static CloudGalleryFragment open(App app, CloudMasterFragment cloud, String name) throws Exception {
        Cloud.row(cloud, name).performClick();
        waitFor(() -> app.master() instanceof CloudGalleryFragment && app.master().getView() != null);
        return (CloudGalleryFragment) app.master();
    }
}
