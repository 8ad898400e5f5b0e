package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Shows the platform date picker preset to the given calendar and hands the picked date, with the
 * caller's tag (e.g. "d1" for a start date), to the listener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerListener {
        /**
         * month is 0-based, as in Calendar.
         */
        void onDateSet(DatePicker view, String tag, int year, int month, int day);
    }

    public Context context;
    public DatePickerListener listener;
    public String tag;
    public Calendar calendar;

    public DatePickerFragment() {
        this.calendar = Calendar.getInstance();
    }

    public DatePickerFragment(Context context, DatePickerListener listener, String tag, Calendar calendar) {
        this.context = context;
        this.listener = listener;
        this.tag = tag;
        this.calendar = calendar != null ? calendar : Calendar.getInstance();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = context != null ? context : requireContext();
        return new DatePickerDialog(ctx, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSet(view, tag, year, month, dayOfMonth);
        }
    }
}
