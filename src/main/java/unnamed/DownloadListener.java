package unnamed;

import android.net.Uri;

/**
 * Hears what a widget web view's page does: loading, leaving the page, and the widget links and
 * actions it opens. Each method does nothing unless a screen overrides it.
 */
public interface DownloadListener {

    default void onPageStarted(String url) {
    }

    default void onPageFinished(String url) {
    }

    /** The page load was stopped or refused. */
    default void onCancel(String url) {
    }

    default void onUrlChanged(String originalUrl, String newUrl) {
    }

    /** The page opened a widget link (a link into another module). */
    default void onWidgetLink(Uri uri) {
    }

    /** The page asked for a widget action of the type. */
    default void onWidgetAction(Uri uri, String type) {
    }
}
