/*
 * Lists the calls the editor's page script can make into the app: debug logging, posted messages,
 * a bound signal and typed events.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge for the editor.
 */
public interface EditorJsBridge {

    @JavascriptInterface
    void logDebug(String message);

    @JavascriptInterface
    void postMessage(Object map);

    @JavascriptInterface
    void onEditorBound();

    @JavascriptInterface
    void onEditorEvent(Object extra, String eventType, Object eventData);
}
