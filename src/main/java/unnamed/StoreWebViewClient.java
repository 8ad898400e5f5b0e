/*
 * Routes a WebView's navigation to Android intents handed to a Listener, rewrites http resource
 * loads to https, logs cleartext blocks and render-process loss, and sets the page's dark-mode
 * setting once the first page has finished. pageFinished starts false: the first onPageFinished
 * reports false to the listener, then sets the flag and calls applyDarkening, which reports again
 * with true; later pages report true once. The listener may be null; every listener call is then
 * skipped, and navigation falls back to loading the URL in the view.
 */
package unnamed;

import kotlin.text.Regex;

import kotlin.jvm.internal.StringCompanionObject;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Locale;

public final class StoreWebViewClient extends WebViewClient {
    public final Context context;
    public final Listener listener;
    public boolean pageFinished;

    public interface Listener {
        boolean overrideIntent(WebView view, Intent intent);

        boolean shouldForceDark(WebView view);

        void onPageStateChanged(WebView view, boolean finished);
    }

    public StoreWebViewClient(Context context, Listener listener) {
        context.getClass();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.getClass();
        request.getClass();
        String uri = request.getUrl().toString();
        uri.getClass();
        return shouldOverrideUrlLoading(view, uri);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        view.getClass();
        url.getClass();
        super.onLoadResource(view, url.startsWith("http://") ? new Regex("http://").replace(url, "https://") : url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getClass();
        url.getClass();
        super.onPageFinished(view, url);
        Listener listener = this.listener;
        if (listener != null) {
            listener.onPageStateChanged(view, this.pageFinished);
        }
        if (!this.pageFinished) {
            this.pageFinished = true;
            applyDarkening(view);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        view.getClass();
        // A null detail is logged as a system kill.
        if (detail == null || !detail.didCrash()) {
            AppLog.logMessage("Render process was killed by system");
        } else {
            AppLog.logMessage("Render process crashed");
        }
        // Returning true tells the framework the loss was handled, so the app process is not
        // terminated along with the renderer.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent;
        view.getClass();
        url.getClass();
        // .zip, .pdf and unmatched URLs all get the same VIEW intent; only mailto and tel differ.
        if (url.endsWith(".zip")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        } else if (url.endsWith(".pdf")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        } else if (url.startsWith("mailto:")) {
            // If MailTo.isMailTo rejects the URL, no intent is built and the URL loads in the
            // view.
            if (!MailTo.isMailTo(url)) {
                intent = null;
            } else {
                // The recipient travels in EXTRA_EMAIL from MailTo.parse rather than in the data
                // URI, which carries an empty address.
                intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "", null));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{MailTo.parse(url).getTo()});
            }
        } else if (url.startsWith("tel:")) {
            intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }
        // With a listener, its overrideIntent result is returned; without one, or without an
        // intent, the view loads the URL itself and true is returned.
        if (intent != null) {
            Listener listener = this.listener;
            if (listener != null) {
                return listener.overrideIntent(view, intent);
            }
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        view.getClass();
        request.getClass();
        error.getClass();
        CharSequence description = error.getDescription();
        description.getClass();
        // Only the cleartext-blocked error is logged, with the request URL; super runs for every
        // error either way.
        if ("net::ERR_CLEARTEXT_NOT_PERMITTED".contentEquals(description)) {
            Object[] args = new Object[1];
            (args[0] = request.getUrl().toString()).getClass();
            StringCompanionObject stringFormat = StringCompanionObject.INSTANCE;
            Locale locale = Locale.getDefault();
            AppLog.log(StoreWebViewClient.class, String.format(locale, "Cleartext not permitted: %s", Arrays.copyOf(args, 1)));
            super.onReceivedError(view, request, error);
            return;
        }
        super.onReceivedError(view, request, error);
    }

    public final void applyDarkening(WebView webView) {
        // Darkening is allowed only with a listener whose shouldForceDark returns false; a missing
        // listener or a true result turns it off.
        if (this.listener != null && !this.listener.shouldForceDark(webView)) {
            // On either side a setting changes only if FeatureFlags.isSupported reports its
            // feature, otherwise the settings are left as they are; 2 and 0 are WebSettings'
            // FORCE_DARK_ON and FORCE_DARK_OFF.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && FeatureFlags.isSupported("FORCE_DARK")) {
                webView.getSettings().setForceDark(2);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(false);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && FeatureFlags.isSupported("FORCE_DARK")) {
                webView.getSettings().setForceDark(0);
            }
        }
        Listener listener = this.listener;
        if (listener != null) {
            listener.onPageStateChanged(webView, this.pageFinished);
        }
    }
}
