/*
 * Builds its alert from the title and message that newInstance stores in the fragment arguments,
 * so they are kept when the fragment is recreated. The two buttons and a cancel report to
 * whichever Listener was set; with no listener set, the choice is dropped.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.jalrinex.komfortcloud.R;

/**
 * Asks for the privacy consent before a login: accepting or declining is reported through onResult,
 * closing the dialog otherwise through onCanceled.
 */
public final class PrivacyDialog extends DialogFragment {
    /**
     * The keys are prefixed with the class's simple name so they stay apart from other keys in the
     * bundle.
     */
    private static final String KEY_MESSAGE = PrivacyDialog.class.getSimpleName() + ".message";
    private static final String KEY_TITLE = PrivacyDialog.class.getSimpleName() + ".title";

    /**
     * Not saved with the fragment's state, so after recreation it stays null until setListener is
     * called again.
     */
    private Listener listener;

    public interface Listener {
        void onCanceled();

        void onResult(boolean accepted);
    }

    public static PrivacyDialog newInstance(String message, String title) {
        PrivacyDialog dialog = new PrivacyDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the dialog was given no arguments, for example when it was
        // made without newInstance.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(R.string.actionAccept, (dialog, which) -> report(true))
                .setNegativeButton(R.string.actionDecline, (dialog, which) -> report(false))
                .create();
    }

    /**
     * Both buttons use this, with true for accept and false for decline.
     */
    private void report(boolean accepted) {
        if (listener != null) {
            listener.onResult(accepted);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Called for back or an outside tap, not for the buttons, so a single close never reaches
        // both onCanceled and onResult.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCanceled();
        }
    }
}
