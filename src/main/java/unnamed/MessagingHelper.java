/*
 * Opens the message composer and queues cloud file transfers. Each send method first clears the
 * shared AttachmentCollector, then, only when the activity is a MainActivity, builds a
 * MessageComposeFragment and shows it fullscreen; for any other activity nothing opens.
 * sendMessage and sendMessageWithFlag both funnel into sendMessageWithAttachments. The queue
 * methods write their ids into the caller's map and hand it to a worker's enqueue.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.cloud.services.XwFileDownloadWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileExchangeWorker;
import de.almelor.project.android.xworks.components.cloud.services.XwFileUploadWorker;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessagingHelper {
    public final Context context;

    public MessagingHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a timestamped name from the day and the 24-hour time; at 09:03:07 the name ends in
     * '-scan-090307' after the eight-digit day.
     */
    public static String createScanName() {
        final Date now = new Date();
        //noinspection HardCodedStringLiteral
        final SimpleDateFormat dayFormat  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());

        return String.format("%s-scan-%s", dayFormat.format(now), timeFormat.format(now));
    }

    /**
     * Passes folder, template and attachments to the composer unchanged, without the mapping that
     * sendMessageWithAttachments does.
     */
    public void sendTemplateMessage(BaseXwActivity activity, MessageAction action, MessageType type, String folder, XwMessageTemplate paramTemplate, List paramAttachments ) {
        // Cleanup Memory
        AttachmentCollector.getInstance().clear();

        if (activity instanceof MainActivity) {
            MessageComposeFragment messageComposeFragment = MessageComposeFragment.newInstance(action, type, folder, paramTemplate, paramAttachments);
            ((MainActivity) activity).showFragmentFullscreen(messageComposeFragment);
        }
    }

    /**
     * No cloud attachments and never a draft; the mode comes from accountId as below.
     */
    public void sendMessage(final BaseXwActivity activity, int accountId, MessageType type, XwMessage parentMessage, List paramAttachments) {
        sendMessageWithAttachments(activity, accountId, type, parentMessage, paramAttachments, null, false);
    }

    public void sendMessageWithAttachments(final BaseXwActivity activity, int accountId, MessageType type, XwMessage parentMessage, List attachments, List cloudAttachments, boolean asDraft) {
        // Cleanup Memory
        AttachmentCollector.getInstance().clear();

        if (activity instanceof MainActivity) {
            // The composer of this build is MessageComposeFragment. accountId carries the compose
            // mode of the callers: 1 a new message, 2 a reply, 3 a forward, 4 a reply to all. Files in
            // attachments become local attachments, cloud ids cloud attachments, and recipients or
            // addresses the recipients; a new message takes subject and body of parentMessage.
            MessageAction action = asDraft ? MessageAction.DRAFT : accountId == 2 ? MessageAction.REPLY
                    : accountId == 3 ? MessageAction.FORWARD : accountId == 4 ? MessageAction.REPLY_ALL : MessageAction.CREATE;
            List<String> localFiles = new ArrayList<>();
            List<XwMessageRecipient> recipients = new ArrayList<>();
            if (attachments != null) {
                // The order of the checks matters: a File becomes a path, a ready recipient is
                // kept, an XwRecipient is copied into address and name, and anything else non-null
                // becomes an address from toString; null entries are dropped.
                for (Object item : attachments) {
                    if (item instanceof File) {
                        localFiles.add(((File) item).getAbsolutePath());
                    } else if (item instanceof XwMessageRecipient) {
                        recipients.add((XwMessageRecipient) item);
                    } else if (item instanceof XwRecipient) {
                        XwMessageRecipient recipient = new XwMessageRecipient();
                        recipient.setAddress(((XwRecipient) item).getAddress());
                        recipient.setDisplayName(((XwRecipient) item).getName());
                        recipients.add(recipient);
                    } else if (item != null) {
                        XwMessageRecipient recipient = new XwMessageRecipient();
                        recipient.setAddress(item.toString());
                        recipients.add(recipient);
                    }
                }
            }
            // A reply, forward or draft does not copy subject and body; instead the parent's uuid
            // goes to the composer. With accountId 2 and a parent, the template has null subject
            // and body and uuid is the parent's; with CREATE and no parent, all three are null.
            boolean fromParent = parentMessage != null && action == MessageAction.CREATE;
            XwMessageTemplate template = new XwMessageTemplate(fromParent ? parentMessage.getSubject() : null,
                    fromParent ? parentMessage.getBody() : null, localFiles, cloudAttachments);
            String uuid = parentMessage != null && !fromParent ? parentMessage.getUuid() : null;
            MessageComposeFragment composeFragment = MessageComposeFragment.newInstance(action, type, uuid, template, recipients);
            ((MainActivity) activity).showFragmentFullscreen(composeFragment);
        }
    }

    public void sendMessageWithFlag(final BaseXwActivity activity, int accountId, MessageType type, XwMessage parent, List attachments, boolean asDraft) {
        sendMessageWithAttachments(activity, accountId, type, parent, attachments, null, asDraft);
    }

    /**
     * Mutates the caller's map, overwriting any values already under the two keys, so the map must
     * be writable; returns true once enqueue returns.
     */
    public boolean queueDownloadAndExchange(Map postToDavIds, String usersettingsXML, int jsonExchangerActionId, int jsonActionId) {
        postToDavIds.put(XwFileExchangeWorker.NOTIFICATION_ID_KEY, jsonExchangerActionId);
        postToDavIds.put(XwFileDownloadWorker.ACTION_ID_KEY, jsonActionId);

        XwFileDownloadWorker.enqueue(context, postToDavIds, usersettingsXML);
        return true;
    }

    /**
     * Same pattern with one key: calendarActionId goes under KEY_ID before the upload worker is
     * queued with the photo path.
     */
    public boolean queueUpload(Map postToDavIds, String scanditPhotoPath, int calendarActionId) {
        postToDavIds.put(XwFileUploadWorker.KEY_ID, calendarActionId);
        XwFileUploadWorker.enqueue(context, postToDavIds, scanditPhotoPath);
        return true;
    }
}
