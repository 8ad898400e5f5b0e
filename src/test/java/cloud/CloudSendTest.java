package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.content.Intent;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudGalleryFragment;
import unnamed.CloudMasterFragment;

/** A file is opened with another app from the gallery, and fetched for printing. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudSendTest {

    @Test
    public void openWithAndPrint() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        while (shadowOf(app.main).getNextStartedActivity() != null) {
            // activities started before (none of this job's)
        }

        // the gallery's menu opens a file with another app
        Cloud.row(cloud, "notes.txt").performClick();
        waitFor(() -> app.master() instanceof CloudGalleryFragment && app.master().getView() != null);
        Cloud.menuItem(app.master().requireView().findViewById(R.id.toolbar), R.id.action_cloud_item_open_with);
        Cloud.whileOnline(app, () -> shadowOf(app.main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() == cloud);

        Cloud.menu(cloud, "report.pdf");
        Cloud.tapInDialog("Print");
        // the file is fetched for the print framework (the system's print service is not part of this host)
        Cloud.whileOnline(app, () -> Cloud.api().requests().contains("GET cloud/download?fileId=" + Cloud.id("files", "report.pdf") + " 200"));
    }
}
