package unnamed;

import android.content.Context;

/**
 * Dropdown of the recurrence frequencies (their display names) for the recurrence editor; the
 * filter always offers the whole list.
 */
public class FrequencyAdapter extends DropdownAdapter<String> {

    public FrequencyAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence labelOf(String value) {
        return value;
    }
}
