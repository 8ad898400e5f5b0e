package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;

/**
 * Progress and outcome of an attachment download, on the UI thread. The attachment and the
 * download options come back as the caller passed them.
 */
public abstract class DownloadCallback {
    public abstract void onDownloadComplete(Object attachment, File file, Object options);

    public abstract void onDownloadError(Object attachment, XwApiError error);

    public abstract void onDownloadProgress(Object attachment, int progress);
}
