package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * Progress and outcome of sending a message, on the UI thread: upload progress in percent, the
 * new message's id, or the error.
 */
public abstract class ApiCallback {
    public abstract void onProgress(int progress);

    public abstract void onMessage(String messageId);

    public abstract void onApiError(XwApiError error);
}
