/*
 * Binds one editable task property to a list row and writes the user's edits back into the held
 * XwTask. bind casts the item, and bindTaskProperty configures the icon, hint, text, switch and
 * listeners according to the property's type code. The text-watcher, switch, dropdown and picker
 * callbacks then update the task field for that same code and report each change to the
 * TaskEditListener with the row position. Clicks on the date and time fields open picker
 * fragments, whose results come back through onDateSet and onTimeSet.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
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
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TaskPropertyViewHolder extends BaseViewHolder implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TimePickerFragment.TimePickerListener, DatePickerFragment.DatePickerListener, CompoundButton.OnCheckedChangeListener {
    public final CloudFileIcons fileIcons;
    /**
     * Turns the due timestamp into the text shown in the date and time fields, both at bind time
     * and after a picker returns.
     */
    public final DateFormatter dateTimeFormatter;
    /**
     * The task being edited; every callback reads and mutates it in place, so it must be set
     * before the row is bound.
     */
    public XwTask task;
    public final Context context;
    public ImageView iconView;
    public TextInputLayout primaryInputLayout;
    public TextInputLayout secondaryInputLayout;
    public TextView firstLabel;
    public TextView secondLabel;
    public MaterialSwitch toggleSwitch;

    public static final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    public static final Pattern webUrlPattern = Patterns.WEB_URL;
    public static final Pattern phonePattern = Patterns.PHONE;

    /**
     * bindTaskProperty, onTextChanged and onClick check this for null. The switch, dropdown and
     * picker callbacks use it directly, so it must be non-null whenever they can fire.
     */
    public final TaskEditListener editListener;

    /**
     * Supplies the fragment manager that hosts the pickers, receives clicks on the recurrence
     * label, and is told after each change to the task for the row at itemIndex.
     */
    public interface TaskEditListener {
        FragmentManager getFragmentManager(View view, XwTaskProperty xwTaskProperty, int itemIndex);
        void onPropertyClicked(View view, XwTaskProperty xwTaskProperty, int itemIndex);
        void onPropertyChanged(View view, XwTaskProperty xwTaskProperty, int itemIndex);
    }

    /**
     * findViewById returns null for any id missing from this row's layout. Each property type then
     * uses only its own subset of views; for example, type 8 uses the switch, both input layouts
     * and both labels, but not the icon.
     */
    public TaskPropertyViewHolder(final Context context, final int resId, View v, final XwTask task, TaskEditListener editListener, CloudFileIcons fileIcons, DateFormatter dateTimeFormatter) {
        super(v);
        this.fileIcons = fileIcons;
        this.dateTimeFormatter = dateTimeFormatter;
        this.context = context;
        this.editListener = editListener;
        this.task = task;
        iconView = v.findViewById(R.id.icon_leading);
	    primaryInputLayout = v.findViewById(R.id.tfd_1);
        secondaryInputLayout = v.findViewById(R.id.tfd_2);

        toggleSwitch = v.findViewById(R.id.toggle_switch);
        firstLabel = v.findViewById(R.id.lbl_2);
        secondLabel = v.findViewById(R.id.lbl_3);
    }

    @Override
    public void bind(Parcelable item, int position, int changeType, Resources resources) {
        // The adapter must pass an XwTaskProperty here, or the cast fails.
        bindTaskProperty((XwTaskProperty) item,position, changeType, resources);
    }

    public void bindTaskProperty(XwTaskProperty taskProperty, int position, int changeType,Resources resources) {
        super.bind(taskProperty, position, changeType, resources);
        // A null property leaves every view exactly as the previous binding left it.
        if(taskProperty != null) {
	        // The codes handled are 1 list, 2 summary, 4 category, 5 organizer, 6 description, 7
	        // location, 8 due date, 10 private and 11 priority. Any other code leaves the views
	        // untouched.
	        switch (taskProperty.getType()) {
                case 2:
                    iconView.setImageResource(R.drawable.va_ic_sort_black_32dp);
                    primaryInputLayout.getEditText().setLines(1);
                    primaryInputLayout.setHint(resources.getString(R.string.lblCalendarAppointmentSummary));
                    primaryInputLayout.getEditText().setText(task.getSummary());
                    primaryInputLayout.getEditText().setFocusable(true);
                    primaryInputLayout.getEditText().setOnClickListener(null);
                    // Removing before adding keeps this holder registered only once on a recycled
                    // EditText; TextView keeps a list of watchers, so a double add would run
                    // onTextChanged twice per keystroke.
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    primaryInputLayout.getEditText().addTextChangedListener(this);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.va_ic_list_black_32dp);
                    // The list field is a dropdown of the user's calendars, not free text.
                    CalendarAdapter adapter = new CalendarAdapter(context);
                    EditText editText = primaryInputLayout.getEditText();
                    primaryInputLayout.setHint(resources.getString(R.string.lblTasksList));
                    editText.setText(task.getCalendarName());
                    if (editText instanceof AutoCompleteTextView) {
                        AutoCompleteTextView v = (AutoCompleteTextView) editText;
                        v.setThreshold(1);
                        XwUser user = BaseApplication.getCurrentUser();
                        List<XwCalendar> calendars = new ArrayList<>();
                        if (user != null) {
                            // Calendars load only when a user is signed in; otherwise the adapter
                            // keeps an empty list.
                            calendars.addAll(new CalendarRepository().loadCalendars(context, BaseApplication.getReadableDatabase2(), user.getId(), 2));
                            adapter.setCalendars(calendars);
                        }
                        v.setAdapter(adapter);
                        v.setOnItemClickListener(this);
                        editText.setFocusable(false);
                        XwCalendar preferredCalendar = null;
                        int idx = 0;
                        if (user != null) {
                            // This probe carries only the task's calendar id and the user as
                            // parent. indexOf compares with equals, so whether it matches depends
                            // on how XwCalendar.equals treats these two fields.
                            XwCalendar pseudoCalendar = new XwCalendar();
                            pseudoCalendar.setCalendarId(task.getCalendarId());
                            pseudoCalendar.setParentId(user.getId());
                            idx = calendars.indexOf(pseudoCalendar);
                            // A miss (-1) becomes index 0, so a task whose calendar is not in the
                            // list is moved to the first calendar.
                            idx = Math.max(0, idx);
                        }
                        // This guards the empty list: with no user or no calendars, idx 0 is not
                        // below size 0, and nothing is selected.
                        if (calendars.size() > idx) {
                            preferredCalendar = calendars.get(idx);
                        }
                        // The chosen calendar is written into the task and reported as a change
                        // during binding itself, even when it matches the task's current calendar.
                        if (preferredCalendar != null) {
                            task.setCalendarId(preferredCalendar.getId());
                            task.setCalendarName(preferredCalendar.getName());
                            if (editListener != null) {
                                editListener.onPropertyChanged(rootView, taskProperty, getBoundPosition());
                            }
                            editText.setText(task.getCalendarName());
                        }
                    }
                    // Any watcher left by an earlier binding of this recycled view is removed,
                    // because calendar choices arrive only through onItemClick.
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.va_ic_label_black_32dp);
                    TaskPropertyAdapter tpAdapter = new TaskPropertyAdapter(context);
                    EditText ctv = primaryInputLayout.getEditText();
                    primaryInputLayout.setHint(resources.getString(R.string.lblCalendarAppointmentCategories));
                    // The field shows the localized label of the first category only; with no
                    // category it keeps whatever text it already had.
                    if (task.firstCategory() != null) {
                        ctv.setText(task.firstCategory().getLabel(resources));
                    }
                    if (ctv instanceof AutoCompleteTextView) {
                        AutoCompleteTextView v = (AutoCompleteTextView) ctv;
                        v.setThreshold(1);
                        List<XwTaskProperty.Category> categories = Arrays.asList(XwTaskProperty.Category.defaults(task));
                        tpAdapter.setItems(categories);
                        v.setAdapter(tpAdapter);
                        v.setOnItemClickListener(this);
                        // Making the field non-focusable means the value can only come from the
                        // dropdown, never from typing.
                        ctv.setFocusable(false);
                    }
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    break;
                case 5:
                    iconView.setImageResource(R.drawable.va_ic_person_black_32dp);
                    primaryInputLayout.getEditText().setLines(1);
                    primaryInputLayout.setHint(resources.getString(R.string.lblCalendarAppointmentOrganizer));
                    primaryInputLayout.getEditText().setText(task.getOrganizer());
                    primaryInputLayout.getEditText().setFocusable(true);
                    primaryInputLayout.getEditText().setOnClickListener(null);
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    primaryInputLayout.getEditText().addTextChangedListener(this);
                    break;
                case 6:
                    iconView.setImageResource(R.drawable.va_ic_info_black_32dp);
                    primaryInputLayout.getEditText().setLines(1);
                    // setLines(1) fixes both the minimum and maximum at one line, and
                    // setMaxLines(3) then raises the maximum, so the field starts at one line and
                    // grows to three.
                    primaryInputLayout.getEditText().setMaxLines(3);
                    primaryInputLayout.setHint(resources.getString(R.string.lblCalendarAppointmentDescription));
                    primaryInputLayout.getEditText().setText(task.getDescription());
                    primaryInputLayout.getEditText().setFocusable(true);
                    primaryInputLayout.getEditText().setOnClickListener(null);
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    primaryInputLayout.getEditText().addTextChangedListener(this);
                    break;
                case 7:
                    iconView.setImageResource(R.drawable.va_ic_location_black_32dp);
                    primaryInputLayout.getEditText().setLines(1);
                    primaryInputLayout.getEditText().setMaxLines(3);
                    primaryInputLayout.setHint(resources.getString(R.string.lblCalendarAppointmentLocation));
                    primaryInputLayout.getEditText().setText(task.getLocationValue());
                    primaryInputLayout.getEditText().setFocusable(true);
                    primaryInputLayout.getEditText().setOnClickListener(null);
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    primaryInputLayout.getEditText().addTextChangedListener(this);
                    break;
                case 8:
                    // The listener is detached while the state is set, so this programmatic check
                    // does not run onCheckedChanged, which for type 8 would stamp a new due time.
                    toggleSwitch.setOnCheckedChangeListener(null);
                    toggleSwitch.setChecked(task.hasDue());
                    toggleSwitch.setOnCheckedChangeListener(this);
                    primaryInputLayout.getEditText().setLines(1);
                    primaryInputLayout.setHint(resources.getString(R.string.lblTaskDeadline));
                    primaryInputLayout.getEditText().setText(dateTimeFormatter.formatDate(resources, task.getDue(), false));
                    primaryInputLayout.getEditText().setFocusable(false);
                    // The tags "d1" and "t1" are how onClick tells the date field from the time
                    // field; they are also passed on to the pickers.
                    primaryInputLayout.getEditText().setTag("d1");
                    primaryInputLayout.getEditText().setOnClickListener(this);
                    primaryInputLayout.getEditText().removeTextChangedListener(this);
                    primaryInputLayout.getEditText().addTextChangedListener(this);
                    // Both date and time fields are hidden when the task has no due date, and
                    // reappear when the switch is turned on.
                    primaryInputLayout.setVisibility(task.hasDue() ? View.VISIBLE : View.GONE);
                    secondaryInputLayout.getEditText().setLines(1);
                    secondaryInputLayout.getEditText().setText(dateTimeFormatter.formatTime(resources, task.getDue()));
                    secondaryInputLayout.getEditText().setFocusable(false);
                    secondaryInputLayout.getEditText().setTag("t1");
                    secondaryInputLayout.getEditText().setOnClickListener(this);
                    secondaryInputLayout.getEditText().removeTextChangedListener(this);
                    secondaryInputLayout.getEditText().addTextChangedListener(this);
                    secondaryInputLayout.setVisibility(task.hasDue() ? View.VISIBLE : View.GONE);

                    // A task with no time zone of its own is shown in the device's default zone.
                    firstLabel.setText(task.getTimeZoneId() == null ? TimeZone.getDefault().getID() : task.getTimeZoneId());
                    secondLabel.setText(task.toRecurrenceRule().toDisplayText(resources));
                    // secondLabel is the lbl_3 view, so this click reaches the lbl_3 branch in
                    // onClick, which hands it to onPropertyClicked.
                    secondLabel.setOnClickListener(this);
                    break;
                case 11:
                    iconView.setImageResource(R.drawable.va_ic_star_black_32dp);
                    firstLabel.setText(R.string.lblTasksViewPriority);
                    toggleSwitch.setOnCheckedChangeListener(null);
                    // Any positive priority shows as on; turning the switch on stores exactly 1.
                    toggleSwitch.setChecked(task.getPriority() > 0);
                    toggleSwitch.setOnCheckedChangeListener(this);
                    break;
                case 10:
                    iconView.setImageResource(R.drawable.va_ic_lock_black_32dp);
                    firstLabel.setText(R.string.lblTaskPrivate);
                    toggleSwitch.setOnCheckedChangeListener(null);
                    toggleSwitch.setChecked(task.isPrivate());
                    toggleSwitch.setOnCheckedChangeListener(this);
                    break;
            }
        }
    }

    /**
     * Only onTextChanged acts; this hook and afterTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Later callbacks edit the new task, but the views keep the old values until the next bind.
     */
    public void setTask(XwTask task) {
        this.task = task;
    }

    /**
     * This runs for every change, including setText during binding while an older watcher is still
     * attached. The hasFocus check limits writes to text the user typed, so rebinding a row does
     * not echo its value back into the task.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(editListener != null) {
	        // Types without their own branch write the raw text into the property's own value, not
	        // into the task.
	        switch(((XwTaskProperty) boundItem).getType()) {
                case 2:
                    if(primaryInputLayout.hasFocus()) {
                        String content = s.toString();
                        task.setSummary(content);
                        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                    }
                    break;
                case 5:
                    if(primaryInputLayout.hasFocus()) {
                        String content = s.toString();
                        task.setOrganizer(content);
                        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                    }
                    break;
                case 6:
                    if(primaryInputLayout.hasFocus()) {
                        String content = s.toString();
                        task.setDescription(content);
                        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                    }
                    break;
                case 7:
                    if(primaryInputLayout.hasFocus()) {
                        String content = s.toString();
                        task.setLocation(content);
                        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                    }
                    break;
                default:
                    if(primaryInputLayout.hasFocus()) {
                        String content = s.toString();
                        ((XwTaskProperty) boundItem).setValue(content);
                        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                    }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    /**
     * Only the time of day on the current due date changes, with seconds and milliseconds zeroed.
     * For example, a due time of 14:15:42 with 9:05 picked becomes 09:05:00.000 on the same day.
     */
    @Override
    public void onTimeSet(TimePicker view, String time, int hourOfDay, int minute) {
        Calendar date = task.getDueCalendar();
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        long de = date.getTimeInMillis();
        task.setDue(de);
        secondaryInputLayout.getEditText().setText(dateTimeFormatter.formatTime(context.getResources(), task.getDue()));
        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
    }

    @Override
    public void onDateSet(DatePicker view, String date, int year, int month, int day) {
        Calendar cal = task.getDueCalendar();
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        long de = cal.getTimeInMillis();
        task.setDue(de);
        primaryInputLayout.getEditText().setText(dateTimeFormatter.formatDate(context.getResources(), task.getDue(), false));
        editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The type code tells which switch this is: 8 due date, 10 private, 11 priority.
        switch(((XwTaskProperty) boundItem).getType()) {
            case 8:
                if(isChecked) {
                    primaryInputLayout.setVisibility(View.VISIBLE);
                    secondaryInputLayout.setVisibility(View.VISIBLE);
                    Calendar date = Calendar.getInstance(Locale.getDefault());
                    final int minutes = date.get(Calendar.MINUTE);
                    // Turning the switch on sets the due time to the next half-hour mark after
                    // now: 10:12 becomes 10:30 and 10:45 becomes 11:00. At 23:40, adding an hour
                    // rolls the date over, so the due time is midnight of the next day.
                    if(minutes >= 30) {
                        date.add(Calendar.HOUR, 1);
                        date.set(Calendar.MINUTE, 0);
                    } else {
                        date.set(Calendar.MINUTE, 30);
                    }
                    // Date and time are read from the rounded calendar and pushed through the
                    // picker callbacks. onTimeSet zeroes the seconds, and each call reports the
                    // change to the listener.
                    onDateSet(null, "d1", date.get(Calendar.YEAR),
                            date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                    onTimeSet(null, "t1", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
                } else {
                    primaryInputLayout.setVisibility(View.GONE);
                    secondaryInputLayout.setVisibility(View.GONE);
                    // Zero is stored as the due value when the switch is turned off.
                    task.setDue(0);
                    editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                }
                break;
            case 10:
                task.setPrivate(isChecked);
                editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                break;
            case 11:
                task.setPriority(isChecked ? 1 : 0);
                editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(editListener != null) {
	        switch(view.getId()) {
                case R.id.lbl_3:
                    // This branch passes the adapter position, unlike the other callbacks, which
                    // use getBoundPosition.
                    editListener.onPropertyClicked(rootView, ((XwTaskProperty) boundItem), getAbsoluteAdapterPosition());
                    break;
                default:
                    // Other clicks come from the date and time fields, whose tags set in
                    // bindTaskProperty choose which picker opens.
                    String tag = (String) view.getTag();
                    final Calendar c = Calendar.getInstance(Locale.getDefault());
                    if(tag.equals("d1")) {
                        try {
                            // Each picker starts from the current due time; a due value of 0
                            // starts it at the epoch, shown in local time. If anything throws, the
                            // stack trace is printed and no picker is shown.
                            c.setTime(new Date(task.getDue()));
                            launchDatePicker(c, tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(tag.equals("t1")) {
                        try {
                            c.setTime(new Date(task.getDue()));
                            launchTimePicker(c, tag);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The type code decides which adapter bindTaskProperty attached, and the cast below relies
        // on that.
        if(((XwTaskProperty) boundItem).getType() == 4) {
            TaskPropertyAdapter adapter = (TaskPropertyAdapter) parent.getAdapter();
            XwTaskProperty.Category property = adapter.getItem(position);
            primaryInputLayout.getEditText().setText(property.getLabel(context.getResources()));
            // The category is stored as its JSON array of keys, while the field shows the localized
            // label.
            task.setCategories(property.toJsonArray().toString());
            editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
        } else if(((XwTaskProperty) boundItem).getType() == 1) {
            CalendarAdapter adapter = (CalendarAdapter) parent.getAdapter();
            // Id and name are both copied so that the shown text and the stored calendar stay in
            // step.
            XwCalendar xwcal = adapter.getItem(position);
            primaryInputLayout.getEditText().setText(xwcal.getName());
            task.setCalendarId(xwcal.getId());
            task.setCalendarName(xwcal.getName());
            editListener.onPropertyChanged(rootView, ((XwTaskProperty) boundItem), getBoundPosition());
        }
    }

    private void launchDatePicker(final Calendar c, String tag) {
        // Time fields are zeroed only on this fresh calendar given to the picker; onDateSet still
        // keeps the task's own time of day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        DatePickerFragment picker = new DatePickerFragment(context, this, tag, c);
        picker.show(editListener.getFragmentManager(rootView, ((XwTaskProperty) boundItem), getBoundPosition()), DatePickerFragment.class.getName());
    }

    private void launchTimePicker(final Calendar c, String tag) {
        // The hour and minute of the current due time are kept as the picker's start, while
        // seconds and milliseconds are cleared.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        TimePickerFragment picker = new TimePickerFragment(context, this, tag, c);
        picker.show(editListener.getFragmentManager(rootView, ((XwTaskProperty) boundItem), getBoundPosition()), TimePickerFragment.class.getName());
    }
}
