package system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.platform.app.InstrumentationRegistry;

import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;

import java.io.ByteArrayInputStream;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.ImportFileActionBottomSheet;
import unnamed.MessageComposeFragment;

/**
 * Another app shares a file or a text into the app; the import sheet offers a new mail or an
 * upload into a cloud folder. The cloud's folders and uploads are the cloud area's stand-in
 * endpoints: these tests see the app ask for them.
 */
@RunWith(AppHost.HostRunner.class)
public class ShareTest {

    @Test
    public void sharedFileGoesIntoANewMail() throws Exception {
        App app = App.signIn();
        share(app, "report.pdf", "%PDF-1.4 quarterly report");
        click(sheet(app), "Email", "Button");
        XwMessageTemplate mail = compose(app);
        assertTrue(mail.getLocalFileAttachments().get(0).endsWith("report.pdf"));
    }

    @Test
    public void sharedTextGoesIntoANewMail() throws Exception {
        App app = App.signIn();
        host(app, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Meeting notes: budget approved"));
        assertEquals("Meeting notes: budget approved", compose(app).getBody());
    }

    /** The upload view lists the cloud's folders (a tall screen shows them all); a tapped folder gets the file, under its own name. */
    @Test
    @Config(qualifiers = "h900dp")
    public void sharedFileUploadsIntoTheChosenFolder() throws Exception {
        App app = App.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        share(app, "minutes.pdf", "%PDF-1.4 quarterly report");
        ComposeView sheet = sheet(app);
        click(sheet, "Upload", "RadioButton");
        click(sheet, "Contracts", null);
        JSONObject anna = ApiServer.start().store.account(1001);
        waitFor(() -> cloudItem(anna, "files", "minutes.pdf") != null);
        assertEquals(cloudItem(anna, "folders", "Contracts").optString("id"), cloudItem(anna, "files", "minutes.pdf").optString("folderId"));
    }

    /** The stored file or folder ("files", "folders") of Anna's cloud with this name, or null. */
    private static JSONObject cloudItem(JSONObject account, String kind, String name) {
        synchronized (account) {
            JSONArray items = account.optJSONObject("cloud").optJSONArray(kind);
            for (int i = 0; i < items.length(); i++) {
                if (items.optJSONObject(i).optString("name").equals(name)) {
                    return items.optJSONObject(i);
                }
            }
        }
        return null;
    }

    /** Another app shares a file: Android copies the stream extra into the clip data and hands the intent to the main activity. */
    private static void share(App app, String name, String content) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri uri = Uri.parse("content://de.other.files/shared/" + name);
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content.getBytes()));
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);
        share.migrateExtraStreamToClipData(context);
        host(app, share);
    }

    private static void host(App app, Intent intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.main, intent);
    }

    /** The import sheet's content once it shows the file. */
    private static ComposeView sheet(App app) throws Exception {
        waitFor(() -> App.fragment(app.main, ImportFileActionBottomSheet.class) != null
                && App.fragment(app.main, ImportFileActionBottomSheet.class).getDialog() != null);
        ComposeView content = composeView(App.fragment(app.main, ImportFileActionBottomSheet.class).getDialog().getWindow().getDecorView());
        waitFor(() -> node(root(content), "application/pdf", null) != null);
        return content;
    }

    /** The mail compose screen the app opened, with what it was given. */
    private static XwMessageTemplate compose(App app) throws Exception {
        waitFor(() -> app.master() instanceof MessageComposeFragment && app.master().getView() != null);
        Bundle arguments = app.master().requireArguments();
        for (String key : arguments.keySet()) {
            if (arguments.get(key) instanceof XwMessageTemplate) {
                return (XwMessageTemplate) arguments.get(key);
            }
        }
        throw new AssertionError("no template");
    }

    private static ComposeView composeView(View view) {
        if (view instanceof ComposeView) {
            return (ComposeView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ComposeView found = composeView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The sheet's elements as laid out for the next frame: a device draws a shown window each frame
     * (Robolectric marks no window visible, so no frame is drawn and a list composes no rows).
     */
    private static SemanticsNode root(ComposeView view) {
        ((ViewRootForTest) view.getChildAt(0)).measureAndLayoutForTest();
        return ((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    /** Taps the element with this role that shows the text. */
    @SuppressWarnings("unchecked")
    private static void click(ComposeView view, String text, String role) throws InterruptedException {
        waitFor(() -> node(root(view), text, role) != null);
        ((AccessibilityAction<Function0<Boolean>>) node(root(view), text, role).getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
    }

    /** The node with this role (any node when null) whose own text or a child's is the text. */
    private static SemanticsNode node(SemanticsNode node, String text, String role) {
        boolean roleMatches = role == null || (node.getConfig().contains(SemanticsProperties.INSTANCE.getRole())
                && role.equals(String.valueOf(node.getConfig().get(SemanticsProperties.INSTANCE.getRole()))));
        if (roleMatches && (shows(node, text) || node.getChildren().stream().anyMatch(child -> shows(child, text)))) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, text, role);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean shows(SemanticsNode node, String text) {
        return node.getConfig().contains(SemanticsProperties.INSTANCE.getText())
                && ((List<AnnotatedString>) node.getConfig().get(SemanticsProperties.INSTANCE.getText())).stream().anyMatch(s -> s.getText().equals(text));
    }
}
