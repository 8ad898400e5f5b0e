package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML text in a web view: the text is wrapped into a page that fits the screen and
 * handed to the callback to load; links open outside the app.
 */
public class HtmlWebViewClient extends WebViewClient {

    /** Told when the page starts and stops loading, and when the page to load is ready. */
    public interface Callback {
        void onLoadingChanged(WebView webView, boolean loading);

        void onHtmlReady(WebView webView, String html);
    }

    private final Context context;
    private final Callback callback;

    public HtmlWebViewClient(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Wraps the HTML text into a page and hands it to the callback. */
    public void loadHtml(WebView webView, String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + html + "</body></html>";
        callback.onHtmlReady(webView, page);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onLoadingChanged(view, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onLoadingChanged(view, false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
