/*
 * Drives the message composer through four attachment sources and checks the sent message as it is
 * stored in mailbox 1002. Each test opens the inbox, starts a message with
 * MailComposeTest.newMessage and picks a toolbar menu entry. It then plays the outside side: it
 * captures the activity the app started for a result, supplies that activity's outcome through
 * receiveResult, and taps Send. The cloud picker and the scanner delegate are app activities, so
 * they are built from the captured intent and their own result is forwarded to the main activity
 * under that same intent.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;

import de.jalrinex.komfortcloud.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import start.App;
import start.AppHost;
import unnamed.MessageComposeFragment;

/** A picked local file, a cloud file, a camera photo and a scanned document go out as attachments of the message. */
@RunWith(AppHost.HostRunner.class)
public class MailAttachTest {

    @Test
    public void aLocalFileIsAttachedAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailComposeTest.newMessage(app, "ben@carrierhost.example", "Minutes");

        MailReplyTest.menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_attachment_local);
        // Waiting with peek leaves the started activity queued, so the get on the next line can
        // take it.
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(app.main).getNextStartedActivityForResult();
        // The started intent is a chooser, and the content request sits inside it as EXTRA_INTENT,
        // so it is unwrapped before its action is checked.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // the document picker hands back the file the user chose
        File picked = new File(app.main.getCacheDir(), "minutes.txt");
        Files.write(picked.toPath(), "Minutes of Monday".getBytes(StandardCharsets.UTF_8));
        // The result goes back under the captured chooser intent so the main activity can match it
        // to its request; the data is a file uri to the copy in the cache.
        shadowOf(app.main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> Screen.shows("minutes.txt"));

        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Minutes") != null);
        // The attachment is the first body part, and its content is Base64, so decoding must give
        // back the 17 bytes written above.
        JSONObject part = Mailbox.message(1002, "Minutes").getJSONArray("bodyParts").getJSONObject(0);
        assertEquals("minutes.txt", part.getString("fileName"));
        assertEquals("Minutes of Monday", new String(Base64.getDecoder().decode(part.getString("content")), StandardCharsets.UTF_8));
    }

    @Test
    public void aCloudFileIsAttachedAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailComposeTest.newMessage(app, "ben@carrierhost.example", "Cloud notes");

        // the app starts its cloud picker, where the user opens a folder and taps the file
        MailReplyTest.menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_attachment_cloud);
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        Intent start = shadowOf(app.main).getNextStartedActivityForResult().intent;
        // The picker is built from the app's own start intent, so it sees the extras the app put
        // there.
        XwCloudPickerActivity picker = Robolectric.buildActivity(XwCloudPickerActivity.class, start).setup().get();
        RecyclerView files = picker.findViewById(R.id.recycler_view);
        // The file row only appears inside the folder's listing, so the folder is opened first;
        // row() keeps scrolling until the text is bound.
        row(files, "Documents").performClick();
        row(files, "notes.txt").performClick();
        // The picker's result code and intent can be read only after the tap on the file finishes
        // it.
        waitFor(picker::isFinishing);
        shadowOf(app.main).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // No file name is checked on screen here; a non-empty attachment list in the view model
        // shows the result was taken.
        waitFor(() -> !App.fragment(app.main, MessageComposeFragment.class).composeViewModel.getAttachments().isEmpty());

        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Cloud notes") != null);
        JSONObject part = Mailbox.message(1002, "Cloud notes").getJSONArray("bodyParts").getJSONObject(0);
        assertEquals("c1e00000-0000-4000-8000-000000000102", part.getString("cloudFileId"));
    }

    @Test
    public void aCameraPhotoIsAttachedAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MailComposeTest.newMessage(app, "ben@carrierhost.example", "Garden photo");

        MailReplyTest.menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_attachment_camera);
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(app.main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the app's content uri points; 2 MiB, so it is attached, not inlined
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri's path starts with /files/, so stripping that prefix maps it into the
        // app's files directory, where the test writes the photo as a camera app would.
        File photo = new File(app.main.getFilesDir(), output.getPath().substring("/files/".length()));
        // 2 * 1024 * 1024 = 2,097,152 zero bytes, which is the size the sent part must report.
        Files.write(photo.toPath(), new byte[2 * 1024 * 1024]);
        // Because the app named the output with EXTRA_OUTPUT, only RESULT_OK comes back, with no
        // data intent, and the app reads the photo from that file.
        shadowOf(app.main).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !App.fragment(app.main, MessageComposeFragment.class).composeViewModel.getAttachments().isEmpty());

        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Garden photo") != null);
        JSONObject part = Mailbox.message(1002, "Garden photo").getJSONArray("bodyParts").getJSONObject(0);
        assertEquals(photo.getName(), part.getString("fileName"));
        assertEquals(2 * 1024 * 1024, part.getInt("size"));
    }

    @Test
    public void aScannedDocumentIsAttachedAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MailComposeTest.newMessage(app, "ben@carrierhost.example", "Signed contract");

        MailReplyTest.menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_attachment_scanner);
        // the host's part: the app's scanner activity starts, Play services' scanner screen hands back a one-page PDF
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        Intent start = shadowOf(app.main).getNextStartedActivityForResult().intent;
        // On setup the delegate starts the scanner screen for a result, which the next wait
        // detects.
        GmsDocumentScanningDelegateActivity scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity.class, start).setup().get();
        waitFor(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        Uri pdf = Uri.parse("content://com.google.android.gms.fileprovider/scans/contract.pdf");
        // The PDF uri is registered with the content resolver so the app can open it as a stream;
        // this text is what the sent part must decode to.
        shadowOf(app.main.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream("%PDF contract".getBytes(StandardCharsets.UTF_8)));
        // The scanner screen's result goes to the delegate under the intent the delegate started,
        // with the extras it reads: the PDF uri and a page count of 1.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("uri_extra_result_pdf_uri", pdf).putExtra("int_extra_result_page_count", 1));
        waitFor(scanner::isFinishing);
        // The delegate's own result is passed on to the main activity under the intent that
        // started the delegate.
        shadowOf(app.main).receiveResult(start, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> !App.fragment(app.main, MessageComposeFragment.class).composeViewModel.getAttachments().isEmpty());

        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Signed contract") != null);
        JSONObject part = Mailbox.message(1002, "Signed contract").getJSONArray("bodyParts").getJSONObject(0);
        assertEquals("%PDF contract", new String(Base64.getDecoder().decode(part.getString("content")), StandardCharsets.UTF_8));
    }

    /** The picker's row showing the text, scrolled to as the user does. */
    private static View row(RecyclerView list, String text) throws Exception {
        // The position is held in a one-element array because the lambda can only change state
        // through an effectively final reference.
        int[] position = {0};
        waitFor(() -> {
            // Each poll scrolls one position further and wraps at the item count; Math.max(1, …)
            // keeps the modulo defined on an empty list, where every poll gives position 0.
            list.scrollToPosition(position[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return App.find(list, text) != null;
        });
        View row = App.find(list, text);
        // App.find may return an inner view such as the label, so the loop climbs to the list's
        // direct child and the click lands on the row itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
