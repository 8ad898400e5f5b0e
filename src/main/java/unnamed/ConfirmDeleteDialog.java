package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * A confirm dialog with a title, a message, a confirm button and an optional cancel button. The
 * listener hears true for the confirm button and false for the cancel button. Tied to a fragment
 * with configure (or one of its other names), the dialog is dismissed when the fragment is
 * destroyed.
 */
public class ConfirmDeleteDialog extends AlertDialog {

    /** A listener whose method is named after the lock it was first written for. */
    public interface ConfirmDeleteCallback extends ConfirmDialogListener {
        void onLockResult(boolean confirmed, XwApiError error);

        @Override
        default void onResult(boolean confirmed, XwApiError error) {
            onLockResult(confirmed, error);
        }
    }

    private ConfirmDialogListener listener;

    public ConfirmDeleteDialog(Context context, String title, String message, String confirm, String cancel) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, confirm, (dialog, which) -> notifyResult(true));
        if (cancel != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (dialog, which) -> notifyResult(false));
        }
    }

    private void notifyResult(boolean confirmed) {
        if (listener != null) {
            listener.onResult(confirmed, null);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setCallback(ConfirmDialogListener listener) {
        setListener(listener);
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    public void setOnConfirmListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    public void setOnConfirmDeleteListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    public void setOnResultListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    public void setResultListener(ConfirmDialogListener listener) {
        setListener(listener);
    }

    /** Dismisses the dialog when the host fragment is destroyed; a null host keeps it. */
    public void configure(ConfirmDeleteDialog dialog, Fragment host) {
        if (host == null) {
            return;
        }
        host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    public void setDialogOwner(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void attach(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void attachOwner(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void attachTo(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void attachToFragment(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void attachToHost(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bind(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bindCallbacks(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bindLifecycle(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bindListener(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bindTo(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }

    public void bindViews(ConfirmDeleteDialog dialog, Fragment host) {
        configure(dialog, host);
    }
}
