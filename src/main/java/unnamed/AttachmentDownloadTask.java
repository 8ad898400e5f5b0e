/*
 * Fetches an attachment into the file at its stored path and reports the outcome through callbacks
 * posted to the host's UI handler. call() needs a reachable host with a context and a current
 * user. It hands out an existing non-empty file at once; otherwise it builds a request that needs
 * a token, has logging on and sends progress to an AttachmentProgressListener. Success, API
 * failures and other exceptions each post a matching static notifier, and each notifier reads the
 * listener when it runs and does nothing if none is set.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarEventRequestBuilder;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * Downloads one calendar attachment to its local path and reports cached, downloaded or failed
 * state to the listener on the host's UI handler.
 * Built with a message attachment, it fetches that attachment of its message instead.
 */
public final class AttachmentDownloadTask extends BaseTask {

    public final XwCalendarEvent event;
    /**
     * Held weakly so a pending task does not keep the host reachable; call() gives up with null
     * once the reference is cleared.
     */
    public final WeakReference<AttachmentHost> contextRef;
    public final JsonAttachment attachment;
    /**
     * Each constructor fills either attachment or messageAttachment and leaves the other null;
     * message downloads also leave event null.
     */
    public final XwMessageAttachment messageAttachment;
    public final DownloadSource options;

    public AttachmentDownloadTask(AttachmentHost context, XwCalendarEvent event, JsonAttachment attachment, DownloadSource options, DownloadCallback listener) {
        super(listener);
        this.event = event;
        this.attachment = attachment;
        this.messageAttachment = null;
        this.options = options;
        this.contextRef = new WeakReference<>(context);
    }

    public AttachmentDownloadTask(AttachmentHost context, XwMessageAttachment attachment, DownloadSource options, DownloadCallback listener) {
        super(listener);
        this.event = null;
        this.attachment = null;
        this.messageAttachment = attachment;
        this.options = options;
        this.contextRef = new WeakReference<>(context);
    }

    public static void notifyApiError(AttachmentDownloadTask task, XwApiException e) {
        DownloadCallback listener = task.getListener();
        if (listener != null) {
            listener.onDownloadError(attachmentOf(task), e.getError());
        }
    }

    public static void notifyError(AttachmentDownloadTask task, Exception e) {
        DownloadCallback listener = task.getListener();
        if (listener != null) {
            listener.onDownloadError(attachmentOf(task), XwApiError.Companion.genericError(e));
        }
    }

    /**
     * Cached and freshly downloaded files reach the listener through the same onDownloadComplete
     * call, with the task's options passed along.
     */
    public static void notifyCached(AttachmentDownloadTask task, File file) {
        DownloadCallback listener = task.getListener();
        if (listener != null) {
            listener.onDownloadComplete(attachmentOf(task), file, task.options);
        }
    }

    public static void notifyDownloaded(AttachmentDownloadTask task, File file) {
        DownloadCallback listener = task.getListener();
        if (listener != null) {
            listener.onDownloadComplete(attachmentOf(task), file, task.options);
        }
    }

    /**
     * Returns the message attachment when set, else the calendar one, so every callback reports
     * the item this task was built with.
     */
    public static final Object attachmentOf(AttachmentDownloadTask task) {
        return task.messageAttachment != null ? task.messageAttachment : task.attachment;
    }

    public static final DownloadCallback listenerOf(AttachmentDownloadTask task) {
        return task.getListener();
    }

    @Override
    public File call() {
        // Filled only after a stream result arrives, so the finally block disconnects just that
        // connection and skips earlier failures.
        HttpURLConnection huc = null;
        File target;
        final XwUser user = BaseApplication.getCurrentUser();
        final AttachmentHost context = contextRef.get();
        // A cleared host and a host without a context both end the call with null, before any file
        // check or callback.
        if ((context != null ? context.getContext() : null) == null || user == null) {
            return null;
        }
        final AttachmentInfo info = messageAttachment != null ? messageAttachment : attachment;
        target = new File(info.getPath());

        // an already downloaded file is handed out directly
        if (target.exists() && target.length() > 0) {
            context.getUiHandler().post(() -> notifyCached(this, target));
            return target;
        }

        try {
            final AttachmentStore attachmentRepo = new AttachmentStore(context.getContext(), user.getId());
            attachmentRepo.prepare();
            final var dlTask = (messageAttachment != null
                    // A message attachment row keeps its message's uuid as name and its index as size.
                    ? XwRestRequest.newBuilder(context.getContext(), XwMessageRequestBuilder.class)
                    .getMessageAttachment(messageAttachment.getName(), messageAttachment.getSize(), target)
                    : XwRestRequest.newBuilder(context.getContext(), XwCalendarEventRequestBuilder.class)
                    .downloadAttachment(event.getBaseId(), event.getId(), attachment.getUri(), attachment.getFileName(), target))
                    .setRequiresToken()
                    .setEnableLogging()
                    .subscribeReadProgress(new AttachmentProgressListener(context, this))
                    .build();
            // Runs the request on the calling thread; anything thrown here or by the checks below
            // lands in the catch blocks.
            var dlResult = dlTask.runSync();
            if(dlResult instanceof XwHttpStreamResult) {
                huc = ((XwHttpStreamResult) dlResult).getConnectionRef().get();
                // A stream result without the target file on disk becomes an IOException, so it
                // takes the generic error path with handleFailure.
                if (!target.exists()) {
                    throw new IOException();
                }
                handleDownloaded(context.getContext(), info, target);
                context.getUiHandler().post(() -> notifyDownloaded(this, target));
            } else {
                // Any other result type ends the call with null and posts no callback.
                return null;
            }
        } catch (XwApiException e) {
            // API exceptions keep their own error for the listener; every other exception is
            // converted by genericError before posting.
            handleFailure(info);
            context.getUiHandler().post(() -> notifyApiError(this, e));
            return null;
        }catch (Exception e) {
            handleFailure(info);
            context.getUiHandler().post(() -> notifyError(this, e));
            return null;
        } finally {
            if (huc != null) {
                huc.disconnect();
            }
        }
        return target;
    }
}
