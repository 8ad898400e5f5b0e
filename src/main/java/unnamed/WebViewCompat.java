/*
 * Passes the given force-dark mode value unchanged to the supplied WebSettings.
 */
package unnamed;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

public abstract class WebViewCompat {

    public static void applyForceDark(@NonNull WebSettings settings, int forceDark) {
        settings.setForceDark(forceDark);
    }
}
