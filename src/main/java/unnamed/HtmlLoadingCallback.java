/*
 * Ignores loading changes and, once the HTML is ready, posts it to the web view's queue to load as
 * UTF-8 HTML.
 */
package unnamed;

import android.webkit.WebView;

public final class HtmlLoadingCallback implements HtmlWebViewClient.Callback
{
    @Override
    public void onLoadingChanged(final WebView webView, final boolean loading) {
    }
    
    @Override
    public void onHtmlReady(final WebView webView, final String html) {
        webView.post(() -> {
            webView.loadData(html, "text/html", "UTF-8");
            return;
        });
    }
}
