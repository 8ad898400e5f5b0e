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
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;
import start.App;
import start.AppHost;
import unnamed.ModuleWebFragment;

/**
 * Web modules (J23): an embedded one opens its page in the web module screen, a URL one in the
 * browser, an app one starts its app (or its store page while it is not installed). Their pages
 * call the app through links (J24): the web view hands each link to the app's web view client, as
 * a tap on the page does, and the app answers the page through a script.
 */
@RunWith(AppHost.HostRunner.class)
@Config(qualifiers = "h2400dp")
public class WebModuleTest {
    private static final String PORTAL = "https://portal.carrierhost.example/team/";

    @Test
    public void webModulesOpenAsTheirKindSays() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        waitFor(() -> PORTAL.equals(shadowOf(web.webView).getLastLoadedUrl()));
        app.main.onBackPressed();

        app.tap("Help Center");
        Intent browser = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.carrierhost.example/help/", browser.getDataString());

        app.tap("Carrierhost Connect");
        assertEquals("https://play.google.com/store/apps/details?id=de.carrierhost.connect", shadowOf(app.main).getNextStartedActivity().getDataString());
        PackageInfo connect = new PackageInfo();
        connect.packageName = "de.carrierhost.connect";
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
        waitFor(() -> String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript()).contains("{\\\"lat\\\":53.5511,\\\"lng\\\":9.9937}"));

        click(web.webView, links.get("Show the office"));
        assertEquals("geo:53.5511,9.9937?q=Hamburg", shadowOf(app.main).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(web.webView).getLastEvaluatedJavascript(), shadowOf(web.webView).getLastEvaluatedJavascript().contains("result: \"true\""));
    }

    @Test
    public void thePageGetsThePickedCloudFileAndAsksForAnUncachedOne() throws Exception {
        App app = App.signIn();
        ModuleWebFragment web = app.open("Team Portal", ModuleWebFragment.class);
        Map<String, String> links = links();

        click(web.webView, links.get("Pick a cloud file"));
        Intent picker = shadowOf(app.main).getNextStartedActivityForResult().intent;
        assertEquals(XwCloudPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(app.main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("files", new String[]{"f-2001", "f-2002"}));
        waitFor(() -> String.valueOf(shadowOf(web.webView).getLastEvaluatedJavascript()).contains("result: \"f-2001\""));

        click(web.webView, links.get("Open a cloud file"));
        App.waitForRequest("GET cloud/GetFileInfo?id=f-1001");
    }

    /** The page as the web view loads it from the server: its bridge links by their labels. */
    private static Map<String, String> links() throws Exception {
        String page;
        try (InputStream in = new URL(PORTAL).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> links = new HashMap<>();
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">([^<]+)</a>").matcher(page);
        while (link.find()) {
            links.put(link.group(2), link.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** A tap on the page's link: the web view asks its client whether the app takes it. */
    private static void click(WebView view, String link) throws Exception {
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, link));
        waitFor(() -> true);
    }
}
