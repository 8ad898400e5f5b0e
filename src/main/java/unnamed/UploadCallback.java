package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * Progress and outcome of the uploads of one EventLoader call, on the UI thread. item is what the
 * caller passed (a File, or the array of cloud file ids), index and count place it among the
 * uploads of that call; a completed upload brings the attachment the server created, or null.
 */
public abstract class UploadCallback {
    public abstract void onUploadError(Object item, int index, int count, XwApiError error);

    public abstract void onUploadComplete(Object item, int index, int count, Object attachment);

    public abstract void onUploadProgress(Object item, int index, int count, int progress);
}
