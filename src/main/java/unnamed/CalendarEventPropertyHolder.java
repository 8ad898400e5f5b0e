/*
 * Renders one editable property row of a calendar event form and writes the user's edits straight
 * back into the shared calendarEvent object, then reports each change through
 * listener.onPropertyChanged. bindProperty configures the same child views differently for each
 * property type: the calendar folder, summary, a combined date row with all-day switch, time zone
 * and recurrence, categories, location, organizer and description. The holder registers itself as
 * text watcher, click listener, suggestion listener, switch listener and date/time picker
 * callback. Handlers route by the bound property's type or by the view tags "d1", "d2", "t1" and
 * "t2". Picker results come back in onDateSet and onTimeSet, which push the other end of the range
 * so the start never lies after the end.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar Property ViewHolder.
 */

public class CalendarEventPropertyHolder extends BaseViewHolder implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, DatePickerFragment.DatePickerListener, TimePickerFragment.TimePickerListener, CompoundButton.OnCheckedChangeListener, AttachmentAdapter.AttachmentListener
{
    /**
     * Turns epoch milliseconds from the event into the text of the date and time fields; the
     * picker callbacks use it again to refresh those fields.
     */
    public final DateFormatter dateTimeFormatter;
    public final CloudFileIcons fileIcons;

    public final ImageView  iconView;
    /**
     * For every row type except the date row this is the only edit field; in the date row it holds
     * the start date, and startTimeField, endField and endTimeField hold the other three parts.
     */
    public final TextInputLayout startField;
    public final TextInputLayout startTimeField;

    public final TextInputLayout endField;
    public final TextInputLayout endTimeField;
    /**
     * Only the date row uses it; its checked state mirrors calendarEvent.isAllDay().
     */
    public final MaterialSwitch  allDaySwitch;

    public final TextView allDayLabel;
    public final TextView timeZoneLabel;
    /**
     * In the date row this label shows the event's recurrence text and opens the recurrence dialog
     * when tapped.
     */
    public final TextView categoriesLabel;

    /**
     * Every handler mutates this object in place rather than copying it, so the caller sees edits
     * through the same reference.
     */
    public XwCalendarEvent calendarEvent;

    /**
     * bind, onTextChanged, onClick and the attachment forwards check it for null before use.
     */
    public final EventPropertyListener listener;

    public final Context context;

    /**
     * findViewById yields null for ids that the row's layout does not contain, so each field is
     * usable only in layouts that have that id.
     */
    public CalendarEventPropertyHolder(Context context, int viewType, View rowView, XwCalendarEvent calendarEvent, EventPropertyListener listener, CloudFileIcons fileIcons, DateFormatter dateTimeFormatter)
    {
        super(rowView);

        this.fileIcons = fileIcons;
        this.dateTimeFormatter = dateTimeFormatter;
        this.context = context;
        this.listener = listener;
        this.calendarEvent = calendarEvent;

        // find the views that we want to keep references to..
        this.iconView = (ImageView) rowView.findViewById(R.id.icon_leading);
        this.startField = (TextInputLayout) rowView.findViewById(R.id.tfd_1);
        this.startTimeField = (TextInputLayout) rowView.findViewById(R.id.tfd_2);
        this.endField = (TextInputLayout) rowView.findViewById(R.id.tfd_3);
        this.endTimeField = (TextInputLayout) rowView.findViewById(R.id.tfd_4);
        this.allDaySwitch = (MaterialSwitch) rowView.findViewById(R.id.toggle_switch);

        this.allDayLabel = (TextView) rowView.findViewById(R.id.lbl_1);
        this.timeZoneLabel = (TextView) rowView.findViewById(R.id.lbl_2);
        this.categoriesLabel = (TextView) rowView.findViewById(R.id.lbl_3);
    }


    @Override
    public void bind(Parcelable share, int adapterIndex, int viewType, Resources res)
    {
        // The cast fails with a ClassCastException if the adapter passes any other Parcelable.
        bindProperty((XwCalendarEventProperty) share, adapterIndex, viewType, res);
    }


    public void bindProperty(XwCalendarEventProperty property, int position, int type, Resources res)
    {
        // Runs before the null check, so the base class sees every bind, including one with a null
        // property.
        super.bind(property, position, type, res);

        if(property == null) return;

        // A type with no case here leaves every view exactly as an earlier bind of this holder set
        // it.
        switch(property.getType())
        {
            case 1: // calendar folder
            {
                iconView.setImageResource(R.drawable.va_ic_event_black_32dp);

                CalendarAdapter adapter = new CalendarAdapter(context);

                // Picking a calendar works only if the field's EditText is an
                // AutoCompleteTextView; otherwise the row just shows the folder name.
                EditText edit = startField.getEditText(); // AutoCompleteTextView for current field
                startField.setHint(res.getString(R.string.lblCalendar));
                edit.setText(calendarEvent.getFolderName());

                if (edit instanceof AutoCompleteTextView)
                {
                    AutoCompleteTextView autoCompleteField = (AutoCompleteTextView) edit;
                    autoCompleteField.setThreshold(1);

                    XwUser user = BaseApplication.getCurrentUser();

                    List<XwCalendar> suggestions = new ArrayList<>();
                    // Without a current user the adapter gets no calendars, so the list stays
                    // empty and no default can be applied below.
                    if (user != null)
                    {
                        CalendarRepository calendarRepository = new CalendarRepository();
                        suggestions.addAll(calendarRepository.loadCalendars(context, BaseApplication.getReadableDatabase2(), user.getId(), 1));
                        adapter.setCalendars(suggestions);
                    }

                    autoCompleteField.setAdapter(adapter);
                    autoCompleteField.setOnItemClickListener(this);

                    // The field cannot take focus, so the user cannot type a name and can only
                    // choose from the suggestion list.
                    edit.setFocusable(false);

                    // Apply default to calendarEvent
                    if(calendarEvent.getBaseId() == 0 && calendarEvent.getCalendarId() == 0)
                    {
                        // Uses the user's first preferred calendar id. indexOf depends on
                        // XwCalendar.equals matching the lookup built from calendar id and parent
                        // id. A miss returns -1, which is clamped to 0. For example, with
                        // suggestions [A, B, C] and a preference that matches B, idx is 1; with no
                        // match, A is chosen; with an empty list, calendar is null and the event
                        // stays unassigned.
                        int idx = 0;
                        if (user != null && !user.getPreferences().getIds().isEmpty()) {
                            XwCalendar lookup = new XwCalendar();
                            lookup.setCalendarId((Long) user.getPreferences().getIds().get(0));
                            lookup.setParentId(user.getId());
                            idx = Math.max(0, suggestions.indexOf(lookup));
                        }

                        XwCalendar calendar = suggestions.size() > idx ? suggestions.get(idx) : null;

                        if (calendar != null) {
                            calendarEvent.setCalendarId(calendar.getId());
                            calendarEvent.setFolderName(calendar.getName());

                            // Writing the default counts as a change, so the listener is notified
                            // during binding and not only after a user action.
                            if (listener != null) listener.onPropertyChanged(rootView, property, getBoundPosition());

                            edit.setText(calendarEvent.getFolderName());
                        }
                    }
                }

                // The folder name is never typed, so any watcher left by an earlier bind of this
                // holder is detached.
                startField.getEditText().removeTextChangedListener(this);
                break;
            }
            case 2: // SUMMARY
            {
                iconView.setImageResource(R.drawable.va_ic_sort_black_32dp);
                startField.getEditText().setLines(1);
                startField.setHint(res.getString(R.string.lblCalendarAppointmentSummary));
                startField.getEditText().setText(calendarEvent.getSummary());
                startField.getEditText().setFocusable(true);
                // Drops the click listener that a date-row bind may have set on this same
                // EditText, so a tap edits text instead of opening a picker.
                startField.getEditText().setOnClickListener(null);

                // re-register so the watcher is attached only once
                startField.getEditText().removeTextChangedListener(this);
                startField.getEditText().addTextChangedListener(this);
                break;
            }

            case 8: // ALL_DAY + DTSTART_1 + DTSTART_2 + DTEND_1 + DTEND_2
            {
                // Upper-cases only the first character of the label using the default locale, e.g.
                // "all day" becomes "All day".
                allDayLabel.setText(String.format(Locale.getDefault(), "%s%s", res.getString(R.string.lblCalendarAllDay).substring(0, 1).toUpperCase(), res.getString(R.string.lblCalendarAllDay).substring(1)));
                // The listener is detached while the stored state is applied, because
                // onCheckedChanged would otherwise shift the end date and reset both times during
                // binding.
                allDaySwitch.setOnCheckedChangeListener(null);
                allDaySwitch.setChecked(calendarEvent.isAllDay());
                allDaySwitch.setOnCheckedChangeListener(this);

                startField.getEditText().setLines(1);
                startField.setHint(res.getString(R.string.lblCalendarAppointmentStart));
                startField.getEditText().setText(dateTimeFormatter.formatDate(res, calendarEvent.getStartTime(), false));
                startField.getEditText().setFocusable(false);
                // onClick and the picker callbacks tell the four fields apart by this tag: d1 and
                // d2 are the start and end dates, t1 and t2 the start and end times.
                startField.getEditText().setTag("d1");
                startField.getEditText().setOnClickListener(this);
                startField.getEditText().removeTextChangedListener(this);
                // The watcher fires on each setText here, but for this type it falls into the
                // default branch, which acts only while startField has focus, and this field is
                // not focusable.
                startField.getEditText().addTextChangedListener(this);

                startTimeField.getEditText().setLines(1);
                startTimeField.getEditText().setText(dateTimeFormatter.formatTime(res, calendarEvent.getStartTime()));
                startTimeField.getEditText().setFocusable(false);
                startTimeField.getEditText().setTag("t1");
                startTimeField.getEditText().setOnClickListener(this);
                startTimeField.getEditText().removeTextChangedListener(this);
                startTimeField.getEditText().addTextChangedListener(this);
                // INVISIBLE rather than GONE keeps the space the time fields take, so the date
                // fields do not move when the all-day switch changes.
                startTimeField.setVisibility(calendarEvent.isAllDay() ? View.INVISIBLE : View.VISIBLE);

                endField.getEditText().setLines(1);
                endField.setHint(res.getString(R.string.lblCalendarAppointmentEnd));

                // all-day events end at midnight of the following day, so show the day before
                Calendar endCal = calendarEvent.getEndCalendar();
                // For example, an all-day event stored as ending on the 11th shows the 10th; a
                // timed event gets an offset of 0 and shows its real end day.
                endCal.add(Calendar.DAY_OF_MONTH, calendarEvent.isAllDay() ? -1 : 0);

                endField.getEditText().setText(dateTimeFormatter.formatDate(res, endCal.getTimeInMillis(), false));
                endField.getEditText().setFocusable(false);
                endField.getEditText().setTag("d2");
                endField.getEditText().setOnClickListener(this);
                endField.getEditText().removeTextChangedListener(this);
                endField.getEditText().addTextChangedListener(this);

                endTimeField.getEditText().setLines(1);
                endTimeField.getEditText().setText(dateTimeFormatter.formatTime(res, calendarEvent.getEndTime()));
                endTimeField.getEditText().setFocusable(false);
                endTimeField.getEditText().setTag("t2");
                endTimeField.getEditText().setOnClickListener(this);
                endTimeField.getEditText().removeTextChangedListener(this);
                endTimeField.getEditText().addTextChangedListener(this);
                endTimeField.setVisibility(calendarEvent.isAllDay() ? View.INVISIBLE : View.VISIBLE);

                // Set timezone
                String tz_id = calendarEvent.getTzId() == null ? TimeZone.getDefault().getID() : calendarEvent.getTzId();
                // This only displays the device zone as a fallback; the event's own tzId is left
                // unchanged.
                timeZoneLabel.setText(tz_id);

                // The recurrence text is built from the event on each bind, so it reflects the
                // rule last applied by showRecurrenceDialog.
                categoriesLabel.setText(calendarEvent.buildRecurrenceSet().toDisplayString(res));
                categoriesLabel.setOnClickListener(this);
                break;
            }
            case 4: // CATEGORIES
            {
                iconView.setImageResource(R.drawable.va_ic_label_black_32dp);

                CategoryAdapter adapter = new CategoryAdapter(context);

                EditText editText = startField.getEditText();
                startField.setHint(res.getString(R.string.lblCalendarAppointmentCategories));

                // Without a categories property the field keeps whatever text an earlier bind left
                // in it.
                if(calendarEvent.getCategoriesProperty() != null) editText.setText(calendarEvent.getCategoriesProperty().getLocalizedName(res));

                if (editText instanceof AutoCompleteTextView)
                {
                    AutoCompleteTextView autoCompleteField = (AutoCompleteTextView) editText;
                    autoCompleteField.setThreshold(1);

                    // The choices come from Category.getAll for this event, and onItemClick reads
                    // the picked entry back from the same adapter.
                    adapter.setCategories(Arrays.asList(XwCalendarEventProperty.Category.getAll(calendarEvent)));
                    autoCompleteField.setAdapter(adapter);
                    autoCompleteField.setOnItemClickListener(this);

                    editText.setFocusable(false);
                }

                // Categories are set only through onItemClick, so no typed-text watcher stays
                // attached.
                startField.getEditText().removeTextChangedListener(this);
                break;
            }
            case 7: // LOCATION
            {
                iconView.setImageResource(R.drawable.va_ic_location_black_32dp);
                startField.getEditText().setLines(1);
                // setLines(1) fixes both the minimum and the maximum at one line; setMaxLines(3)
                // then raises only the maximum, so the field starts at one line and grows to
                // three.
                startField.getEditText().setMaxLines(3);
                startField.setHint(res.getString(R.string.lblCalendarAppointmentLocation));
                startField.getEditText().setText(calendarEvent.getLocation());
                startField.getEditText().setFocusable(true);
                startField.getEditText().setOnClickListener(null);

                // re-register so the watcher is attached only once
                startField.getEditText().removeTextChangedListener(this);
                startField.getEditText().addTextChangedListener(this);
                break;
            }
            case 5: // ORGANIZER
            {
                iconView.setImageResource(R.drawable.va_ic_person_black_32dp);
                startField.getEditText().setLines(1);
                startField.setHint(res.getString(R.string.lblCalendarAppointmentOrganizer));
                startField.getEditText().setText(calendarEvent.getOrganizer());
                startField.getEditText().setFocusable(true);
                // Clears a picker click listener that a date-row bind may have left on this
                // EditText.
                startField.getEditText().setOnClickListener(null);

                // re-register so the watcher is attached only once
                startField.getEditText().removeTextChangedListener(this);
                startField.getEditText().addTextChangedListener(this);
                break;
            }
            case 6: // DESCRIPTION
            {
                iconView.setImageResource(R.drawable.va_ic_info_black_32dp);
                startField.getEditText().setLines(1);
                // As in the location row, the field starts at one line and grows to at most three.
                startField.getEditText().setMaxLines(3);
                startField.setHint(res.getString(R.string.lblCalendarAppointmentDescription));
                startField.getEditText().setText(calendarEvent.getDescription());
                startField.getEditText().setFocusable(true);
                // Clears a picker click listener that a date-row bind may have left on this
                // EditText.
                startField.getEditText().setOnClickListener(null);

                // re-register so the watcher is attached only once
                startField.getEditText().removeTextChangedListener(this);
                startField.getEditText().addTextChangedListener(this);

                break;
            }
        }
    }

    /**
     * Only swaps the reference; the fields keep showing the old event's values until bindProperty
     * runs again.
     */
    public void setCalendarEvent(XwCalendarEvent event)
    {
        this.calendarEvent = event;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Each change is written into the event field that matches the bound type and then
        // reported. The hasFocus guard means text set by code on an unfocused field, such as
        // during binding, is not treated as user input.
        if(listener != null)
        {
            String text;

            // boundItem is the property from the last bind; the watcher is attached only after the
            // non-null check in bindProperty.
            switch(((XwCalendarEventProperty) boundItem).getType()) {
                case 2: // SUMMARY
                    if (startField.hasFocus()) {
                        text = s.toString();
                        calendarEvent.setSummary(text);
                        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
                    }
                    break;
                case 5: // ORGANIZER
                    if (startField.hasFocus()) {
                        text = s.toString();
                        calendarEvent.setOrganizer(text);
                        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
                    }
                    break;
                case 6: // DESCRIPTION
                    if (startField.hasFocus()) {
                        text = s.toString();
                        calendarEvent.setDescription(text);
                        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
                    }
                    break;
                case 7: // LOCATION
                    if (startField.hasFocus()) {
                        text = s.toString();
                        calendarEvent.setLocation(text);
                        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
                    }
                    break;
                // Any other type, including the date row, stores the text as the property's label.
                default:
                    if (startField.hasFocus()) {
                        text = s.toString();
                        ((XwCalendarEventProperty) boundItem).setLabel(text);
                        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
                    }
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDateSet(DatePicker datePicker, String ts, int year, int month, int dayOfMonth)
    {
        long datetime;

        // ts is the tag that was handed to the picker when it opened; any value other than "d1" is
        // treated as the end date.
        Calendar cal = ts.equals("d1") ? calendarEvent.getStartCalendar() : calendarEvent.getEndCalendar();
        cal.set(Calendar.DATE, dayOfMonth);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        // datetime is captured before the one-hour shift below, so the start keeps the picked
        // value and only the derived end moves.
        datetime = cal.getTimeInMillis();
        if(ts.equals("d1"))
        {
            // Example: the event runs 10th 09:00 to 10th 10:00 and the start date is changed to
            // the 12th. cal becomes 12th 09:00, which is after the end, so the end becomes 12th
            // 10:00 and the start 12th 09:00.
            if(cal.after(calendarEvent.getEndCalendar()))
            {
                cal.add(Calendar.HOUR, 1);
                calendarEvent.setDtEnd(cal.getTimeInMillis());
                // update view
                endField.getEditText().setText(dateTimeFormatter.formatDate(context.getResources(), calendarEvent.getEndTime(), false));
            }
            calendarEvent.setStartTime(datetime);

            startField.getEditText().setText(dateTimeFormatter.formatDate(context.getResources(), calendarEvent.getStartTime(), false));

        } else
        {
            // Mirror case: an end moved before the start pulls the start to one hour before the
            // new end.
            if(cal.before(calendarEvent.getStartCalendar()))
            {
                cal.add(Calendar.HOUR, -1);
                calendarEvent.setStartTime(cal.getTimeInMillis());
                startField.getEditText().setText(dateTimeFormatter.formatDate(context.getResources(), calendarEvent.getStartTime(), false));
            }
            calendarEvent.setDtEnd(datetime);
            // bind showed the all-day end as one day earlier, so the stored end is moved back to
            // the day after the picked day. For example, picking the 10th stores the 11th while
            // the field shows the 10th.
            if(calendarEvent.isAllDay())
            {
                // all-day events end at midnight of the day after the picked day
                Calendar endCal = calendarEvent.getEndCalendar();
                endCal.add(Calendar.DAY_OF_MONTH, 1);
                calendarEvent.setDtEnd(endCal.getTimeInMillis());
            }
            // Shows the picked day rather than the stored end, which matches the one-day offset
            // that bind applies for all-day events.
            endField.getEditText().setText(dateTimeFormatter.formatDate(context.getResources(), datetime, false));
        }

        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
    }

    @Override
    public void onTimeSet(TimePicker timePicker, String ts, int hourOfDay, int minute)
    {
        long datetime;

        Calendar cal = ts.equals("t1") ? calendarEvent.getStartCalendar() : calendarEvent.getEndCalendar();
        // Seconds and milliseconds are cleared so that stored times and the before/after
        // comparisons fall on whole minutes.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        datetime = cal.getTimeInMillis();
        if(ts.equals("t1"))
        {
            // Example on one day: the event runs 09:00 to 10:00 and the start is set to 11:30. cal
            // is then after the end, so the end becomes 12:30 and the start 11:30. Setting the end
            // to 08:00 instead pulls the start to 07:00.
            if(cal.after(calendarEvent.getEndCalendar()))
            {
                cal.add(Calendar.HOUR, 1);

                calendarEvent.setDtEnd(cal.getTimeInMillis());
                // update view
                endTimeField.getEditText().setText(dateTimeFormatter.formatTime(context.getResources(), calendarEvent.getEndTime()));
            }
            calendarEvent.setStartTime(datetime);

            startTimeField.getEditText().setText(dateTimeFormatter.formatTime(context.getResources(), calendarEvent.getStartTime()));

        } else
        {
            if(cal.before(calendarEvent.getStartCalendar()))
            {
                cal.add(Calendar.HOUR, -1);
                calendarEvent.setStartTime(cal.getTimeInMillis());
                startTimeField.getEditText().setText(dateTimeFormatter.formatTime(context.getResources(), calendarEvent.getStartTime()));
            }
            calendarEvent.setDtEnd(datetime);
            endTimeField.getEditText().setText(dateTimeFormatter.formatTime(context.getResources(), calendarEvent.getEndTime()));
        }

        // Each call notifies the listener, so onCheckedChanged, which calls this twice, reports
        // two changes.
        listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean allDay)
    {
        // Turning all-day on: a 10th 09:00 to 10:00 event first gets its end moved to 11th 10:00,
        // then the two onTimeSet calls make it run from 10th 00:00 to 11th 00:00.
        if(allDay)
        {
            startTimeField.setVisibility(View.INVISIBLE);
            endTimeField.setVisibility(View.INVISIBLE);
            Calendar cal = calendarEvent.getEndCalendar();
            cal.add(Calendar.DAY_OF_MONTH, 1);
            calendarEvent.setDtEnd(cal.getTimeInMillis());

            // Set times to 0
            onTimeSet(null, "t1", 0, 0);
            onTimeSet(null, "t2", 0, 0);

        } else
        {
            startTimeField.setVisibility(View.VISIBLE);
            endTimeField.setVisibility(View.VISIBLE);
            Calendar cal = calendarEvent.getEndCalendar();
            // Undoes the extra day added when all-day was switched on, e.g. an end of 11th 00:00
            // becomes 10th 00:00.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            calendarEvent.setDtEnd(cal.getTimeInMillis());

            // Round the current time up to the next half hour; the end is one hour later
            Calendar now = Calendar.getInstance(Locale.getDefault());

            // Examples: 14:10 rounds to 14:30 and 14:40 to 15:00, giving an event of 14:30 to
            // 15:30 or 15:00 to 16:00 on the event's own day. At 23:40 the start wraps to 00:00
            // and the end is 01:00.
            if(now.get(Calendar.MINUTE) >= 30)
            {
                now.add(Calendar.HOUR, 1);
                now.set(Calendar.MINUTE, 0);
            }
            else now.set(Calendar.MINUTE, 30);

            // This start is usually after the collapsed 00:00 end, so onTimeSet first moves the
            // end to one hour later; the second call then sets the same end time again.
            onTimeSet(null, "t1", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            now.add(Calendar.HOUR, 1);
            onTimeSet(null, "t2", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        }
    }

    public final void showTimePicker(Calendar cal, String ts)
    {
        cal.set(Calendar.SECOND, 0); // round down
        cal.set(Calendar.MILLISECOND, 0); // round down

        // The fragment carries ts back to onTimeSet, which is how the result reaches the right
        // field.
        new TimePickerFragment(context, this, ts, cal).show(listener.getFragmentManager(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition()), TimePickerFragment.class.getName());
    }

    public final void showDatePicker(Calendar cal, String ts)
    {
        // Only the picker's initial value is truncated to midnight; onDateSet writes the picked
        // year, month and day into the event's own calendar, so the event's time of day is kept.
        cal.set(Calendar.HOUR_OF_DAY, 0); // round down
        cal.set(Calendar.MINUTE, 0); // round down
        cal.set(Calendar.SECOND, 0); // round down
        cal.set(Calendar.MILLISECOND, 0); // round down

        new DatePickerFragment(context, this, ts, cal).show(listener.getFragmentManager(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition()), DatePickerFragment.class.getName());
    }


    @Override
    public void onClick(View view)
    {
        // Without a listener there is no FragmentManager to show a picker, so clicks are ignored.
        if(listener == null) return;

        // The recurrence label of the date row opens the choice of the frequency.
        if(view == categoriesLabel) { showRecurrenceDialog(); return; }

        String ts = (String) view.getTag();

        // Views without a tag, such as text rows bound before any date-row bind, are ignored.
        if(ts == null) return;

        // A separate calendar is used so that the truncation in showDatePicker and showTimePicker
        // never touches the event's stored times.
        Calendar cal = Calendar.getInstance(Locale.getDefault()); // temp

        switch(ts){
            // A failure is printed and swallowed, so the picker simply does not appear.
            case "d1": try{cal.setTime(new Date(calendarEvent.getStartTime()));  showDatePicker(cal, ts);}catch(Exception e){e.printStackTrace();}break;
            case "d2": try{cal.setTime(new Date(calendarEvent.getEndTime()));    showDatePicker(cal, ts);}catch(Exception e){e.printStackTrace();}break;
            case "t1": try{cal.setTime(new Date(calendarEvent.getStartTime()));  showTimePicker(cal, ts);}catch(Exception e){e.printStackTrace();}break;
            case "t2": try{cal.setTime(new Date(calendarEvent.getEndTime()));    showTimePicker(cal, ts);}catch(Exception e){e.printStackTrace();}break;
        }
    }

    /**
     * The frequency picked (none, daily, weekly, monthly, yearly) becomes the event's first rule;
     * cancel and a custom rule, which this screen cannot edit, keep the rule as it is.
     */
    public final void showRecurrenceDialog()
    {
        // The listener below edits this same builder's rule and applies it back to the event, so
        // other parts of the rule are kept.
        RecurrenceBuilder recurrence = calendarEvent.buildRecurrenceSet();
        RecurrenceDialog dialog = new RecurrenceDialog(context, context.getResources().getString(R.string.lblCalendarRecurrence));
        dialog.setOnRecurrenceListener((enabled, frequency) -> {
            if(enabled && frequency != RecurrenceFrequency.CUSTOM)
            {
                recurrence.getRule().setFrequency(frequency);
                calendarEvent.applyRecurrence(recurrence);
                categoriesLabel.setText(recurrence.toDisplayString(context.getResources()));
                listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
            }
        });
        // Preselects CUSTOM when the current rule cannot be expressed as a plain frequency; the
        // listener above then ignores that choice.
        dialog.setupDialog(dialog, null, recurrence.getRule().isCustom() ? RecurrenceFrequency.CUSTOM : recurrence.getRule().getFrequency());
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) // suggestion selection
    {
        // The bound type selects which adapter the suggestion came from; rows other than
        // categories and calendar ignore the click.
        if(((XwCalendarEventProperty) boundItem).getType() == 4)
        {
            CategoryAdapter adapter = (CategoryAdapter) adapterView.getAdapter();
            XwCalendarEventProperty.Category entry = adapter.getItem(position);
            startField.getEditText().setText(entry.getLocalizedName(context.getResources()));
            // Categories are stored as the text of the entry's JSON array, and the field shows the
            // entry's localized name.
            calendarEvent.setCategories(entry.toJsonArray().toString());

            listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
        }else
        {
            if(((XwCalendarEventProperty) boundItem).getType() == 1)
            {
                CalendarAdapter adapter = (CalendarAdapter) adapterView.getAdapter();
                XwCalendar cal = adapter.getItem(position);

                startField.getEditText().setText(cal.getName());
                // Both the id and the display name are stored, so a later bind can show the name
                // without looking the calendar up.
                calendarEvent.setCalendarId(cal.getId());
                calendarEvent.setFolderName(cal.getName());

                listener.onPropertyChanged(rootView, (XwCalendarEventProperty) boundItem, getBoundPosition());
            }
        }
    }

    // RowEventListener impl.

    @Override
    public void onContextMenu(JsonAttachment attachment, View rowView, int position, ContextMenu contextMenu, ContextMenu.ContextMenuInfo menuInfo, View menuItem) {
        // Forwards attachment menu events unchanged to the row's owner.
        if(listener != null) listener.onContextMenu(attachment, rowView, position, contextMenu, menuInfo, menuItem);
    }

    @Override
    public void onItemClick(JsonAttachment attachment, View rowView, int position) {
        // Forwards the tap with the arguments reordered to match onItemTap, with the view first
        // and the attachment second.
        if(listener != null) listener.onItemTap(rowView, attachment, position);
    }


    /**
     * Implemented by the owner of the rows; getFragmentManager lets the holder show picker dialogs
     * without holding a FragmentManager itself.
     */
    public interface EventPropertyListener
    {
        void onItemTap(View view, JsonAttachment attachment, int position);

        void onContextMenu(JsonAttachment attachment, View rowView, int position, ContextMenu contextMenu, ContextMenu.ContextMenuInfo menuInfo, View menuItem);

        /**
         * Called after the event or the property has already been changed in place, with the
         * position taken from getBoundPosition.
         */
        void onPropertyChanged(View view, XwCalendarEventProperty property, int position);

        FragmentManager getFragmentManager(View view, XwCalendarEventProperty property, int position);
    }
}
