package unnamed;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client for widget and module pages: it hands every page event to the web view's
 * WebRequestListener (XwWidgetWebView), lets it claim links (xworks:// links, downloads, other
 * schemes), sends widget AJAX calls through its interceptor and keeps the cookie jar flushed.
 */
public class WidgetWebViewClient extends WebViewClient {
    public final WebRequestListener listener;
    /**
     * The URL the current page load started with; reported together with the final URL.
     */
    public String startUrl;

    public WidgetWebViewClient(WebRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Forgets the current page, so the next load is reported as a new one.
     */
    public void prepareReload(WebView view) {
        startUrl = null;
        view.stopLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        startUrl = url;
        listener.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CookieManager.getInstance().flush();
        // A new page needs the interceptor script again.
        listener.onReset(url);
        listener.onPageFinished(url);
        // The load has ended without an error (the second value is the error text).
        listener.onUrlChanged(startUrl != null ? startUrl : url, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverride(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverride(url);
    }

    /**
     * Links the web view handles itself (xworks://, other schemes) stay out of the page; links to
     * files are handed to the page listener as a download.
     */
    public final boolean shouldOverride(String url) {
        if (listener.isCached(url)) {
            listener.onUrlChanged(url, null);
            listener.onCancel(url);
            return true;
        }
        return listener.isAllowed(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = listener.interceptRequest(request.getUrl().toString());
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            // The load has ended with the web view's error text.
            listener.onUrlChanged(request.getUrl().toString(), String.valueOf(error.getDescription()));
        }
    }
}
