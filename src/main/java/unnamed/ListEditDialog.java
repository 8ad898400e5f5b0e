/*
 * Builds a one-field name dialog whose OK button uses createMode and the fragment's type to decide
 * which fragment method receives the typed name. bindViews reads the stored name once, wires both
 * buttons and keeps that name for comparison inside the click handler. setCreateMode must
 * therefore be called before bindViews for it to affect the prefill.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.jalrinex.komfortcloud.R;

/**
 * Asks for the name of a calendar (module 4) or task list (module 15). In create mode OK passes
 * the new name to the folder pane; otherwise the stored name of calendarId is prefilled and OK
 * passes the changed name with that id. A blank name keeps the dialog open.
 */
public class ListEditDialog extends BaseDialog {
    public final long moduleId;
    public final long calendarId;
    /**
     * Read in bindViews for the prefill and again later in the OK handler, so a change between the
     * two calls affects only the click.
     */
    public boolean createMode;

    public ListEditDialog(Context context, String title, long moduleId, long calendarId) {
        super(context, title, context.getResources().getString(R.string.lblOk), context.getResources().getString(R.string.actionCancel), false);
        setContentView(R.layout.dialog_list_edit);
        this.moduleId = moduleId;
        this.calendarId = calendarId;
    }

    public void setCreateMode(boolean createMode) {
        this.createMode = createMode;
    }

    @Override
    public void bindViews(final BaseDialog dialog, final BasePermissionFragment fragment) {
        super.bindViews(dialog, fragment);
        String name = "";
        // Prefills only in edit mode, with a positive id and a signed-in user. Otherwise, or when
        // the lookup finds no calendar or no name, the field starts empty.
        if (!createMode && calendarId > 0 && BaseApplication.getCurrentUser() != null) {
            XwCalendar calendar = new CalendarRepository().findCalendar(getContext(), BaseApplication.getReadableDatabase2(), calendarId, BaseApplication.getCurrentUser().getId());
            if (calendar != null && calendar.getName() != null) {
                name = calendar.getName();
            }
        }
        final TextInputLayout nameLayout = dialog.findViewById(R.id.tfd_1);
        nameLayout.getEditText().setText(name);
        // Holds the untrimmed stored name, while the input is trimmed before the comparison below.
        final String oldName = name;

        Button btnOk = dialog.findViewById(R.id.btn_positive);
        if (btnOk != null) {
            btnOk.setText(positiveButtonText);
            btnOk.setOnClickListener(v -> {
                String newName = nameLayout.getEditText().getText().toString().trim();
                // An empty or all-space name returns without dismissing, so the user can keep
                // typing.
                if (newName.isEmpty()) {
                    return;
                }
                // When offline, the dialog also stays open and shows a short toast instead of
                // passing the name on.
                if (!NetworkUtils.isOnline(getContext())) {
                    Toast.makeText(getContext(), R.string.lblFunctionOfflineUnavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                // In edit mode an unchanged name calls nothing but still reaches dismiss below. A
                // fragment of neither type likewise just dismisses.
                if (createMode || !newName.equals(oldName)) {
                    if (fragment instanceof CalendarListFragment) {
                        if (createMode) {
                            ((CalendarListFragment) fragment).renameCalendar(newName);
                        } else {
                            ((CalendarListFragment) fragment).renameCalendarById(newName, calendarId);
                        }
                    } else if (fragment instanceof TaskListFragment2) {
                        if (createMode) {
                            ((TaskListFragment2) fragment).removeItem(newName);
                        } else {
                            ((TaskListFragment2) fragment).renameItem(newName, calendarId);
                        }
                    }
                }
                dismiss();
            });
        }
        Button btnCancel = dialog.findViewById(R.id.btn_negative);
        if (btnCancel != null) {
            btnCancel.setText(negativeButtonText);
            btnCancel.setOnClickListener(v -> dismiss());
        }
    }
}
