/*
 * Handles the reply and delete actions that message notifications send back to the app. onReceive
 * chooses a branch from the intent action. It takes the module, folder and message ids from the
 * data URI's path segments through XwModuleArgs and the notification id from an intent extra. It
 * passes the work to the ActivityContext from getMailboxApi and then cancels the notification.
 * Both branches share that per-receiver ActivityContext and its listener.
 */
package de.almelor.project.android.xworks.broadcast;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import unnamed.ActivityContext;
import unnamed.LoadListener;
import unnamed.StringUtils;
import unnamed.SystemChannelBase;

public final class XwNotificationActionReceiver extends BroadcastReceiver {
    public static final Companion companion;
    public static final String EXTRA_NOTIFICATION_ID;
    public static final String ACTION_DELETE;
    public static final String ACTION_REPLY;
    public static final int PATH_SEGMENT_COUNT = 8;
    public static final String TAG;
    /**
     * Starts null and is set by the first getMailboxApi call; code should go through that method
     * so the listener gets registered.
     */
    public ActivityContext mailboxApi;
    /**
     * Created once per receiver, so every ActivityContext this instance builds is given the same
     * listener object.
     */
    public final LoadListener mailboxListener;

    static {
        companion = new Companion();
        // Each action and extra key below is built from this simple class name, so renaming the
        // class changes the strings that intents for this receiver must carry.
        TAG = XwNotificationActionReceiver.class.getSimpleName();
        ACTION_REPLY = XwNotificationActionReceiver.TAG + ".message_reply";
        ACTION_DELETE = XwNotificationActionReceiver.TAG + ".message_delete";
        EXTRA_NOTIFICATION_ID = XwNotificationActionReceiver.TAG + ".notification_id";
    }
    public XwNotificationActionReceiver() {
        this.mailboxListener = new XwNotificationMailboxListener();
    }

    // Creates the mailbox API lazily and registers the listener once.
    public final ActivityContext getMailboxApi(Context context) {
        // Later calls return the cached instance, so the reply and delete paths on one receiver
        // object use the same ActivityContext.
        if (this.mailboxApi != null) {
            return this.mailboxApi;
        } else {
            mailboxApi = new ActivityContext(context);
            mailboxApi.addListener(this.mailboxListener);
            return mailboxApi;
        }
    }

    /**
     * An intent with a null action, an unmatched action or no data URI does nothing. Only reply
     * and delete send work to the mailbox API.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (s != null) {
            if (StringUtils.equals(s, ACTION_REPLY, true)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // The module, folder and message ids come only from the URI path, so the URI
                    // must hold the segments XwModuleArgs expects.
                    XwModuleArgs args = XwModuleArgs.fromSegments(uri.getPathSegments());
                    long module_id = args.parseModuleId();
                    long folder_id = args.parseFolderId();
                    String attachment_id = args.getMessageIdText();
                    // A missing extra gives 0, so both the mailbox call and the cancel then use
                    // notification id 0.
                    int notification_id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                    // Gives null when the intent carries no RemoteInput results; then no reply is
                    // sent, but the notification is still cancelled.
                    Bundle bundle = RemoteInput.getResultsFromIntent(intent);
                    if (bundle != null) {
                        CharSequence reply = bundle.getCharSequence("quick_reply");
                        // String.valueOf turns a missing "quick_reply" value into the text "null"
                        // and does not pass a null reference on.
                        String replyText = String.valueOf(reply);
                        ActivityContext api = getMailboxApi(context);
                        api.sendReply(notification_id, module_id, folder_id, attachment_id, replyText);
                    }
                    // Outside the bundle check, so the notification is cancelled whether or not a
                    // reply was sent.
                    SystemChannelBase.Companion.cancelNotification(context, notification_id);
                }
            } else {
                if (StringUtils.equals(s, ACTION_DELETE, true)) {

                    Uri uri = intent.getData();
                    if (uri != null) {
                        XwModuleArgs args = XwModuleArgs.fromSegments(uri.getPathSegments());
                        long module_id = args.parseModuleId();
                        long folder_id = args.parseFolderId();
                        // Only the delete path parses the numeric message id; both paths also pass
                        // the raw id text from getMessageIdText.
                        long message_id = args.parseMessageId();
                        String attachment_id = args.getMessageIdText();
                        int notification_id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                        ActivityContext api = getMailboxApi(context);
                        api.deleteMessage(notification_id, module_id, folder_id, message_id, attachment_id);
                        // Cancelled only after deleteMessage returns, so an exception there leaves
                        // the notification showing.
                        SystemChannelBase.Companion.cancelNotification(context, notification_id);
                    }
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
