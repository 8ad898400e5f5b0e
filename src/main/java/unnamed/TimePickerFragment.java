/*
 * A dialog fragment that remembers its context, listener, tag and calendar in fields.
 * onCreateDialog builds the platform dialog with this fragment as its callback, and onTimeSet
 * forwards the result to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Shows the platform time picker preset to the given calendar (24-hour mode follows the device
 * setting) and hands the picked time, with the caller's tag (e.g. "t1"), to the listener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public interface TimePickerListener {
        void onTimeSet(TimePicker view, String tag, int hourOfDay, int minute);
    }

    public Context context;
    public TimePickerListener listener;
    public String tag;
    public Calendar calendar;

    /**
     * The platform uses this constructor when it recreates the fragment. Context, listener and tag
     * stay null, so the dialog falls back to requireContext() and the picked time reaches no
     * listener.
     */
    public TimePickerFragment() {
        this.calendar = Calendar.getInstance();
    }

    public TimePickerFragment(Context context, TimePickerListener listener, String tag, Calendar calendar) {
        this.context = context;
        this.listener = listener;
        this.tag = tag;
        // A null calendar presets the picker to the current time.
        this.calendar = calendar != null ? calendar : Calendar.getInstance();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = context != null ? context : requireContext();
        // HOUR_OF_DAY is 0–23, so 14:05 presets as 14 and 5 even when the dialog displays 12-hour
        // time.
        return new TimePickerDialog(ctx, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(ctx));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (listener != null) {
            listener.onTimeSet(view, tag, hourOfDay, minute);
        }
    }
}
