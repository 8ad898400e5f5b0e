package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Receives ContactRepository's results on the UI thread. ContactRefreshCallback gives every
 * callback an empty body.
 */
public interface ContactRefreshListener {
    /**
     * Contacts of a folder page, or the one contact asked for. hasNext is true while more may
     * follow (the cached pass before the server's answer, or a full page).
     */
    void onContactsLoaded(List contacts, boolean hasNext, XwApiError error);

    /**
     * A move finished; null means success, otherwise the error text.
     */
    void onMoveFinished(String errorMessage);

    void onDeleteFinished(String errorMessage);

    /**
     * A create or update finished; null means success.
     */
    void onSyncFinished(String message);

    /**
     * A contact's picture; null when it has none.
     */
    void onLoaded(Bitmap bitmap, long contactId, boolean isDeviceContact, XwApiError error);
}
