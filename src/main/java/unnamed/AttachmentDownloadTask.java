package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarEventRequestBuilder;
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
 */
public final class AttachmentDownloadTask extends BaseTask {

    public final XwCalendarEvent event;
    /**
     * Held weakly so a pending task does not keep the host alive. call() returns null once the
     * host is gone.
     */
    public final WeakReference<AttachmentHost> contextRef;
    public final CalendarAttachment attachment;
    public final AttachmentOptions options;

    public AttachmentDownloadTask(AttachmentHost context, XwCalendarEvent event, CalendarAttachment attachment, AttachmentOptions options, AttachmentListener listener) {
        super(listener);
        this.event = event;
        this.attachment = attachment;
        this.options = options;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The notify helpers run on the UI handler. A missing listener drops the event without error.
     */
    public static void notifyApiError(AttachmentDownloadTask task, XwApiException e) {
        AttachmentListener listener = task.getListener();
        if (listener != null) {
            listener.onAttachmentError(task.attachment, e.getError());
        }
    }

    public static void notifyError(AttachmentDownloadTask task, Exception e) {
        AttachmentListener listener = task.getListener();
        if (listener != null) {
            listener.onAttachmentError(task.attachment, XwApiError.Companion.genericError(e));
        }
    }

    public static void notifyCached(AttachmentDownloadTask task, File file) {
        AttachmentListener listener = task.getListener();
        if (listener != null) {
            listener.onAttachmentReady(task.attachment, file, task.options);
        }
    }

    public static void notifyDownloaded(AttachmentDownloadTask task, File file) {
        AttachmentListener listener = task.getListener();
        if (listener != null) {
            listener.onAttachmentReady(task.attachment, file, task.options);
        }
    }

    public static final CalendarAttachment attachmentOf(AttachmentDownloadTask task) {
        return task.attachment;
    }

    public static final AttachmentListener listenerOf(AttachmentDownloadTask task) {
        return task.getListener();
    }

    @Override
    public File call() {
        HttpURLConnection huc = null;
        File target;
        final XwUser user = BaseApplication.getCurrentUser();
        final AttachmentHost context = contextRef.get();
        // Without a live host context or a signed-in user nothing can be fetched or posted, so no
        // listener hears about this call.
        if ((context != null ? context.getContext() : null) == null || user == null) {
            return null;
        }
        target = new File(attachment.getPath());

        // an already downloaded file is handed out directly
        if (target.exists() && target.length() > 0) {
            // A zero-length file falls through and is fetched again. The listener gets the same
            // ready callback as after a fresh download.
            context.getUiHandler().post(() -> notifyCached(this, target));
            return target;
        }

        try {
            final AttachmentStore attachmentRepo = new AttachmentStore(context.getContext(), user.getId());
            attachmentRepo.prepare();
            final var dlTask = XwRestRequest.newBuilder(context.getContext(), XwCalendarEventRequestBuilder.class)
                    .downloadAttachment(event.getBaseId(), event.getId(), attachment.getUri(), attachment.getFileName(), target)
                    .setRequiresToken()
                    .setEnableLogging()
                    .subscribeReadProgress(new AttachmentProgressListener(context, this))
                    .build();
            var dlResult = dlTask.runSync();
            if(dlResult instanceof XwHttpStreamResult) {
                // Keeps the connection so finally disconnects it whether or not the checks below
                // succeed.
                huc = (HttpURLConnection) ((XwHttpStreamResult) dlResult).getConnectionRef().get();
                // A result with no file on disk is treated as a failure and goes through the
                // generic error path.
                if (!target.exists()) {
                    throw new IOException();
                }
                handleDownloaded(context.getContext(), attachment, target);
                context.getUiHandler().post(() -> notifyDownloaded(this, target));
            } else {
                // Any other result type ends without notifying the listener.
                return null;
            }
        } catch (XwApiException e) {
            handleFailure(attachment);
            context.getUiHandler().post(() -> notifyApiError(this, e));
            return null;
        }catch (Exception e) {
            handleFailure(attachment);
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
