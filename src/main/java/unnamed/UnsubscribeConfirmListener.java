package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * Answer of the unsubscribe question on a message page: a confirmation unsubscribes.
 */
public final class UnsubscribeConfirmListener implements ConfirmDialogListener {
    public final MessagePageFragment page;

    public UnsubscribeConfirmListener(MessagePageFragment page) {
        this.page = page;
    }

    @Override
    public void onResult(boolean confirmed, XwApiError error) {
        if (confirmed && page.isAdded()) {
            page.unsubscribe();
        }
    }
}
