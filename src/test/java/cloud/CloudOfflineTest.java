package cloud;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** J70: a file kept offline is marked on the server and its copy synced onto the device. */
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

    /** The file of that name below the app's files, once it has its bytes. */
    static File copy(App app, String name) {
        try (Stream<java.nio.file.Path> files = Files.walk(app.main.getFilesDir().toPath())) {
            return files.map(java.nio.file.Path::toFile).filter(file -> file.getName().equals(name) && file.length() > 0).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }
}
