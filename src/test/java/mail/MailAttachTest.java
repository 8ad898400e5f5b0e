package mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import start.App;
import start.AppHost;
import unnamed.MailboxFragment;
import unnamed.MessageComposeFragment;

/** J37: a picked local file goes out as an attachment of the message. */
@RunWith(AppHost.HostRunner.class)
public class MailAttachTest {

    @Test
    public void aLocalFileIsAttachedAndSent() throws Exception {
        App app = MailActionsTest.openInboxApp();
        ((MailboxFragment) app.master()).createButton.performClick();
        waitFor(() -> App.fragment(app.main, MessageComposeFragment.class) != null);
        MailComposeTest.recipientRows(app);
        Screen.type("To", "ben@carrierhost.example");
        Screen.imeAction("To");
        Screen.type("Subject", "Minutes");

        MailReplyTest.menu(App.fragment(app.main, MessageComposeFragment.class).toolbar, R.id.menu_attachment_local);
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(app.main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // the document picker hands back the file the user chose
        File picked = new File(app.main.getCacheDir(), "minutes.txt");
        Files.write(picked.toPath(), "Minutes of Monday".getBytes(StandardCharsets.UTF_8));
        shadowOf(app.main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> Screen.shows("minutes.txt"));

        Screen.tap("Send");
        waitFor(() -> Mailbox.message(1002, "Minutes") != null);
        JSONObject part = Mailbox.message(1002, "Minutes").getJSONArray("bodyParts").getJSONObject(0);
        assertEquals("minutes.txt", part.getString("fileName"));
        assertEquals("Minutes of Monday", new String(Base64.getDecoder().decode(part.getString("content")), StandardCharsets.UTF_8));
    }
}
