/*
 * Each test downloads a file held in the server store and compares what reaches the device with
 * that store entry, byte for byte or as UTF-8 text. Opening a file is checked through the
 * activities Robolectric records as started. Saving is checked through the file in the public
 * Downloads directory. Each wait for a download result goes through Cloud.whileOnline.
 */
package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;
import unnamed.ModuleWebFragment;

/** A file is downloaded from the stand-in and opened in another app, or saved into Downloads. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudDownloadTest {

    @Test
    public void downloadAndOpen() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        // The expected bytes come from the base64 data field of the store entry.
        byte[] pdf = Base64.getDecoder().decode(Cloud.item("files", "report.pdf").getString("data"));

        // Drains the queue of started activities, so the next one recorded is the viewer started
        // by Open file.
        while (shadowOf(app.main).getNextStartedActivity() != null) {
            // activities started before (none of this job's)
        }
        Cloud.menu(cloud, "report.pdf");
        Cloud.tapInDialog("Open file");
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        Cloud.whileOnline(app, () -> shadowOf(app.main).peekNextStartedActivity() != null);
        Intent view = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // the other app reads the shared copy the content uri names
        assertEquals("report.pdf", view.getData().getLastPathSegment());
        // The copy in the cache's cloud-share folder must hold exactly the decoded bytes.
        assertArrayEquals(pdf, Files.readAllBytes(new File(app.main.getCacheDir(), "cloud-share/report.pdf").toPath()));
        // the action runs once
        assertNull(shadowOf(app.main).getNextStartedActivity());

        Cloud.menu(cloud, "notes.txt");
        Cloud.tapInDialog("Download file");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        Cloud.whileOnline(app, () -> saved.length() > 0);
        assertEquals(Cloud.item("files", "notes.txt").getString("text"), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    /** A web module the user has left takes no part in a later download: the file opens once. */
    @Test
    public void aLeftWebModuleTakesNoPartInDownloads() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        app.main.getOnBackPressedDispatcher().onBackPressed();
        // Waits until the web fragment has been removed, so the download afterwards runs without
        // it attached.
        waitFor(() -> !web.isAdded());
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.opensReportOnce(app, cloud);
    }

    @Test
    public void aDownloadReplacesAnOlderCopy() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Documents");
        // an older copy of the file lies in Downloads already
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        // Creates the Downloads directory first, because Files.write fails when parent directories
        // are missing.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "old notes".getBytes("UTF-8"));

        Cloud.menu(cloud, "notes.txt");
        Cloud.tapInDialog("Download file");
        String text = Cloud.item("files", "notes.txt").getString("text");
        // The wait ends once the size equals the new text's byte length; the content check
        // afterwards fails if any of "old notes" remains.
        Cloud.whileOnline(app, () -> saved.length() == text.getBytes().length);
        assertEquals(text, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }
}
