/*
 * Drives the signed-in app through its web modules under Robolectric. Each test opens a module by
 * its dashboard label, and the bridge tests fetch the portal page themselves to map each link
 * label to its URL. A link is handed straight to the web view's client, and the test reads the
 * started activities and the last script the web view evaluated to see how the app answered. Files
 * the page hands over pass through a folder dialog and then a name dialog. The helpers then poll
 * the API server's store for the file while telling the app's network callbacks that the internet
 * is there. Every wait goes through waitFor, which also runs the main looper.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rest.Worker.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;


import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import server.ApiServer;
import start.App;
import start.AppHost;
import unnamed.MessageComposeFragment;
import unnamed.ModuleWebFragment;

/**
 * Web modules: an embedded one opens its page in the web module screen, a URL one in the
 * browser, an app one starts its app (or its store page while it is not installed). Their pages
 * call the app through links: the web view hands each link to the app's web view client, as
 * a tap on the page does, and the app answers the page through a script.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class WebModuleTest {
    /**
     * The embedded module's page. links() fetches this same URL, so the labels it finds are the
     * ones on the page the web view loaded, and the first test checks that the web view did load
     * it.
     */
    private static final String PORTAL = "https://portal.carrierhost.example/team/";

    /**
     * Covers the three module kinds in one sign-in. The back press leaves the web screen so the
     * next tiles can be tapped. The app tile is tapped twice: first while the package is unknown,
     * when the store page is expected, and again once the package is installed.
     */
    @Test
    public void webModulesOpenAsTheirKindSays() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        // Loading runs through the main looper after the fragment opens, so the last loaded URL is
        // polled rather than read once.
        waitFor(() -> PORTAL.equals(shadowOf(web.webView).getLastLoadedUrl()));
        app.main.onBackPressed();

        app.tap("Help Center");
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent browser = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.carrierhost.example/help/", browser.getDataString());

        app.tap("Carrierhost Connect");
        assertEquals("https://play.google.com/store/apps/details?id=de.carrierhost.connect", shadowOf(app.main).getNextStartedActivity().getDataString());
        PackageInfo connect = new PackageInfo();
        connect.packageName = "de.carrierhost.connect";
        // The package, a main activity and a MAIN/LAUNCHER filter for that activity are
        // registered, so that the package manager can resolve a launch intent for the package; the
        // second tap is expected to start exactly that component.
        shadowOf(app.main.getPackageManager()).installPackage(connect);
        ComponentName main = new ComponentName("de.carrierhost.connect", "de.carrierhost.connect.MainActivity");
        shadowOf(app.main.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.main.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.tap("Carrierhost Connect");
        Intent started = shadowOf(app.main).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("de.carrierhost.connect", started.getPackage());
    }

    @Test
    public void thePageGetsThePlaceAndOpensMaps() throws Exception {
        // The permission, an enabled GPS provider and a simulated fix are set before sign-in, so
        // the location the app reads for the page is 53.5511, 9.9937.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(53.5511);
        here.setLongitude(9.9937);
        shadowOf(locations).simulateLocation(here);
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        Map<String, String> links = links();

        click(web.webView, links.get("Where am I"));
        // The answer reaches the page as JSON quoted inside a script string, hence the escaped
        // quotes: the evaluated script must contain {\"lat\":53.5511,\"lng\":9.9937}.
        waitFor(() -> String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript()).contains("{\\\"lat\\\":53.5511,\\\"lng\\\":9.9937}"));

        click(web.webView, links.get("Show the office"));
        // The maps intent's geo URI carries the simulated coordinates followed by the query:
        // 53.5511 and 9.9937 give geo:53.5511,9.9937?q=Hamburg. The page is then expected to get
        // result "true".
        assertEquals("geo:53.5511,9.9937?q=Hamburg", shadowOf(app.main).getNextStartedActivity().getDataString());
        // The evaluated script is also the assertion message, so a failure shows what the page was
        // sent.
        assertTrue(shadowOf(web.webView).getLastEvaluatedJavascript(), shadowOf(web.webView).getLastEvaluatedJavascript().contains("result: \"true\""));
    }

    @Test
    public void thePageGetsThePickedCloudFile() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        Map<String, String> links = links();

        click(web.webView, links.get("Pick a cloud file"));
        // The picker is started for a result, and its intent is what identifies the request when
        // the result is delivered back below.
        Intent picker = shadowOf(app.main).getNextStartedActivityForResult().intent;
        assertEquals(XwCloudPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Two ids come back, but only the first, f-2001, is expected as the page's result.
        shadowOf(app.main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("files", new String[]{"f-2001", "f-2002"}));
        waitFor(() -> String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript()).contains("result: \"f-2001\""));
    }

    @Test
    public void thePageOpensACloudFile() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        click(web.webView, links().get("Open a cloud file"));
        // the file (not on the device yet, its folder not loaded) downloads once online and opens in the app that shows it
        Intent[] view = {null};
        // getNextStartedActivity consumes each intent it returns, so activities that are not
        // ACTION_VIEW are skipped while polling. The one-element array carries the matching intent
        // out of the lambda.
        whileOnline(app, () -> (view[0] = shadowOf(app.main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(view[0].getAction()));
        assertEquals("notes.txt", view[0].getData().getLastPathSegment());
    }

    @Test
    public void thePageUploadsAPickedFileAPhotoAndAVideo() throws Exception {
        App app = App.signIn();
        // online() sets the active network's capabilities before the module opens, whereas
        // whileOnline only reports them to the registered callbacks.
        online(app);
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        Map<String, String> links = links();

        click(web.webView, links.get("Upload a file"));
        // The picker starts asynchronously. peek, which leaves the intent queued, is polled until
        // it appears, and only then does get remove it.
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(app.main).getNextStartedActivityForResult();
        Uri agenda = Uri.parse("content://com.android.providers.downloads.documents/document/agenda.txt");
        // The content resolver serves these bytes for the picked URI, so the upload's content,
        // "the agenda", can be checked against what lands in the cloud.
        shadowOf(app.main.getContentResolver()).registerInputStream(agenda, new ByteArrayInputStream("the agenda".getBytes(StandardCharsets.UTF_8)));
        shadowOf(app.main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(agenda));
        // The user types Agenda in the name dialog, and the cloud file is then expected under the
        // name Agenda.txt, with its stored data decoding back to the picked text.
        assertEquals("the agenda", data(save(app, web, "Agenda", "Agenda.txt")));

        // the device has a camera, and the user lets the app use it
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(web.webView, links.get("Take a photo"));
        // capture plays the camera app's part: it writes the bytes to the file the intent points
        // at and returns RESULT_OK.
        capture(app, MediaStore.ACTION_IMAGE_CAPTURE, "JPEG of the team");
        assertEquals("JPEG of the team", data(save(app, web, "Team", "Team.jpg")));

        click(web.webView, links.get("Record a video"));
        // Same flow as the photo, except that the request must use the video capture action and
        // the file is expected as Meeting.mp4.
        capture(app, MediaStore.ACTION_VIDEO_CAPTURE, "MP4 of the team");
        assertEquals("MP4 of the team", data(save(app, web, "Meeting", "Meeting.mp4")));
    }

    @Test
    public void thePageScansIntoTheCloudAndComposesAMail() throws Exception {
        App app = App.signIn();
        online(app);
        // The camera feature and permission are set up front because the barcode scan below also
        // goes through image capture.
        shadowOf(app.main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        Map<String, String> links = links();

        // the app's scanner activity starts Play services' scanner screen, which hands back a one-page PDF
        click(web.webView, links.get("Scan a document"));
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult start = shadowOf(app.main).getNextStartedActivityForResult();
        // The intent the app started builds the scanning delegate activity itself. setup() runs it
        // to resumed, which is where it starts its own scanner screen for a result.
        GmsDocumentScanningDelegateActivity scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity.class, start.intent).setup().get();
        waitFor(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = shadowOf(scanner).getNextStartedActivityForResult();
        Uri pdf = Uri.parse("content://com.google.android.gms.fileprovider/scans/minutes.pdf");
        shadowOf(app.main.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream("%PDF minutes".getBytes(StandardCharsets.UTF_8)));
        // The scanner screen's result carries the PDF's content URI and a page count of 1 under
        // these extras.
        shadowOf(scanner).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("uri_extra_result_pdf_uri", pdf).putExtra("int_extra_result_page_count", 1));
        waitFor(scanner::isFinishing);
        // Once the delegate finishes, its result code and intent are passed back to the app's
        // activity against the original request, which completes the two-step chain.
        shadowOf(app.main).receiveResult(start.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("%PDF minutes", data(save(app, web, "Minutes", "Minutes.pdf")));

        click(web.webView, links.get("Scan a barcode"));
        // The barcode link is also expected to start image capture, and the photo is saved like
        // any other as Barcode.jpg.
        capture(app, MediaStore.ACTION_IMAGE_CAPTURE, "JPEG of a barcode");
        assertEquals("JPEG of a barcode", data(save(app, web, "Barcode", "Barcode.jpg")));

        // the composer opens on the page's recipient, subject and text
        click(web.webView, links.get("Write to the team"));
        // The composer's template and recipient list come through its fragment arguments, so they
        // are read there rather than from its views.
        MessageComposeFragment compose = App.waitForFragment(app.main, MessageComposeFragment.class);
        XwMessageTemplate template = compose.requireArguments().getParcelable(MessageComposeFragment.TEMPLATE_KEY);
        assertEquals("Hello", template.getSubject());
        assertEquals("Hello team", template.getBody());
        List<XwMessageRecipient> to = compose.requireArguments().getParcelableArrayList(MessageComposeFragment.RECIPIENT_LIST_KEY);
        assertEquals("team@berg-consulting.example", to.get(0).getAddress());
    }

    /** The camera app the app started writes its capture where the app's content uri points (its files, through the FileProvider). */
    private static void capture(App app, String action, String content) throws Exception {
        // The camera request is started asynchronously, so it is waited for with peek before it is
        // taken off the queue.
        waitFor(() -> shadowOf(app.main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(app.main).getNextStartedActivityForResult();
        assertEquals(action, camera.intent.getAction());
        // EXTRA_OUTPUT is the app's content URI, and its path starts with /files/. Removing that
        // prefix gives the location under getFilesDir(): for example, /files/capture.jpg becomes
        // capture.jpg there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(app.main.getFilesDir(), output.getPath().substring("/files/".length())).toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The result carries no data, because the capture is already in the output file and only
        // RESULT_OK matters.
        shadowOf(app.main).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static String data(JSONObject file) {
        // The stored file keeps its content base64-encoded in its data field. An absent field
        // gives an empty string, which decodes to "".
        return new String(Base64.getDecoder().decode(file.optString("data")), StandardCharsets.UTF_8);
    }

    /** The folder (the one offered) and the name the user gives the page's file: it lands in the cloud and the page gets its id. */
    private static JSONObject save(App app, ModuleWebFragment web, String name, String stored) throws Exception {
        // the offered folder shows once the folder list is loaded
        View folder = dialog("Choose a folder");
        // The spinner's text stays empty until the folder list has loaded, so the positive button
        // is only pressed once a folder shows.
        waitFor(() -> ((TextInputLayout) folder.findViewById(R.id.folder_spinner)).getEditText().length() > 0);
        folder.findViewById(R.id.btn_positive).performClick();
        View save = dialog("Save as");
        ((TextInputLayout) save.findViewById(R.id.tfd_1)).getEditText().setText(name);
        save.findViewById(R.id.btn_positive).performClick();
        // The API server whose store is searched for the saved file.
        ApiServer api = ApiServer.start();
        JSONObject[] file = {null};
        // Both conditions must hold on the same pass: a file of the stored name exists, and the
        // page's last script carries that file's id as its result. A file that lands but is never
        // reported keeps the wait going until it times out.
        whileOnline(app, () -> {
            file[0] = stored(api, stored);
            return file[0] != null && String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript()).contains("result: \"" + file[0].optString("id") + "\"");
        });
        return file[0];
    }

    /** Waits for the condition while the device tells each network callback the app registers that the internet is there. */
    private static void whileOnline(App app, BooleanSupplier condition) throws Exception {
        ConnectivityManager network = app.main.getSystemService(ConnectivityManager.class);
        waitFor(() -> {
            // The callbacks are re-read and told again on every pass, so a callback the app
            // registers later, such as one for a download started meanwhile, also hears that the
            // network is there.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network.getActiveNetwork(), internet());
            }
            return condition.getAsBoolean();
        });
    }

    /** Anna's stored cloud file of this name, or null. */
    private static JSONObject stored(ApiServer api, String name) {
        // Account 1001 of the server's store. The lock on that account object keeps the scan from
        // reading the files array while code holding the same lock changes it.
        JSONObject account = api.store.account(1001);
        synchronized (account) {
            JSONArray files = account.optJSONObject("cloud").optJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                // The first file whose name matches is returned, so with duplicates the earliest
                // entry wins.
                if (files.optJSONObject(i).optString("name").equals(name)) {
                    return files.optJSONObject(i);
                }
            }
        }
        return null;
    }

    private static View dialog(String text) throws Exception {
        // The latest dialog must be showing and contain the text. This tells the folder dialog
        // from the name dialog that follows it, since both are looked up the same way.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && App.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The device is online: its active network offers internet access. */
    private static void online(App app) {
        ConnectivityManager network = app.main.getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet());
    }

    private static NetworkCapabilities internet() {
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        // One network capabilities object with all five capabilities, used both to set the active
        // network and to report to callbacks.
        for (int capability : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN}) {
            shadowOf(internet).addCapability(capability);
        }
        return internet;
    }

    /** The page as the web view loads it from the server: its bridge links by their labels. */
    private static Map<String, String> links() throws Exception {
        String page;
        // The page is fetched directly from the URL the web view loads, so the links are read from
        // the same markup.
        try (InputStream in = new URL(PORTAL).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> links = new HashMap<>();
        // Captures each anchor's href and label. When two labels are the same, the later link
        // replaces the earlier one in the map.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">([^<]+)</a>").matcher(page);
        while (link.find()) {
            // Hrefs come entity-encoded from the HTML, so &amp; is turned back into &: for
            // example, a?x=1&amp;y=2 becomes a?x=1&y=2.
            links.put(link.group(2), link.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** A tap on the page's link: the web view asks its client whether the app takes it. */
    private static void click(WebView view, String link) throws Exception {
        // True means the app's client takes the link instead of letting the web view navigate,
        // which is how every bridge link is expected to behave.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, link));
        // A condition that is already true still runs the main looper once for 20 ms, so the work
        // the click posted gets started.
        waitFor(() -> true);
    }
}
