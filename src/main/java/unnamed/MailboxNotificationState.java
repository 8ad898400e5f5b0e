/*
 * Notification content for a mailbox push message. applyIcon runs MessageLoadTask on a one-thread
 * executor and waits for it. On success it stores messageInfo, rewrites actionUri to use the
 * message uuid, and sets the title, body and big text. applyExtras then needs messageInfo and the
 * action uri to add quick-reply and delete actions, each gated by getPermissions. configureBuilder
 * loads the message folder to set the sub text and large icon before calling the superclass; for
 * non-spam folders it reads messageInfo, so applyIcon must have succeeded first.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.broadcast.XwNotificationActionReceiver;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.view.XwContactImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MailboxNotificationState extends NotificationContent {
    /**
     * Null until applyIcon accepts a loaded message; applyExtras and configureBuilder read it
     * afterwards.
     */
    public XwMessage messageInfo;

    public MailboxNotificationState(Uri messageReference, XwModuleArgs moduleArgs, Map map) {
        super(SystemChannelBase.PushMessageSource.MAILBOX, messageReference, moduleArgs, map);
    }

    @Override
    public boolean applyExtras(Context context, NotificationCompat.Builder builder) {
        // Without a stored message or an action uri no actions are added and false is returned.
        if (this.messageInfo == null || getActionUri() == null) {
            return false;
        }
        // Falls back to allowAll when the module or its permissions cannot be found, so both
        // actions are then permitted.
        XwModule.Permissions permission = getPermissions();
        PendingIntent replyIntent;
        Intent intent = new Intent(context, XwNotificationActionReceiver.class);
        intent.setPackage(BaseApplication.getAppPackageName());
        intent.setAction(XwNotificationActionReceiver.ACTION_REPLY);
        // Tags the broadcast with getTimestamp() under EXTRA_NOTIFICATION_ID.
        intent.putExtra(XwNotificationActionReceiver.EXTRA_NOTIFICATION_ID, getTimestamp());
        // Intent matching for PendingIntent compares the data uri but not extras, so each message
        // uri gets its own pending intent even with request code 0, while the same uri has its
        // extras replaced by FLAG_UPDATE_CURRENT.
        intent.setData(getActionUri());
        // On API 31 and up the reply intent is FLAG_UPDATE_CURRENT | FLAG_MUTABLE,
        // because the system must add the RemoteInput text to it. Older versions use
        // FLAG_UPDATE_CURRENT, which is mutable by default there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            replyIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            replyIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The typed reply text is returned in the broadcast under the key "quick_reply".
        RemoteInput quickReplyInput = new RemoteInput.Builder("quick_reply").setLabel(context.getString(R.string.actionMailboxReplyQuickPlaceholder)).build();
        NotificationCompat.Action.Builder replyAction = new NotificationCompat.Action.Builder(null, context.getString(R.string.actionMailboxReplyQuick), replyIntent).addRemoteInput(quickReplyInput);
        XwMessage xwMessage = this.messageInfo;
        // Quick reply is not offered for senders that do not accept replies.
        boolean isNoReply = true;
        // A null sender counts as repliable. The contains checks are case-sensitive, so a sender
        // containing "no_reply" suppresses quick reply but one containing "NoReply" does not.
        if ((xwMessage.getFrom() == null || !xwMessage.getFrom().contains("noreply")) && ((xwMessage.getFrom() == null || !xwMessage.getFrom().contains("no-reply")) && (xwMessage.getFrom() == null || !xwMessage.getFrom().contains("no_reply")))) {
            isNoReply = false;
        }
        // Reply needs both a repliable sender and create permission.
        if (!isNoReply && permission.canCreate()) {
            builder.addAction(replyAction.build());
        }
        Intent deleteIntent = new Intent(context, XwNotificationActionReceiver.class);
        deleteIntent.setPackage(BaseApplication.getAppPackageName());
        deleteIntent.setAction(XwNotificationActionReceiver.ACTION_DELETE);
        deleteIntent.putExtra(XwNotificationActionReceiver.EXTRA_NOTIFICATION_ID, getTimestamp());
        deleteIntent.setData(getActionUri());
        // FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE: any earlier delete intent is cancelled
        // and replaced.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 1, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action.Builder deleteAction = new NotificationCompat.Action.Builder(null, context.getString(R.string.actionDeleteMessage), deletePendingIntent);
        if (permission.canDelete()) {
            builder.addAction(deleteAction.build());
        }
        // Returns true even when permissions allowed neither action.
        return true;
    }

    @Override
    public void configureBuilder(Context context, NotificationCompat.Builder builder) {
        XwModuleArgs moduleArgs = getModuleArgs();
        if (moduleArgs != null) {
            // The folder is looked up in the readable database from the module id and message id
            // parsed from the module args.
            XwMessageFolder folder = new FolderLoader().load(BaseApplication.getReadableDatabase2(), moduleArgs.parseModuleId(), 1L, moduleArgs.parseMessageId());
            if (folder != null) {
                setSubText(XwMessageFolder.getFolderDisplayName(context.getResources(), folder.getFolderType(), folder.getName()));
                // Used for folder types not listed below and for a null folder type.
                int iconResource = R.drawable.va_ic_folder_list_item;
                FolderType folderType = folder.getFolderType();
                if (folderType != null) {
                    switch (folderType) {
                        case INBOX:
                            iconResource = R.drawable.va_ic_inbox_black_32dp;
                            break;
                        case OUTBOX:
                            iconResource = R.drawable.va_ic_outbox_black_32dp;
                            break;
                        case TRASH:
                            iconResource = R.drawable.va_ic_delete_black_32dp;
                            break;
                        case DRAFT:
                            iconResource = R.drawable.va_ic_drafts_black_32dp;
                            break;
                        case SENT:
                            iconResource = R.drawable.va_ic_send_black_32dp;
                            break;
                        case SPAM:
                            iconResource = R.drawable.va_ic_spam_black_32dp;
                            break;
                        default:
                            break;
                    }
                }
                // getDimension yields pixels as a float, truncated here to int for a square icon.
                int largeIconSize = (int) context.getResources().getDimension(R.dimen.iconSizeDefault);
                // Spam shows the folder icon tinted red instead of the sender avatar; other
                // folders build the avatar from messageInfo's sender.
                if (folder.getFolderType() == FolderType.SPAM) {
                    setLargeIcon(createIconBitmap(context, iconResource, R.color.colorTextRed, largeIconSize));
                } else {
                    String from = this.messageInfo.getFrom();
                    setLargeIcon(XwContactImageView.Companion.createAvatarBitmap(context, largeIconSize, largeIconSize, from));
                }
            }
            // Runs whether or not a folder was found, after sub text and large icon are set.
            super.configureBuilder(context, builder);
            return;
        }
        // Missing module args end here via Requirements.fail, without calling the superclass.
        Requirements.fail("Required value was null.");
    }

    @Override
    public boolean applyIcon(Context context, int maxLength) {
        boolean loaded;
        // A new single-thread pool per call, shut down in the finally block.
        ExecutorService es = Executors.newFixedThreadPool(1);
        Future<?> futureObject = es.submit(new MessageLoadTask(context, this, maxLength));
        try {
            // Blocks until MessageLoadTask finishes.
            XwMessage message = (XwMessage) futureObject.get();
            // Only a message whose id is 1 is accepted (MessageLoadTask sets 1 once the message info
            // was read). Otherwise no state changes and false is returned.
            if (message.getId() == 1) {
                this.messageInfo = message;
                // A pushed number was converted: reply, delete and the tap name the message by its uuid.
                if (!message.getUuid().equals(getModuleArgs().getMessageIdText())) {
                    List<String> segments = new ArrayList<>(actionUri.getPathSegments());
                    // Path segment 3 holds the message reference. For example, the path a/b/c/42
                    // becomes a/b/c/ followed by the uuid, keeping scheme and authority.
                    segments.set(3, message.getUuid());
                    actionUri = actionUri.buildUpon().path(TextUtils.join("/", segments)).build();
                }
                boolean hasFrom = message.getFrom() != null && message.getFrom().length() > 0;
                boolean hasFromNames = message.getFirstSender() != null && message.getFirstSender().length() > 0;
                boolean hasSubject = message.getSubject() != null && message.getSubject().length() > 0;
                boolean hasPreview = message.getPreview() != null && message.getPreview().length() > 0;
                // Title preference: first sender name, then the raw sender, then lblFromMissing.
                setTitle(hasFromNames ? message.getFirstSender() : hasFrom ? message.getFrom() : context.getResources().getString(R.string.lblFromMissing));
                setBody(hasSubject ? message.getSubjectTruncated(128) : context.getResources().getString(R.string.lblMessageMissingSubject));
                // With a preview the big text is the subject line plus the preview, each cut to
                // 128 characters; for example, subject "Invoice" and preview "Attached" give
                // "Invoice\nAttached".
                if (hasPreview) {
                    Object[] objArr = new Object[2];
                    objArr[0] = hasSubject ? message.getSubjectTruncated(128) : context.getResources().getString(R.string.lblMessageMissingSubject);
                    objArr[1] = message.getPreviewTruncated(128);
                    setBigText(String.format(Locale.getDefault(), "%s\n%s", Arrays.copyOf(objArr, objArr.length)));
                } else if (hasSubject) {
                    setBigText(message.getSubjectTruncated(128));
                } else {
                    setBigText(context.getResources().getString(R.string.lblMessageMissingSubject));
                }
                loaded = true;
            } else {
                loaded = false;
            }
            return loaded;
        } catch (Exception e) {
            // Task failures propagate as the unchecked ExecutionException. Any other exception,
            // such as an interrupt or a failed cast, is printed and yields false.
            if (e instanceof ExecutionException) {
                throw sneakyThrow(e);
            }
            e.printStackTrace();
            return false;
        } finally {
            es.shutdown();
        }
    }

    @Override
    public XwModule.Permissions getPermissions() {
        XwModuleArgs moduleArgs = getModuleArgs();
        if (moduleArgs != null) {
            // Looks the module up by uid with the fixed first argument "1" and the parsed module
            // id.
            XwModule module = new ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), "1", moduleArgs.parseModuleId());
            if (module != null) {
                XwModule.Permissions permissions = module.getPermissions();
                if (permissions != null) {
                    return permissions;
                }
            }
            return XwModule.Permissions.allowAll();
        }
        Requirements.fail("Required value was null.");
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast to T, so the original throwable is rethrown unchanged;
        // the RuntimeException return type only lets callers write "throw sneakyThrow(e)", and the
        // method never returns normally.
        throw (T) thrown;
    }
}
