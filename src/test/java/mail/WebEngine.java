package mail;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the device's web engine (which the host here does not have) as far as a page
 * given as data goes: the page loads, and the view's client hears that it has started and
 * finished, as on a device.
 */
@Implements(WebView.class)
public class WebEngine extends ShadowWebView {

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
