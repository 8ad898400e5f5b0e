/*
 * Opens a message with an attachment and waits for the app to download and store it. It then opens
 * the attachment through a chooser and checks the view intent. stored and find locate the stored
 * file by name anywhere under the app's internal or external data directories.
 */
package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.App;
import start.AppHost;

/** A message's attachment is fetched from the server, opened with another app and saved. */
@RunWith(AppHost.HostRunner.class)
public class MailAttachmentTest {

    @Test
    public void anAttachmentIsFetchedOpenedAndSaved() throws Exception {
        App app = MailActionsTest.openInboxApp();
        MailReplyTest.open(app, "Quarterly report");
        // The download request must go out first; the next wait also requires a non-empty file,
        // which allows the write to finish.
        App.waitForRequest("GET message/getAttachment?messageId=a-101&attachmentId=1");
        waitFor(() -> stored(app) != null && stored(app).length() > 0);
        File file = stored(app);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Quarterly report Q1"));

        Screen.tap("report.pdf");
        Screen.tap("Open file");
        // The app starts a chooser, and the view intent it wraps is checked for its action and PDF
        // type.
        waitFor(() -> shadowOf(app.main).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(app.main).peekNextStartedActivity().getAction()));
        Intent view = shadowOf(app.main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    /** The attachment as the app stored it (in its own or its external files). */
    static File stored(App app) {
        // Searching from the parent of the files directory covers all the app's internal folders;
        // the external tree is searched only when that finds nothing.
        File internal = find(app.main.getFilesDir().getParentFile(), "report.pdf");
        return internal != null ? internal : find(app.main.getExternalFilesDir(null).getParentFile(), "report.pdf");
    }

    static File find(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // The search is depth-first and the first match wins; a null from listFiles, on a file
            // or an unreadable directory, counts as empty.
            File found = files[i].isDirectory() ? find(files[i], name) : name.equals(files[i].getName()) ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
