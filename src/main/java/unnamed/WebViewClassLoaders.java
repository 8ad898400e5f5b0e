/*
 * Static helper returning the class loader reported by WebView.getWebViewClassLoader.
 */
package unnamed;

import android.webkit.WebView;

public abstract class WebViewClassLoaders {
  public static ClassLoader getWebViewClassLoader() {
     return WebView.getWebViewClassLoader();
  }
}
