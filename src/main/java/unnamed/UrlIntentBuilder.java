package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * Opens a web address: in the browser, or as a custom tab when a browser offers them (the custom
 * tabs protocol: a view intent carrying the session extra).
 */
public class UrlIntentBuilder extends IntentProvider {

    private static final String ACTION_CUSTOM_TABS_SERVICE = "android.support.customtabs.action.CustomTabsService";
    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    /** A custom tab that opens addresses. */
    public static final class CustomTab {
        private final String browserPackage;

        CustomTab(String browserPackage) {
            this.browserPackage = browserPackage;
        }

        public void launchUrl(Context context, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, null);
            intent.putExtras(extras);
            intent.setPackage(browserPackage);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public UrlIntentBuilder(String url) {
        super(url);
    }

    @Override
    public Intent createIntent(Context context) {
        return createViewIntent(context);
    }

    public Intent createViewIntent(Context context) {
        return buildViewIntent(Uri.parse(uriString));
    }

    /** A custom tab of a browser that offers them; UnsupportedOperationException when none does. */
    public CustomTab createCustomTab(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(ACTION_CUSTOM_TABS_SERVICE), 0);
        if (services.isEmpty()) {
            throw new UnsupportedOperationException("No browser offers custom tabs");
        }
        return new CustomTab(services.get(0).serviceInfo.packageName);
    }
}
