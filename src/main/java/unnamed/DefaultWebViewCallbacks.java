/*
 * Gives the HTML body row's web view client a listener that never forces dark rendering, never
 * takes over an intent, and ignores page-state changes.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class DefaultWebViewCallbacks implements StoreWebViewClient.Listener {

  @Override
  public boolean shouldForceDark(@NonNull final WebView view) {
    return false;
  }

  @Override
  public boolean overrideIntent(@NonNull final WebView view, @NonNull final Intent intent) {
    return false;
  }

  @Override
  public void onPageStateChanged(@NonNull final WebView view, final boolean begin) {
  }
}
