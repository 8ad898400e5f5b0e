package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The page side of the widget web view's request interception: a script injected into the page
 * reports each AJAX request's method and body through this object ("interception"), so the
 * native side can send the request itself with the app's headers.
 */
public class InterceptorBridge {

    /** The web view that sends the intercepted requests. */
    public interface Host {
        void setAjaxContents(AjaxContents ajaxContents);

        /** The listener the host tells about each request it is handed. */
        void setInterceptListener(InterceptListener interceptListener);
    }

    /** Hears each request the page reports. */
    public interface InterceptListener {
        void onRequestIntercepted(AjaxContents ajaxContents);
    }

    /** The method and body of a request the page is about to send. */
    public static final class AjaxContents {
        private final String method;
        private final String body;

        public AjaxContents(String method, String body) {
            this.method = method;
            this.body = body;
        }

        public String getMethod() {
            return method;
        }

        public String getBody() {
            return body;
        }
    }

    private final Host host;

    public InterceptorBridge(Host host) {
        this.host = host;
    }

    /** Called by the injected script before the page sends a request. */
    @JavascriptInterface
    public void customAjax(String method, String body) {
        host.setAjaxContents(new AjaxContents(method, body));
    }

    private static String readAsset(WebView webView, String fileName) throws IOException {
        try (InputStream in = webView.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Runs the script of the asset in the page. */
    public void injectFromAsset(WebView webView, String fileName) throws IOException {
        String script = readAsset(webView, fileName);
        webView.evaluateJavascript(script, null);
    }

    /** Runs the script text in the page (the native callbacks and menu events the page listens for). */
    public void injectJs(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
