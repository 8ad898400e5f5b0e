/*
 * Screen for creating or editing one task of a calendar. onCreate reads the ids, day, hour and
 * minute that newInstance2 packed into arguments. onViewCreated sets up the toolbar and adapter,
 * then prepareTask either asks TaskRestApi for the existing task, answered in
 * taskCallback.onTasksLoaded, or builds a new one; both paths end in setTask, while the calendar
 * loads through CalendarLoader into calendarCallback. The Save item calls saveTask, and when the
 * server's answer reaches taskCallback.onSyncComplete without a warning, the listener is told and
 * the screen closes. setTask needs the adapter and views, so prepareTask runs only after
 * onViewCreated creates them.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarTaskFragment extends BasePermissionFragment implements CalendarTaskAdapter.Listener {

    // Constants

    private static final String ARG_CALENDAR_ID = CalendarTaskFragment.class.getSimpleName() + ".calendar_id";
    /**
     * Every argument key carries the class simple name as prefix, e.g.
     * "CalendarTaskFragment.task_id", which keeps it apart from TabletFragment.IS_TABLET_KEY in
     * the same Bundle.
     */
    private static final String ARG_TASK_ID = CalendarTaskFragment.class.getSimpleName() + ".task_id";
    private static final String ARG_CALENDAR_DAY = CalendarTaskFragment.class.getSimpleName() + ".calendar_day";
    private static final String ARG_CALENDAR_HOUR = CalendarTaskFragment.class.getSimpleName() + ".calendar_hour";
    private static final String ARG_CALENDAR_MINUTE = CalendarTaskFragment.class.getSimpleName() + ".calendar_minute";



    /**
     * Set through setListener. onTaskChanged fires as soon as a save request is sent, before any
     * server answer, while onTaskSaveResult fires only after a sync completes without a warning,
     * and this class always passes null as its warning.
     */
    public interface TaskActionListener {
        /**
         * Called whenever a task was changed
         *
         * @param task updated task
         */
        void onTaskChanged(XwTask task);

        /**
         * Call when a task is saved
         *
         * @param task    updates task
         * @param warning optional warning
         */
        void onTaskSaveResult(XwTask task, String warning);
    }

    // Controls

    private Toolbar toolbar;
    private XwRecyclerView recyclerView;
    private View placeholderView;



    // Fields

    private CalendarTaskAdapter  adapter;
    private CalendarLoader       calendarService;
    private TaskRestApi          taskService;

    /**
     * Both ids stay at -1 only when the fragment has no arguments; otherwise onCreate overwrites
     * them.
     */
    private long          calendarId = -1L;
    private long          taskId = -1L;
    /**
     * Null until setTask runs; onPrepareOptionsMenu treats null as not savable.
     */
    private XwTask        task;
    private TaskActionListener listener;

    /**
     * Cleared by setTask; setReloadRequired is the only other writer.
     */
    private boolean                 needsReload;
    private XwCalendar              calendar;
    private XwCalendarModel.Day calendarDay;
    private int calendarHour;
    private int calendarMinute;

    /**
     * Toolbar clicks go to onMenuItemSelected, which consumes only the Save item and returns false
     * for every other item.
     */
    private final Toolbar.OnMenuItemClickListener menuItemListener = item -> {
        return onMenuItemSelected(item);
    };

    private final CalendarLoaderListener calendarCallback = new CalendarApiListener() {
        @Override
        public void onCalendarsLoaded(List calendars, boolean fromCache, XwApiError error) {
            // Loader answers can arrive after the fragment is detached, so results are dropped
            // unless it is still added.
            if (!isAdded()) {
                return;
            }

            // Pick first
            XwCalendar calendar = (calendars.isEmpty() ? null : (XwCalendar) calendars.get(0));
            // An empty list stores null, replacing any calendar set before.
            CalendarTaskFragment.this.setCalendar(calendar);
        }
    };

    private final TaskEventListener taskCallback = new TaskListenerAdapter() {
        @Override
        public void onSyncComplete(boolean checkConnectivity, String warningMessage) {
            if (!isAdded()) {
                return;
            }

            // hide progress-dialog
            dismissDialogs();

            // With a warning the toast is the only effect: the listener is not notified and
            // navigateBack() is not called.
            if (warningMessage != null) {
                Toast.makeText(activityContext, warningMessage, Toast.LENGTH_SHORT).show();
            } else {
                // Without a warning the connectivity check runs first when requested, then the
                // listener gets the task and the screen closes.
                if (checkConnectivity) {
                    ConnectivityChecker.check(activityContext);
                }

                // notify listener
                if (listener != null) {
                    listener.onTaskSaveResult(task, null);
                }

                // go back
                navigateBack();
            }
        }

        @Override
        public void onTasksLoaded(List tasks, boolean appendFooter, String sortFieldId) {
            // abort when view is destroyed
            if (!isAdded()) {
                return;
            }

            // Pick first
            XwTask task = (tasks.isEmpty() ? null : (XwTask) tasks.get(0));
            // An empty result leaves the current task and the placeholder untouched.
            if (task == null) {
                return;
            }
            CalendarTaskFragment.this.setTask(task);
        }
    };

    /**
     * Receives the rule from the custom recurrence screen opened by showRecurrenceDialog; only the
     * rule is applied, interval and until are not read, and only adapter position 2 is redrawn,
     * the same row onRecurrenceSelected refreshes.
     */
    private final TaskRecurrenceFragment.RecurrenceListener recurrenceListener = new TaskRecurrenceFragment.RecurrenceListener() {
        @Override
        public void onRecurrenceSaved(RecurrenceRule rule, long interval, long until) {
            // apply recurrence
            task.applyRecurrenceRule(rule);

            // update ui
            adapter.notifyItemChanged(2);

            onPrepareOptionsMenu(toolbar.getMenu());
        }
    };

    // Constructors

    public CalendarTaskFragment() {
        // Empty
    }



    // Properties

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    public void setListener(TaskActionListener taskListener) {
        listener = taskListener;
    }

    public void setCalendar(XwCalendar calendar) {
        this.calendar = calendar;
    }


    public void setReloadRequired(boolean reloadRequired) {
        needsReload = reloadRequired;
    }

    /**
     * Needs onViewCreated to have run, since it uses the adapter and the placeholder view. The
     * task's rule is rebuilt from the task's own data and applied back before the adapter receives
     * the task, and the placeholder is hidden for good.
     */
    public void setTask(XwTask task) {
        setReloadRequired(false);
        this.task = task;

        // re-apply recurrence
        task.applyRecurrenceRule(task.toRecurrenceRule());

        // going to edit a task
        adapter.setTask(task);

        placeholderView.setVisibility(View.GONE);
    }




    // Lifecycle


    private CalendarLoader getCalendarService() {
        // Built on first use and then reused, so the callback is attached once; the sync timestamp
        // is the creation time.
        if (calendarService != null) {
            return calendarService;
        }

        calendarService = new CalendarLoader(activityContext);
        calendarService.setListener(calendarCallback);
        calendarService.setSyncTimestamp(System.currentTimeMillis());
        return calendarService;
    }

    private TaskRestApi getTaskService() {
        // Same lazy pattern as getCalendarService; prepareTask later moves the timestamp to the
        // moment of the load.
        if (taskService != null) {
            return taskService;
        }

        taskService = new TaskRestApi(activityContext);
        taskService.setListener(taskCallback);
        taskService.setSyncTimestamp(System.currentTimeMillis());
        return taskService;
    }

    @Override
    public void setContentOffset(int padding) {
        // Pads only left and right, by the same amount, e.g. 16 gives 16, 0, 16, 0.
        recyclerView.setPadding(padding, 0, padding, 0);
    }


    @Override
    public long getModuleId() {
        return 15;
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // A permission change can show or hide Save, so the menu is checked again.
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the ids stay -1, the day stays null and hour and minute stay 0.
        Bundle args = getArguments();
        if (args != null) {
            calendarId = args.getLong(ARG_CALENDAR_ID);
            taskId = args.getLong(ARG_TASK_ID);
            calendarDay = args.getParcelable(ARG_CALENDAR_DAY);
            calendarHour = args.getInt(ARG_CALENDAR_HOUR);
            calendarMinute = args.getInt(ARG_CALENDAR_MINUTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; the menu, adapter and listeners are attached in
        // onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_calendar_detail, container, false);

        // find controls
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.placeholderView = rootView.findViewById(R.id.view_placeholder);

        return rootView;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public boolean configureToolbar(Toolbar v) {
        // The back arrow runs navigateBack, the same exit taken after a successful save.
        v.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        v.setNavigationOnClickListener(v1 -> {
            onNavigationClick(v1);
        });

        return true;
    }



    // Implementation

    private void onNavigationClick(View v) {
        navigateBack();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save: {
                saveTask();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The edit group is always shown; only the Save item's visibility varies.
        menu.setGroupVisible(R.id.menu_calendar_edit, true);

        // Save needs a calendar id above zero, a task and a non-empty summary, plus create or
        // update permission; a new task with an empty summary keeps Save hidden even with both
        // permissions.
        boolean canSave = (calendarId > 0 && task != null && !task.getSummary().isEmpty());

        MenuItem item = menu.findItem(R.id.menu_save);
        if (item != null) {
            item.setVisible(canSave && (getPermissions().canCreate() || getPermissions().canUpdate()));
        }
    }

    /**
     * All values go into the arguments Bundle, which the framework restores when it re-creates the
     * fragment, and onCreate reads them back.
     */
    public static CalendarTaskFragment newInstance2(boolean tablet, long calendarId, long taskId, XwCalendarModel.Day day, int hour, int minute) {
        CalendarTaskFragment fragment = new CalendarTaskFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, tablet);
        args.putLong(ARG_CALENDAR_ID, calendarId);
        args.putLong(ARG_TASK_ID, taskId);
        args.putParcelable(ARG_CALENDAR_DAY, day);
        args.putInt(ARG_CALENDAR_HOUR, hour);
        args.putInt(ARG_CALENDAR_MINUTE, minute);
        fragment.setArguments(args);
        return fragment;
    }

    public static CalendarTaskFragment newInstance(boolean tablet, long calendarId, long taskId, XwCalendarModel.Day day) {
        // Passes -1 for both hour and minute.
        return newInstance2(tablet, calendarId, taskId, day, -1, -1);
    }

    private void saveTask() {
        // Only an argument taskId of -999 leads to createTask2; every other value goes to
        // updateTask2. Both show the same progress message, which onSyncComplete dismisses.
        if (taskId == -999) {
            // save new task
            showMessage(activityContext.getResources().getString(R.string.actionSave));
            getTaskService().createTask2(task);
        } else {
            // save existing
            showMessage(activityContext.getResources().getString(R.string.actionSave));
            getTaskService().updateTask2(task);
        }

        // indicate modification
        if (listener != null) {
            // The listener hears of the change right after the request is sent, before the server
            // replies.
            listener.onTaskChanged(task);
        }
    }

    @Override
    public boolean isBackPressHandled() {
        // The keyboard is hidden first, then the base class decides whether the press is consumed.
        hideKeyboard();
        return super.isBackPressHandled();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // NOTE: In order for the keyboard service to work properly, we need a focused view on screen!
        View focusedView = getActivity().getCurrentFocus();
        if (imm == null || focusedView == null) {
            return;
        }

        // An exception from the input method manager is printed rather than thrown, so a failed
        // hide does not break back handling.
        try {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareTask() {
        // Does nothing before onViewCreated has created the adapter.
        if (adapter == null) {
            return;
        }

        // Any id above zero is loaded from the server; zero, -1 and -999 all build a new task.
        if (taskId > 0) {
            // load existing task
            getTaskService().setSyncTimestamp(System.currentTimeMillis());
            getTaskService().openTaskDetails(false, calendarId, taskId, null);
        } else {
            // create a new task and start editing
            XwTask newTask = new XwTask();
            newTask.setCalendarId(calendarId);
            newTask.setId(-999);

            // The time is rounded up to the next half hour with seconds cleared, e.g. 10:17 to
            // 10:30 and 10:45 to 11:00. It reaches the task only through the due-date branches
            // below, which keep just its date; from 23:30 on, the rounding has already moved that
            // date to the next day.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (calendar.get(Calendar.MINUTE) >= 30) {
                calendar.add(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
            } else {
                calendar.set(Calendar.MINUTE, 30);
            }

            // handle special cases
            if (calendarId == 9223372036854775796L) {
                // This chain of fixed calendar ids presets at most one property: priority 1,
                // private, or a due time of 23:59 on the rounded date, the day after it or the day
                // before it; other ids get none.
                newTask.setPriority(1);
            } else if (calendarId == 9223372036854775795L) {
                newTask.setPrivate(true);
            } else if (calendarId == 9223372036854775794L) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);

                newTask.setDue(calendar.getTimeInMillis());
            } else if (calendarId == 9223372036854775793L) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.add(Calendar.DATE, 1);

                newTask.setDue(calendar.getTimeInMillis());
            } else if (calendarId == 9223372036854775792L) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.add(Calendar.DATE, -1);

                newTask.setDue(calendar.getTimeInMillis());
            }

            setTask(newTask);
        }
    }

    @Override
    public void onPropertyClick(View v, XwTaskProperty property, int index) {
        // Type 1 copies the task's calendar id into the fragment and reloads that calendar; type 8
        // re-applies the task's own rule, but only when it has rules.
        if (property.getType() == 1) {
            // update calendar
            calendarId = task.getCalendarId();
            getCalendarService().loadCalendar(true, calendarId);
        } else if (property.getType() == 8) {
            if (task.hasRecurrenceRules()) {
                RecurrenceRule recurrenceRule = task.toRecurrenceRule();
                task.applyRecurrenceRule(recurrenceRule);
            }
        }

        // The menu is checked again because calendarId may have changed, and it gates Save.
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    @Override
    public void onPropertyRecurrenceClick(View v, XwTaskProperty property, int index) {
        // The chosen option comes back through onRecurrenceSelected.
        String title = activityContext.getResources().getString(R.string.lblCalendarRecurrence);
        RecurrenceDialog dialog = new RecurrenceDialog(activityContext, title);
        dialog.setOnRecurrenceListener((isRepeat, frequency) -> {
            onRecurrenceSelected(isRepeat, frequency);
        });

        // Setup recurrence fields
        RecurrenceRule recurrenceRule = task.toRecurrenceRule();
        // toRecurrenceRule() never returns null (an unloaded rule at worst). Custom rules open the
        // dialog preset to CUSTOM.
        RecurrenceFrequency frequency = recurrenceRule.isCustom()
                ? RecurrenceFrequency.CUSTOM
                : recurrenceRule.getFrequency();

        dialog.setupDialog(dialog, this, frequency);
        dialog.setOwnerActivity(getActivity());
        dialog.show();
    }

    private void onRecurrenceSelected(boolean enabled, RecurrenceFrequency frequency) {
        // With repeat turned off nothing happens here, and the task keeps its current rule.
        if (enabled) {
            // CUSTOM defers to the full recurrence screen, whose result arrives in
            // recurrenceListener; any other frequency is applied at once as a new RecurrenceRule.
            if (frequency == RecurrenceFrequency.CUSTOM) {
                showRecurrenceDialog(frequency);
            } else {
                task.applyRecurrenceRule(new RecurrenceRule(frequency));

                // update UI
                adapter.notifyItemChanged(2);
                onPrepareOptionsMenu(toolbar.getMenu());
            }
        }
    }

    private void showRecurrenceDialog(RecurrenceFrequency f) {
        // The parent fragment manager stacks the custom screen onto view_container_master and puts
        // it on the back stack under its class name, so back closes it. commitAllowingStateLoss
        // lets the commit run even after state was saved, at the risk of losing it on restore.
        TaskRecurrenceFragment fragment = TaskRecurrenceFragment.newInstance(isTablet, calendarId, taskId, f);
        fragment.setListener(recurrenceListener);

        String dialogTag = fragment.getClass().getName();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
        transaction.addToBackStack(dialogTag);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup toolbar
        toolbar.inflateMenu(R.menu.options_menu_calendar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);

        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorTasks, activityContext.getTheme()));
        }

        // An argument taskId of -999 titles the screen as create; any other value titles it as
        // edit.
        int title = (taskId == -999 ? R.string.lblTaskCreate : R.string.lblTaskEdit);
        toolbar.setTitle(title);

        // Runs after the menu is inflated above, so the first check finds the Save item.
        onPrepareOptionsMenu(toolbar.getMenu());

        // adapter
        adapter = new CalendarTaskAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new TaskItemDecoration(activityContext, adapter));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists, because prepareTask returns early without it.
        prepareTask();

        // load calendar
        if (calendarId > 0) {
            // The calendar is loaded only for ids above zero, and its result lands in
            // calendarCallback.
            getCalendarService().loadCalendar(true, calendarId);
        }
    }

}
