package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * A confirm dialog for messages and progress of a screen. With showNavigation the user may leave
 * it with back; dismissDialog keeps it open against touches outside.
 */
public class MessageDialog extends ConfirmDeleteDialog {

    public MessageDialog(Context context, String title, String message, String confirm, String cancel, boolean showNavigation) {
        super(context, title, message, confirm, cancel);
        setCancelable(showNavigation);
    }

    public void setResultCallback(ConfirmDialogListener listener) {
        setListener(listener);
    }

    /** Shows the progress text of a running download or upload in place of the message. */
    public void updateProgress(int progress, String text) {
        setMessage(text);
    }

    /** Shows the dialog with this title and message, followed by the error's own message when it has one. */
    public void show(String title, String message, XwApiError error) {
        setTitle(title);
        String detail = error == null ? null : error.getMessage();
        setMessage(detail == null || detail.isEmpty() ? message : message + "\n\n" + detail);
        show();
    }

    /** Touches outside the dialog do not close it. */
    public void dismissDialog() {
        setCanceledOnTouchOutside(false);
    }
}
