package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Switches fixed for this build, and the loading screen that MainActivity may lay over the start
 * screen (none in this build: it is off and has no content).
 */
public class BuildFlags {

    public static final boolean DEBUG = false;

    /** Mail is written with the template composer (the new messaging screens). */
    public static final boolean USE_TEMPLATE_COMPOSER = true;
    public static final boolean USE_TEMPLATE_MESSAGE = USE_TEMPLATE_COMPOSER;
    public static final boolean USE_TEMPLATES = USE_TEMPLATE_COMPOSER;
    public static final boolean USE_DRAFT_BUILDER = USE_TEMPLATE_COMPOSER;
    public static final boolean useMessageTemplates = USE_TEMPLATE_COMPOSER;
    public static final boolean useNewMessaging = USE_TEMPLATE_COMPOSER;

    public static final boolean NOTIFICATIONS_ENABLED = true;
    public static final boolean MESSAGE_ACTIONS_ENABLED = true;
    public static final boolean SUPPORTS_EVENT_INVITES = true;
    public static final boolean SHOW_CACHE_SIZE = true;

    /** Stored credentials are offered for an automatic login. */
    public static final boolean autoLoginEnabled = true;
    public static final boolean silentLoginEnabled = autoLoginEnabled;

    /** The privacy consent is asked for before a login. */
    public static final boolean privacyConsentEnabled = true;
    public static final boolean privacyConfirmationRequired = privacyConsentEnabled;

    private static final boolean LOADING_SCREEN_ENABLED = false;

    public BuildFlags(Context context) {
    }

    public boolean isLoadingScreenEnabled() {
        return LOADING_SCREEN_ENABLED;
    }

    public boolean hasLoadingContent() {
        return getIconRes() != 0 && getMessageRes() != 0;
    }

    public int getIconRes() {
        return 0;
    }

    public int getMessageRes() {
        return 0;
    }

    /** Applies the build's switches to the process: web content debugging only in debug builds. */
    public void apply() {
        WebView.setWebContentsDebuggingEnabled(DEBUG);
    }
}
