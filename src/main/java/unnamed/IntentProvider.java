package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An intent for a URI given as text: createIntent decides what opens it, buildIntent adds the
 * target package when one is set.
 */
public abstract class IntentProvider implements IntentBuilder {

    public final String uriString;

    public IntentProvider(String uriString) {
        this.uriString = uriString;
    }

    public abstract Intent createIntent(Context context);

    /** The package that is to open the intent, or null for any app. */
    public String getTargetPackage(Context context) {
        return null;
    }

    public Intent buildViewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public Intent buildIntent(Context context) {
        Intent intent = createIntent(context);
        String targetPackage = getTargetPackage(context);
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        return intent;
    }
}
