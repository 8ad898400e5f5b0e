/*
 * Lets the user choose how an event recurs from six radio options and reports the choice to an
 * optional listener. setupDialog preselects the option for a given frequency. Each radio change
 * stores the matching RecurrenceFrequency in recurrence and updates the positive button's text.
 * The positive button reports true with that value, the negative button reports false with NONE,
 * and both then dismiss the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import de.jalrinex.komfortcloud.R;

public class RecurrenceDialog extends BaseDialog {
    /**
     * May stay null; the buttons then only dismiss the dialog.
     */
    public OnRecurrenceListener listener;
    public RecurrenceFrequency recurrence;

    public interface OnRecurrenceListener {
        void onRecurrenceSet(boolean toggleRecurrence, RecurrenceFrequency recurrence);
    }

    public RecurrenceDialog(Context context, String fragmentId) {
        super(context, fragmentId, context.getResources().getString(R.string.actionDone), context.getResources().getString(R.string.actionCancel), false);
        setContentView(R.layout.fragment_calendar_edit_dialog_recurrence);
        // Stays NONE until setupDialog or a radio change picks another option.
        this.recurrence = RecurrenceFrequency.NONE;
    }

    private void onNegativeClick(View view) {
        OnRecurrenceListener onRecurrenceListener = this.listener;
        if (onRecurrenceListener != null) {
            // The current selection is ignored on cancel.
            onRecurrenceListener.onRecurrenceSet(false, RecurrenceFrequency.NONE);
        }
        dismiss();
    }

    private void onPositiveClick(View view) {
        OnRecurrenceListener onRecurrenceListener = this.listener;
        if (onRecurrenceListener != null) {
            // This may be NONE when option_1 is chosen, so true does not imply a real recurrence.
            onRecurrenceListener.onRecurrenceSet(true, this.recurrence);
        }
        dismiss();
    }

    public void setupDialog(final BaseDialog dialog, BasePermissionFragment fragment, RecurrenceFrequency recurrenceFrequency) {
        super.bindViews(dialog, fragment);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        if (radioGroup != null) {
            // The listener is attached before check is called, so the preselection below also
            // passes through onRadioChanged and sets recurrence and the button text.
            radioGroup.setOnCheckedChangeListener((radioGroup2, i) -> onRadioChanged(dialog, radioGroup2, i));
            // A null frequency throws NullPointerException in the switch; NONE falls to the
            // default and checks option_1.
            switch (recurrenceFrequency) {
                case DAILY:
                    radioGroup.check(R.id.option_2);
                    break;
                case WEEKLY:
                    radioGroup.check(R.id.option_3);
                    break;
                case MONTHLY:
                    radioGroup.check(R.id.option_4);
                    break;
                case YEARLY:
                    radioGroup.check(R.id.option_5);
                    break;
                case CUSTOM:
                    radioGroup.check(R.id.option_6);
                    break;
                default:
                    radioGroup.check(R.id.option_1);
                    break;
            }
        }
        Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        if (positiveButton != null) {
            positiveButton.setText(this.positiveButtonText);
            positiveButton.setOnClickListener(view -> onPositiveClick(view));
        }
        Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
        if (negativeButton != null) {
            String negativeText = this.negativeButtonText;
            // With no negative text the button is hidden and never wired.
            if (negativeText == null) {
                negativeButton.setVisibility(View.GONE);
            } else {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(view -> onNegativeClick(view));
            }
        }
    }

    /**
     * Clicks read this field when they happen, so the listener can be set before or after
     * setupDialog.
     */
    public void setOnRecurrenceListener(OnRecurrenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public final void onRadioChanged(BaseDialog dialog, RadioGroup radioGroup, int i) {
        Button button = (Button) dialog.findViewById(R.id.btn_positive);
        // Options 1 to 6 map to NONE, DAILY, WEEKLY, MONTHLY, YEARLY and CUSTOM; any other id
        // changes nothing.
        if (i == R.id.option_1) {
            this.recurrence = RecurrenceFrequency.NONE;
            button.setText(this.positiveButtonText);
            return;
        }
        if (i == R.id.option_2) {
            this.recurrence = RecurrenceFrequency.DAILY;
            button.setText(this.positiveButtonText);
            return;
        }
        if (i == R.id.option_3) {
            this.recurrence = RecurrenceFrequency.WEEKLY;
            button.setText(this.positiveButtonText);
            return;
        }
        if (i == R.id.option_4) {
            this.recurrence = RecurrenceFrequency.MONTHLY;
            button.setText(this.positiveButtonText);
            return;
        }
        if (i == R.id.option_5) {
            this.recurrence = RecurrenceFrequency.YEARLY;
            button.setText(this.positiveButtonText);
        } else if (i == R.id.option_6) {
            this.recurrence = RecurrenceFrequency.CUSTOM;
            // Only CUSTOM swaps the positive label to actionContinue. Choosing option_2 afterwards
            // sets DAILY and restores positiveButtonText.
            button.setText(getContext().getResources().getString(R.string.actionContinue));
        }
    }
}
