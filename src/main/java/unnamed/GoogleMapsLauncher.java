/*
 * Intent provider that builds a view intent from its stored URI string, and reports a fixed
 * package name from getTargetPackage whatever the context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleMapsLauncher extends IntentProvider {
    public GoogleMapsLauncher(String value) {
        super(value);
    }

    public String getTargetPackage(Context context) {
        return "com.google.android.apps.maps";
    }

    @Override
    public Intent createIntent(Context context) {
        return buildViewIntent(Uri.parse(uriString));
    }
}
