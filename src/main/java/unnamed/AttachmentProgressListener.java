/*
 * Carries request progress updates to the download task's listener, posting each update onto the
 * host's UI handler.
 */
package unnamed;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime;

public final class AttachmentProgressListener implements XwRestRequestProgressCallback {
    public final AttachmentHost context;
    public final AttachmentDownloadTask task;

    public AttachmentProgressListener(AttachmentHost context, AttachmentDownloadTask task) {
        this.context = context;
        this.task = task;
    }

    public static void notifyProgress(AttachmentDownloadTask task, int progress) {
        DownloadCallback listener = AttachmentDownloadTask.listenerOf(task);
        if (listener != null) {
            listener.onDownloadProgress(AttachmentDownloadTask.attachmentOf(task), progress);
        }
    }

    @Override
    public void restRequestDidUpdate(final XwRestRequest xwRestRequest, int i, XwRestRequestProgressTime xwRestRequestProgressTime) {
        // The progress value is forwarded unchanged, and the listener is read only when the posted
        // runnable runs, so an update is dropped if getListener returns null by then.
        context.getUiHandler().post(() -> notifyProgress(task, i));
    }
}
