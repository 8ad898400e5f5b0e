package unnamed;

import android.content.Context;

import de.jalrinex.komfortcloud.R;

/**
 * A hint before a permission request: the message, an OK button (go on with the request) and a
 * privacy button (read why first). Closing the dialog otherwise cancels it, which its
 * OnCancelListener hears.
 */
public class ProgressDialog extends ConfirmDeleteDialog {

    /** OK reaches onResult(true, null); the privacy button reaches onCancel. */
    public interface Callback extends ConfirmDialogListener {
        void onCancel();
    }

    public ProgressDialog(Context context, String title, String message) {
        super(context, title, message, context.getString(R.string.lblOk), context.getString(R.string.lblSettingsPrivacy));
    }

    public void setCallback(Callback callback) {
        setListener((confirmed, error) -> {
            if (confirmed) {
                callback.onResult(true, error);
            } else {
                callback.onCancel();
            }
        });
    }
}
