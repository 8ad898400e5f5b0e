package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.jalrinex.komfortcloud.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen to create or edit a calendar event: the editable rows of CalendarEventEditAdapter
 * (calendar, summary, all-day/start/end, categories, location, organizer, description) and a save
 * action. A new event starts on the given day (today without one) at the given hour and minute, or
 * at the next half hour, and lasts the given minutes, or one hour. An existing event is loaded by
 * its ids first. Saving sends the event through the EventLoader (create or update, the whole
 * series for a recurring one); the listener then hears the saved ids and the screen closes.
 */
public class DayDialog extends BasePermissionFragment implements CalendarEventEditAdapter.EventListener {
    public static final String KEY_DAY = DayDialog.class.getSimpleName() + ".day";
    public static final String KEY_HOUR = DayDialog.class.getSimpleName() + ".hour";
    public static final String KEY_MINUTE = DayDialog.class.getSimpleName() + ".minute";
    public static final String KEY_DURATION = DayDialog.class.getSimpleName() + ".duration";
    public static final String KEY_CALENDAR_ID = DayDialog.class.getSimpleName() + ".calendar_id";
    public static final String KEY_EVENT_ID = DayDialog.class.getSimpleName() + ".event_id";
    public static final String KEY_INSTANCE_ID = DayDialog.class.getSimpleName() + ".instance_id";

    /**
     * Hears the ids of a saved event.
     */
    public interface DayDialogListener {
        void onEventSaved(long calendarId, long eventId, String instanceId);
    }

    public Toolbar toolbar;
    public XwRecyclerView recyclerView;
    public CalendarEventEditAdapter adapter;
    public XwCalendarEvent calendarEvent;
    public EventLoader eventLoader;
    public DayDialogListener listener;
    public XwCalendarModel.Day day;
    public int hour = -1;
    public int minute = -1;
    public int duration = -1;
    public long calendarId;
    public long eventId;
    public String instanceId;
    public boolean saving;

    /**
     * A new event on day (null for today); hour, minute and duration (minutes) may be -1 for the
     * defaults.
     */
    public static DayDialog newInstance(boolean isTablet, XwCalendarModel.Day day, int hour, int minute, int duration) {
        DayDialog dialog = new DayDialog();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putParcelable(KEY_DAY, day);
        args.putInt(KEY_HOUR, hour);
        args.putInt(KEY_MINUTE, minute);
        args.putInt(KEY_DURATION, duration);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The stored event eventId of calendar calendarId (one instance of a series with instanceId).
     */
    public static DayDialog newInstance(boolean isTablet, long calendarId, long eventId, String instanceId) {
        DayDialog dialog = new DayDialog();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        args.putLong(KEY_CALENDAR_ID, calendarId);
        args.putLong(KEY_EVENT_ID, eventId);
        args.putString(KEY_INSTANCE_ID, instanceId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DayDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            day = args.getParcelable(KEY_DAY);
            hour = args.getInt(KEY_HOUR, -1);
            minute = args.getInt(KEY_MINUTE, -1);
            duration = args.getInt(KEY_DURATION, -1);
            calendarId = args.getLong(KEY_CALENDAR_ID);
            eventId = args.getLong(KEY_EVENT_ID);
            instanceId = args.getString(KEY_INSTANCE_ID);
        }
    }

    @Override
    public long getModuleId() {
        return 4L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_edit, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_close_black_32dp);
        toolbar.setNavigationOnClickListener(v -> navigateBack());
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle(eventId > 0 ? R.string.lblCalendarAppointmentEdit : R.string.lblCalendarAppointmentNew);
        toolbar.inflateMenu(R.menu.options_menu_calendar_edit);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorCalendar, activityContext.getTheme()));
        }

        adapter = new CalendarEventEditAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new PropertySpacingDecoration(adapter));
        recyclerView.setAdapter(adapter);

        if (eventId > 0) {
            getEventLoader().loadEvent(false, calendarId, eventId, instanceId);
        } else {
            setCalendarEvent(newEvent());
        }
    }

    public final EventLoader getEventLoader() {
        if (eventLoader == null) {
            eventLoader = new EventLoader(activityContext);
            eventLoader.setCallback(eventCallback);
        }
        return eventLoader;
    }

    /**
     * A blank event on the chosen day and time.
     */
    public XwCalendarEvent newEvent() {
        Calendar start = Calendar.getInstance(Locale.getDefault());
        if (day != null) {
            start.set(day.getYear(), day.getMonth(), day.getDayOfMonth());
        }
        if (hour >= 0) {
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, Math.max(minute, 0));
        } else if (start.get(Calendar.MINUTE) >= 30) {
            // Rounded up to the next half hour, as the all-day switch does.
            start.add(Calendar.HOUR_OF_DAY, 1);
            start.set(Calendar.MINUTE, 0);
        } else {
            start.set(Calendar.MINUTE, 30);
        }
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        XwCalendarEvent event = new XwCalendarEvent();
        event.setStartTime(start.getTimeInMillis());
        event.setDtEnd(start.getTimeInMillis() + (duration > 0 ? duration : 60) * 60000L);
        event.setDtStamp(System.currentTimeMillis());
        return event;
    }

    public void setCalendarEvent(XwCalendarEvent event) {
        this.calendarEvent = event;
        if (adapter != null) {
            adapter.setCalendarEvent(event);
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        return false;
    }

    /**
     * Sends the event; an event without calendar or summary is not sent.
     */
    public void save() {
        XwCalendarEvent event = calendarEvent;
        if (event == null || saving) {
            return;
        }
        if (event.getCalendarId() == 0 || event.getSummary() == null || event.getSummary().trim().isEmpty()) {
            Toast.makeText(activityContext, R.string.msgCalendarAppointmentIncomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        hideKeyboard();
        saving = true;
        showMessage(activityContext.getResources().getString(R.string.lblSave));
        // A recurring event is changed as a whole series.
        getEventLoader().saveEvent(event, calendarId > 0 ? calendarId : event.getCalendarId(),
                event.hasRecurrence() && event.getId() > 0 ? RecurrenceScope.ALL : RecurrenceScope.NONE);
    }

    public final CalendarEventCallback eventCallback = new EventApiListener() {
        @Override
        public void onEventsLoaded(List events, boolean allLoaded, Calendar latestLoadedDate, XwApiError error) {
            if (!isAdded()) {
                return;
            }
            if (events != null && !events.isEmpty()) {
                setCalendarEvent((XwCalendarEvent) events.get(0));
            } else if (error != null) {
                Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onEventCreated(XwCalendarEvent event, XwApiError error) {
            onEventSaved(event, error);
        }

        @Override
        public void onEventUpdated(XwCalendarEvent event, XwApiError error) {
            onEventSaved(event, error);
        }
    };

    public void onEventSaved(XwCalendarEvent event, XwApiError error) {
        saving = false;
        if (!isAdded()) {
            return;
        }
        dismissDialogs();
        if (error != null) {
            Toast.makeText(activityContext, R.string.lblActionError, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onEventSaved(event.getCalendarId(), event.getId(), instanceId);
        }
        navigateBack();
    }

    @Override
    public void onPropertyClick(View view, XwCalendarEventProperty item, int position) {
        // Rows write their changes straight into the event; it is sent on save.
    }

    @Override
    public void onItemAction(View view, JsonAttachment item, int position) {
        // Attachments are opened and changed on the detail screen.
    }
}
