/*
 * Connects the editor page to its hosting view. It acts as the WebViewClient and as the object
 * that page script calls, passing editor events and the bound signal to a WebEditorListener. It
 * also reports readiness each time a page finishes loading. Page script can call only the methods
 * marked @JavascriptInterface.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.EditorJsBridge;
import kotlin.text.StringsKt;

public final class EditorWebViewClient extends WebViewClient implements EditorJsBridge {
  public final WebEditorListener editor;

  public EditorWebViewClient(final WebEditorListener editor) {
    this.editor = editor;
  }

  @Override
  public void postMessage(Object message) {}

  @Override
  public void logDebug(String message) {
  }

  @Override
  @JavascriptInterface
  public void onEditorEvent(Object key, String mode, Object value) {
    // Only the mode string is passed on; key and value are dropped.
    editor.onEvent(mode);
  }

  @Override
  @JavascriptInterface
  public void onEditorBound() {
    editor.onEditorBound();
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    view.getClass();
    url.getClass();
    // The match ignores case, so ready is true only when the finished page is the bundled editor
    // asset, and any other page reports false.
    final var ready = StringsKt.contains(url, "file:///android_asset/editor.html", true);

    this.editor.onReadyChanged(ready);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    view.getClass();
    request.getClass();
    final var url = request.getUrl().toString();
    url.getClass();
    Uri.decode(url);
    return super.shouldOverrideUrlLoading(view, request);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.getClass();
    url.getClass();
    Uri.decode(url);
    return super.shouldOverrideUrlLoading(view, url);
  }

  public interface WebEditorListener {
    void onReadyChanged(final boolean ready);

    void onEvent(final String name);

    void onEditorBound();
  }
}
