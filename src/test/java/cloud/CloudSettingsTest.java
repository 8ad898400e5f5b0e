/*
 * Walks the cloud settings reached from the drawer's module row. It picks Projects as the scan
 * folder and sets the cache size bar to 0. After leaving the settings, it marks plan.txt offline.
 * The end checks that the server flag is set and the file list has been fetched at least three
 * times, yet the file was never downloaded. CloudOfflineTest.copy shows that no copy exists on the
 * device.
 */
package cloud;

import static org.junit.Assert.assertFalse;
import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import de.jalrinex.komfortcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.CloudSettingsFragment;

/** The cloud settings (from the drawer's module row) set the scan folder and the cache sizes; an offline cache of 0 MB keeps files from being synced. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudSettingsTest {

    @Test
    public void changeTheCloudSettings() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        ViewGroup drawer = Cloud.drawer(app, cloud);
        View moduleRow = App.find(drawer, "KomfortCloud");
        ((View) moduleRow.getParent()).findViewById(R.id.btn_settings).performClick();
        waitFor(() -> app.master() instanceof CloudSettingsFragment && app.master().getView() != null);
        ViewGroup settings = app.master().requireView().findViewById(R.id.recycler_view);

        Cloud.tap(settings, "Folder for scans");
        View choose = Cloud.dialog("Choose a folder");
        Cloud.pick(choose, R.id.folder_spinner, "Projects");
        choose.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> App.find(settings, "Projects") != null);

        Cloud.tap(settings, "Cache size");
        View size = Cloud.dialog("MB");
        ((SeekBar) size.findViewById(R.id.seek_bar)).setProgress(0);
        size.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> App.find(settings, "0 MB") != null);

        // the offline copies do not fit into 0 MB: the file is marked offline, but not synced
        // back closes the drawer, then the settings
        app.main.getOnBackPressedDispatcher().onBackPressed();
        androidx.drawerlayout.widget.DrawerLayout layout = app.main.findViewById(R.id.drawer_layout);
        // Each poll calls computeScroll to step the drawer's slide. Both checks must be false
        // before the next back press, so that press leaves the settings and not the drawer.
        waitFor(() -> {
            layout.computeScroll();
            return !layout.isDrawerVisible(android.view.Gravity.START) && !layout.isDrawerOpen(android.view.Gravity.START);
        });
        app.main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> app.master() == cloud);
        Cloud.folder(app, cloud, "Projects");
        Cloud.menu(cloud, "plan.txt");
        Cloud.tapInDialog("Make available offline");
        String id = Cloud.id("files", "plan.txt");
        // Waiting for at least three GetFileList requests gives syncing a chance to run after the
        // flag is set. A missing download then reflects the 0 MB limit rather than a sync not yet
        // reached.
        Cloud.whileOnline(app, () -> Cloud.item("files", "plan.txt").optBoolean("isOffline")
                && Cloud.api().requests().stream().filter(line -> line.startsWith("POST cloud/GetFileList")).count() >= 3);
        // Lets pending work finish so the two negative assertions are not passed merely by timing.
        Cloud.settle();
        assertFalse(Cloud.api().requests().contains("GET cloud/download?fileId=" + id + " 200"));
        assertFalse(CloudOfflineTest.copy(app, id + "-plan.txt") != null);
    }
}
