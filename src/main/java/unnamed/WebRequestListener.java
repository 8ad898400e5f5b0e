/*
 * Declares callbacks for page start, finish, reset, cancel, load errors and URL changes, plus
 * per-URL checks for caching, allowing and blocking, and a hook returning a WebResourceResponse.
 */
package unnamed;

import android.webkit.WebResourceResponse;

public interface WebRequestListener {

    void onPageStarted(String url);
    void onPageFinished(String url);
    void onReset(String url);
    void onCancel(String url);

    boolean isCached(String url);
    boolean isAllowed(String url);
    boolean isBlocked(String url);

    void onLoadError(String url);
    void onUrlChanged(String oldUrl, String newUrl);

    WebResourceResponse interceptRequest(String url);
}
