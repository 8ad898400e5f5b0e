package cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import de.jalrinex.komfortcloud.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import start.App;
import start.AppHost;
import unnamed.CloudMasterFragment;

/** A scanned document is uploaded into the cloud, from the list's scan button and from the scan link. */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h900dp")
public class CloudScanTest {

    @Test
    public void scanIntoTheCloud() throws Exception {
        App app = App.signIn();
        // the device has a camera, and the user lets the app use it
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudMasterFragment cloud = Cloud.open(app);
        Cloud.folder(app, cloud, "Projects");

        cloud.requireView().findViewById(R.id.btn_add).performClick();
        app.tap("Scan document");
        Intent screen = scan(app.main, "receipt");
        // Play services' scanner screen is asked for one PDF of up to 100 pages, gallery import allowed
        assertEquals(100, screen.getIntExtra("int_extra_page_limit_max", -1));
        assertArrayEquals(new int[]{102}, screen.getIntArrayExtra("int_array_extra_result_formats"));
        assertTrue(screen.getBooleanExtra("boolean_extra_gallery_import_allowed", false));
        View name = Cloud.dialog("Save as");
        Cloud.type(name, R.id.tfd_1, "Receipt March");
        name.findViewById(R.id.btn_positive).performClick();
        Cloud.whileOnline(app, () -> Cloud.item("files", "Receipt March.pdf") != null);
        assertEquals(Cloud.id("folders", "Projects"), Cloud.item("files", "Receipt March.pdf").optString("folderId"));
        assertEquals("%PDF receipt", new String(java.util.Base64.getDecoder().decode(Cloud.item("files", "Receipt March.pdf").getString("data")), StandardCharsets.UTF_8));

        // the scan link (a notification's or the widget's) scans into the root folder without a scan folder set
        ReflectionHelpers.callInstanceMethod(app.main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse("xworks://app.komfortcloud.de/cloud/scan"))));
        scan(app.main, "letter");
        Cloud.whileOnline(app, () -> Cloud.api().requests().stream().anyMatch(line -> line.startsWith("POST cloud/upload?folderId=" + Cloud.id("folders", "My files"))));
    }

    /**
     * The host's part of a scan: the app's scanner activity starts, Play services' scanner screen
     * hands back a one-page PDF, and the scanner activity's result goes back to the app; returns
     * the intent that started the scanner screen.
     */
    static Intent scan(Activity main, String content) throws Exception {
        rest.Worker.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        GmsDocumentScanningDelegateActivity scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity.class, start.intent).setup().get();
        rest.Worker.waitFor(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = shadowOf(scanner).getNextStartedActivityForResult();
        Uri pdf = Uri.parse("content://com.google.android.gms.fileprovider/scans/" + content + ".pdf");
        shadowOf(main.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream(("%PDF " + content).getBytes(StandardCharsets.UTF_8)));
        shadowOf(scanner).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra("uri_extra_result_pdf_uri", pdf).putExtra("int_extra_result_page_count", 1));
        rest.Worker.waitFor(scanner::isFinishing);
        shadowOf(main).receiveResult(start.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return screen.intent;
    }
}
