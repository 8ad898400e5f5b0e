package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/** Receives the answer of a confirm dialog: true when confirmed, with the error it was about. */
public interface ConfirmDialogListener {
    void onResult(boolean confirmed, XwApiError error);
}
