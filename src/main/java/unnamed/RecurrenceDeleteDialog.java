package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import de.jalrinex.komfortcloud.R;

/**
 * Asks which occurrences of a recurring event to delete: only this one, this and the following
 * ones, or the whole series (the first is preselected). The listener hears true with the chosen
 * scope from the confirm button, false with NONE from the cancel button.
 */
public class RecurrenceDeleteDialog extends AlertDialog {
    public static final RecurrenceScope[] SCOPES = {RecurrenceScope.SINGLE, RecurrenceScope.FROM_EVENT, RecurrenceScope.ALL};

    public interface RecurrenceDeleteListener {
        void onResult(boolean confirmed, RecurrenceScope scope);
    }

    public RecurrenceDeleteListener listener;
    public int selected;

    public RecurrenceDeleteDialog(Context context, String title, String confirm, String cancel) {
        super(context);
        setTitle(title);
        String[] labels = {
                context.getString(R.string.lblRecurrenceScopeSingle),
                context.getString(R.string.lblRecurrenceScopeFollowing),
                context.getString(R.string.lblRecurrenceScopeAll)
        };
        android.widget.ListView list = new android.widget.ListView(context);
        list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
        list.setItemChecked(0, true);
        list.setOnItemClickListener((parent, view, position, id) -> selected = position);
        setView(list);
        setButton(DialogInterface.BUTTON_POSITIVE, confirm, (dialog, which) -> notifyResult(true));
        setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (dialog, which) -> notifyResult(false));
    }

    private void notifyResult(boolean confirmed) {
        if (listener != null) {
            listener.onResult(confirmed, confirmed ? SCOPES[selected] : RecurrenceScope.NONE);
        }
    }

    public void setListener(RecurrenceDeleteListener listener) {
        this.listener = listener;
    }

    /** Dismisses the dialog when the host fragment is destroyed; a null host keeps it. */
    public void attachTo(RecurrenceDeleteDialog dialog, Fragment host) {
        if (host == null) {
            return;
        }
        host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
