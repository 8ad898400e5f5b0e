package cloud;

import static org.junit.Assert.assertTrue;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** A file kept offline is marked on the server and its copy synced onto the device. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudOfflineTest {

    @Test
    public void keepAFileOffline() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Contracts");

        Cloud.menu(cloud, "contract.pdf");
        Cloud.tapInDialog("Make available offline");
        String id = Cloud.id("files", "contract.pdf");
        Cloud.whileOnline(app, () -> copy(app, id + "-contract.pdf") != null);
        assertTrue(Cloud.item("files", "contract.pdf").optBoolean("isOffline"));
        assertTrue(App.waitForRequest("POST cloud/GetFileList").endsWith(" OK"));
        assertTrue(App.waitForRequest("GET cloud/download?fileId=" + id).endsWith(" 200"));
    }

    /** Once its copy is on the device, the file's row shows the offline pin green (synced), not in the text colour. */
    @Test
    public void aSyncedFileShowsAsSynced() throws Exception {
        asSeeded();
        try {
            App app = App.signIn();
            CloudMasterFragment cloud = Cloud.open(app);
            Cloud.folder(app, cloud, "Projects");

            Cloud.menu(cloud, "plan.txt");
            Cloud.tapInDialog("Make available offline");
            String id = Cloud.id("files", "plan.txt");
            Cloud.whileOnline(app, () -> copy(app, id + "-plan.txt") != null && syncedPin(cloud, "plan.txt"));
        } finally {
            asSeeded();
        }
    }

    /** plan.txt not offline and the offline cache at its default size, as CloudSettingsTest changes both on the stand-in. */
    static void asSeeded() throws Exception {
        Cloud.item("files", "plan.txt").put("isOffline", false);
        org.json.JSONArray settings = Cloud.api().store.account(1001).getJSONArray("settings");
        for (int i = settings.length() - 1; i >= 0; i--) {
            if (settings.getJSONObject(i).optString("name").equals("517")) {
                settings.remove(i);
            }
        }
    }

    /** Whether the list row showing the name has a green offline pin among its tag icons. */
    static boolean syncedPin(CloudMasterFragment cloud, String name) {
        View row = App.find(cloud.recyclerView, name);
        while (row != null && row.getParent() != cloud.recyclerView) {
            row = (View) row.getParent();
        }
        ViewGroup tags = row == null ? null : row.findViewById(R.id.tag_view);
        ColorFilter green = new PorterDuffColorFilter(cloud.requireContext().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; tags != null && i < tags.getChildCount(); i++) {
            if (green.equals(((ImageView) tags.getChildAt(i)).getColorFilter())) {
                return true;
            }
        }
        return false;
    }

    /** The file of that name below the app's files, once it has its bytes. */
    static File copy(App app, String name) {
        try (Stream<java.nio.file.Path> files = Files.walk(app.main.getFilesDir().toPath())) {
            return files.map(java.nio.file.Path::toFile).filter(file -> file.getName().equals(name) && file.length() > 0).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
