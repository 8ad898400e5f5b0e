/*
 * Gives web views native dialogs for a page's alert() and confirm(), built on the given context,
 * and writes page console output to the debug log. Each handler returns true, so WebView leaves
 * the event to this client. Until result is confirmed or cancelled, the page's script call stays
 * blocked.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

/**
 * The chrome of the app's web views (message bodies, wiki pages, signatures): the page's alert()
 * and confirm() open dialogs on the given context, and its console output goes to the log.
 */
public class ContextWebChromeClient extends WebChromeClient {
    private static final String TAG = "ContextWebChromeClient";
    public final Context context;

    public ContextWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // OK confirms; a back press or tap outside cancels. Either way the page is released.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // OK makes confirm() return true in the page. Cancel or dismissing the dialog makes it
        // return false.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The message is logged with its source and line in the form "msg (source:line)".
        Log.d(TAG, consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        return true;
    }
}
