/*
 * Every callback here returns without effect, so a result a subclass does not override is silently
 * dropped; the detail screen's contactCallback, for one, handles only loads and deletes.
 */
package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Empty bodies for every ContactRefreshListener callback, so subclasses override only what they
 * need.
 */
public abstract class ContactRefreshCallback implements ContactRefreshListener {
    @Override
    public void onContactsLoaded(List contacts, boolean hasNext, XwApiError error) {
    }

    @Override
    public void onMoveFinished(String errorMessage) {
    }

    @Override
    public void onDeleteFinished(String errorMessage) {
    }

    @Override
    public void onSyncFinished(String message) {
    }

    /**
     * Pictures from ContactRepository.load are ignored unless this is overridden.
     */
    @Override
    public void onLoaded(Bitmap bitmap, long contactId, boolean isDeviceContact, XwApiError error) {
    }
}
