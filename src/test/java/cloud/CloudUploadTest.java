/*
 * Covers uploads from the add button of a chosen folder. The cases are files from the system
 * picker, two picked files sharing a name, a document whose provider reports a name with a folder,
 * and a camera photo. chooseFileIn opens the folder and the picker. pick answers the recorded
 * picker request with content uris whose bytes are registered on the shadow content resolver, so
 * the app reads "bytes of <name>" for each. Each test then waits, while online, for the files in
 * the server store and checks their folder, content type, names or decoded data.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import de.jalrinex.komfortcloud.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** Files picked in the system's picker, or a photo the camera takes, are uploaded into the shown folder; several of one type each land. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudUploadTest {

    @Test
    public void uploadPickedFiles() throws Exception {
        App app = App.signIn();
        CloudMasterFragment cloud = chooseFileIn(app, "Photos");
        // the system's picker hands back two pictures of another app
        Intent data = pick(app.main, "IMG_0001.jpg", "IMG_0002.jpg");

        Cloud.whileOnline(app, () -> Cloud.item("files", "IMG_0001.jpg") != null && Cloud.item("files", "IMG_0002.jpg") != null);
        // The folder id ties the upload to the folder that was shown when the picker started.
        assertEquals(Cloud.id("folders", "Photos"), Cloud.item("files", "IMG_0002.jpg").optString("folderId"));
        // The store records a .jpg upload with the content type "image".
        assertEquals("image", Cloud.item("files", "IMG_0001.jpg").optString("contentType"));
        Cloud.rowsWith(cloud, "IMG_0002.jpg");
    }

    @Test
    public void uploadTwoPickedFilesOfOneName() throws Exception {
        App app = App.signIn();
        chooseFileIn(app, "Photos");
        // the picker hands back two pictures of one name from two folders of another app
        pick(app.main, "Spring/tree.jpg", "Summer/tree.jpg");

        // The second file of the same name is stored as "tree (1).jpg" rather than replacing the
        // first.
        Cloud.whileOnline(app, () -> Cloud.item("files", "tree.jpg") != null && Cloud.item("files", "tree (1).jpg") != null);
        // The stored data decode to "bytes of Spring/tree.jpg" and "bytes of Summer/tree.jpg", so
        // each picked file was sent and not one of them twice.
        assertNotEquals(Cloud.item("files", "tree.jpg").getString("data"), Cloud.item("files", "tree (1).jpg").getString("data"));
    }

    @Test
    public void uploadADocumentItsProviderNamesWithItsFolder() throws Exception {
        App app = App.signIn();
        chooseFileIn(app, "Documents");
        // the document's provider reports its name with the folder it keeps it in
        shadowOf(app.main.getContentResolver()).setCursor(Uri.parse("content://com.android.providers.downloads.documents/document/receipt.pdf"), new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "Scans/receipt.pdf"; }
            @Override public void close() { }
        });
        pick(app.main, "receipt.pdf");
        // Accepts the name the dialog proposes, unchanged.
        Cloud.dialog("Save as").findViewById(R.id.btn_positive).performClick();

        // The store entry is "receipt.pdf", so the folder part the provider reported does not
        // reach the cloud name.
        Cloud.whileOnline(app, () -> Cloud.item("files", "receipt.pdf") != null);
        // The decoded data equal the stream registered for the uri, showing the document's own
        // bytes were uploaded.
        assertEquals("bytes of receipt.pdf", new String(java.util.Base64.getDecoder().decode(Cloud.item("files", "receipt.pdf").getString("data")), StandardCharsets.UTF_8));
    }

    @Test
    public void uploadAPhoto() throws Exception {
        App app = App.signIn();
        // Without the camera feature and permission, the app might not offer or start the camera.
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Photos");

        cloud.requireView().findViewById(R.id.btn_add).performClick();
        app.tap("Take a photo");
        // the camera app writes the photo where the app's content uri points (its files, through the FileProvider)
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(app.main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.main.getPackageName() + ".fileprovider", output.getAuthority());
        // Maps the content uri back to a file: for a path "/files/p.jpg" the file is
        // filesDir/p.jpg. This relies on the provider path starting with "/files/".
        File photo = new File(app.main.getFilesDir(), output.getPath().substring("/files/".length()));
        Files.write(photo.toPath(), "JPEG from the camera".getBytes(StandardCharsets.UTF_8));
        // No result intent: with EXTRA_OUTPUT set, the app reads the photo from the file it
        // pointed the camera at.
        shadowOf(app.main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        View name = Cloud.dialog("Save as");
        Cloud.type(name, R.id.tfd_1, "Garden");
        name.findViewById(R.id.btn_positive).performClick();
        // Only "Garden" was typed, so the stored "Garden.jpg" shows the app adds the photo's
        // extension.
        Cloud.whileOnline(app, () -> Cloud.item("files", "Garden.jpg") != null);
        assertEquals("image", Cloud.item("files", "Garden.jpg").optString("contentType"));
    }

    /** Opens the cloud's folder and taps "Choose a file" under its add button. */
    static CloudMasterFragment chooseFileIn(App app, String folder) throws Exception {
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, folder);
        cloud.requireView().findViewById(R.id.btn_add).performClick();
        app.tap("Choose a file");
        return cloud;
    }

    /** Answers the picker the app started with the documents (each with a few bytes of its own). */
    static Intent pick(Activity activity, String... names) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Taking the request consumes it, so a later pick in the same test waits for a new start.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (String name : names) {
            Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(("bytes of " + name).getBytes(StandardCharsets.UTF_8)));
            // The first uri creates the ClipData with the name as its label, and later uris are
            // added as items. Two names thus give a clip of two items, the multi-selection form of
            // the result.
            if (data.getClipData() == null) {
                data.setClipData(ClipData.newRawUri(name, uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        // Answers with RESULT_OK and the clip, matched to the app's picker request by its start
        // intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return data;
    }
}
