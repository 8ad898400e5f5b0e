/*
 * Lets the user edit a task's recurrence (frequency, interval and, for weekly rules, the weekdays)
 * and hands the edited rule to a listener. onCreate restores the arguments packed by newInstance,
 * onCreateView binds the views, and onViewCreated sets up the toolbar and then calls loadTask.
 * loadTask either fetches the task through a lazily built TaskRestApi, whose taskListener binds
 * the first result, or binds no task at once. bindTask derives recurrenceRule and wires the
 * inputs. Later clicks, picks and text edits all write into that one rule, which the done menu
 * item passes on.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.util.Arrays;
import java.util.List;

/**
 * The fragment is its own click listener, item-click listener and text watcher, so one set of
 * handlers serves all three inputs and tells the day buttons apart by view id.
 */
public class TaskRecurrenceFragment extends BasePermissionFragment implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Receives the edited rule together with the ids read from the arguments when the done item is
     * picked.
     */
    public interface RecurrenceListener {
        void onRecurrenceSaved(final RecurrenceRule rule, final long calendarId, final long taskId);
    }

    public Toolbar                              toolbar;
    public TextInputLayout                      intervalLayout;
    public TextInputLayout                      frequencyLayout;
    public TextView                             monButton;
    public TextView                             tueButton;
    public TextView                             wedButton;
    public TextView                             thuButton;
    public TextView                             friButton;
    public TextView                             satButton;
    public TextView                             sunButton;
    public XwTask                               task;
    public TaskRestApi                          taskLoader;
    /**
     * Both ids stay -1 until onCreate reads the arguments. loadTask fetches only when taskId is
     * above 0, so a missing or non-positive id binds a default rule.
     */
    public long                                 calendarId = -1;
    public long                                 taskId = -1;
    /**
     * Set from the arguments in onCreate, then replaced by bindTask with the frequency derived
     * from the loaded rule, and by onItemClick on each pick.
     */
    public RecurrenceFrequency                  recurrenceFrequency;
    /**
     * Created by bindTask. The click, item-click and text listeners that read it are registered
     * only in bindTask, after the rule exists.
     */
    public RecurrenceRule                       recurrenceRule;
    /**
     * The interval shown when binding, with 0 replaced by 1. Typed edits go straight into
     * recurrenceRule and do not update this field.
     */
    public int                                  interval;
    public RecurrenceListener                   listener;

    /**
     * Each key is prefixed with the class's simple name, so this one reads
     * "TaskRecurrenceFragment.task_id".
     */
    public static final String TASK_ID_KEY = TaskRecurrenceFragment.class.getSimpleName() + ".task_id";
    public static final String CALENDAR_ID_KEY = TaskRecurrenceFragment.class.getSimpleName() + ".calendar_id";
    public static final String FREQUENCY_KEY = TaskRecurrenceFragment.class.getSimpleName() + ".frequency";

    public TaskRecurrenceFragment() {
    }

    /**
     * Packs all four values into the arguments bundle so onCreate can restore them. The frequency
     * is stored as a Serializable.
     */
    public static TaskRecurrenceFragment newInstance(final boolean isTablet, long calendarId, final long taskId, final RecurrenceFrequency recurrenceFrequency) {
        final TaskRecurrenceFragment taskRecurrenceFragment = new TaskRecurrenceFragment();

        final Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putLong(TASK_ID_KEY, taskId);
        bundle.putLong(CALENDAR_ID_KEY, calendarId);
        bundle.putSerializable(FREQUENCY_KEY, recurrenceFrequency);

        taskRecurrenceFragment.setArguments(bundle);

        return taskRecurrenceFragment;
    }

    @Override
    public void setContentOffset(int offset) {
        // Before the view exists, or after it is gone, there is nothing to adjust, so the call is
        // ignored.
        final View view = getView();
        if(view == null) return;

        final LinearLayout onBoarding = view.findViewById(R.id.recurrence_content);
        // The cast requires recurrence_content to sit directly in a FrameLayout. The same offset
        // is applied to both margins, so 24 gives 24 at the start and 24 at the end.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) onBoarding.getLayoutParams();
        params.setMarginStart(offset);
        params.setMarginEnd(offset);
        onBoarding.setLayoutParams(params);
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_detail_recurrence, container, false);

        // These fields must be set here because onViewCreated, bindTask, updateFrequency and
        // onClick use them without null checks.
        toolbar = view.findViewById(R.id.toolbar);
        intervalLayout = view.findViewById(R.id.tfd_1);
        frequencyLayout = view.findViewById(R.id.tfd_2);
        monButton = view.findViewById(R.id.btn_mon);
        tueButton = view.findViewById(R.id.btn_tue);
        wedButton = view.findViewById(R.id.btn_wed);
        thuButton = view.findViewById(R.id.btn_thu);
        friButton = view.findViewById(R.id.btn_fri);
        satButton = view.findViewById(R.id.btn_sat);
        sunButton = view.findViewById(R.id.btn_sun);

        return view;
    }

    @Override
    public boolean configureToolbar(@NonNull Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        return true;
    }

    private void onNavigationClick(final View v) {
        navigateBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, taskId and calendarId keep -1 and loadTask binds a default rule.
        Bundle bundle = getArguments();
        if(bundle != null) {
            taskId = bundle.getLong(TASK_ID_KEY);
            calendarId = bundle.getLong(CALENDAR_ID_KEY);
            // From API 33 the typed getSerializable overload is used; older versions use the
            // untyped call and a cast.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                recurrenceFrequency = bundle.getSerializable(FREQUENCY_KEY, RecurrenceFrequency.class);
            }
            else recurrenceFrequency = (RecurrenceFrequency) bundle.getSerializable(FREQUENCY_KEY);
        }
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // onViewCreated calls this with the toolbar's own menu, which makes the recurrence group
        // and the done item visible there. The null check covers a menu without the done item.
        menu.setGroupVisible(R.id.menu_calendar_recurrence, true);
        MenuItem item = menu.findItem(R.id.menu_done);
        if (item != null) {
            item.setVisible(true);
        }
    }

    private boolean onMenuItemSelected(@NonNull final MenuItem menuItem) {
        // If bindTask has not run yet, the rule passed is null. The screen is left whether or not
        // a listener is set.
        if(menuItem.getItemId() == R.id.menu_done) {
            if(listener != null) listener.onRecurrenceSaved(recurrenceRule, calendarId, taskId);
            navigateBack();
            return true;
        }
        return false;
    }

    public final Toolbar.OnMenuItemClickListener menuItemListener = this::onMenuItemSelected;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configure the toolbar
        toolbar.inflateMenu(R.menu.options_menu_calendar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);
        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(R.color.colorTasks, activityContext.getTheme()));
        }
        toolbar.setTitle(R.string.lblCalendarRecurrence);

        onPrepareOptionsMenu(toolbar.getMenu());

        loadTask();
    }

    @Override
    public boolean isBackPressHandled() {
        // Hides the soft keyboard before the base class decides whether the back press is
        // consumed.
        hideKeyboard();
        return super.isBackPressHandled();
    }

    public final TaskEventListener taskListener = new TaskListenerAdapter() {
        @Override
        public void onTasksLoaded(@NonNull final List result, boolean showLoader, String msg) {
            // Results arriving after the fragment is detached are ignored, because bindTask
            // touches the views and resources.
            if(!isAdded() ) return;

            // Only the first result is bound. An empty list binds null, which yields a new daily
            // rule.
            bindTask(result.isEmpty() ? null : (XwTask) result.get(0));
        }
    };

    /**
     * Built once and reused. The listener is attached only at creation, and loadTask refreshes the
     * sync timestamp on every load.
     */
    private TaskRestApi getTaskLoader() {
        if (taskLoader != null) return taskLoader;

        taskLoader = new TaskRestApi(activityContext);
        taskLoader.setListener(taskListener);
        taskLoader.setSyncTimestamp(System.currentTimeMillis());

        return taskLoader;
    }

    public void bindTask(final XwTask task) {
        this.task = task;
        // No task gives a new daily rule. CUSTOM and NONE both become DAILY here, and
        // updateFrequency later writes this value into the rule, so such a rule is saved as DAILY.
        this.recurrenceRule = task == null ? new RecurrenceRule(RecurrenceFrequency.DAILY) : task.toRecurrenceRule();
        this.recurrenceFrequency = this.recurrenceRule.getFrequency() == RecurrenceFrequency.CUSTOM ? RecurrenceFrequency.DAILY : this.recurrenceRule.getFrequency();
        if(this.recurrenceFrequency == RecurrenceFrequency.NONE) this.recurrenceFrequency = RecurrenceFrequency.DAILY;
        this.interval = this.recurrenceRule.getInterval();
        // An interval of 0 is shown as 1.
        if(this.interval == 0) this.interval = 1;

        // Removing before adding keeps a single registration when bindTask runs again. The setText
        // that follows fires onTextChanged, so the rule's interval matches the field: a stored
        // interval of 0 becomes 1 in both.
        intervalLayout.getEditText().removeTextChangedListener(this);
        intervalLayout.getEditText().addTextChangedListener(this);
        intervalLayout.getEditText().setText(String.valueOf(interval));

        // The label order must match fromValue(position + 4) in onItemClick: label 0 stands for
        // value 4 and label 3 for value 7.
        final String freqNames[] = new String[] {
                activityContext.getResources().getString(R.string.lblCalendarRecurrenceDaily),
                activityContext.getResources().getString(R.string.lblCalendarRecurrenceWeekly),
                activityContext.getResources().getString(R.string.lblCalendarRecurrenceMonthly),
                activityContext.getResources().getString(R.string.lblCalendarRecurrenceAnnual)
        };

        final FrequencyAdapter adapter = new FrequencyAdapter(activityContext);
        final EditText editText = frequencyLayout.getEditText();
        // Only an AutoCompleteTextView gets the picker. Threshold 1 and disabling focus make it a
        // list to choose from rather than a field to type in.
        if(editText instanceof AutoCompleteTextView) {
            AutoCompleteTextView autoComplete = (AutoCompleteTextView)editText;
            autoComplete.setThreshold(1);
            adapter.setItems(Arrays.asList(freqNames));
            autoComplete.setAdapter(adapter);
            autoComplete.setOnItemClickListener(this);
            editText.setFocusable(false);
            // Value 4 selects label 0 and value 6 selects label 2; values below 4 fall back to
            // label 0.
            editText.setText(freqNames[Math.max(0, recurrenceFrequency.getValue() - 4)]);
        }
        // Keeps this fragment from watching the frequency field, whose label text would otherwise
        // reach onTextChanged and fail to parse as an interval.
        frequencyLayout.getEditText().removeTextChangedListener(this);

        // Writes the normalized frequency into the rule and shows or hides the weekday row to
        // match.
        updateFrequency(recurrenceFrequency);

        // The day buttons get their listener only here, once a rule exists for onClick to read.
        monButton.setOnClickListener(this);
        tueButton.setOnClickListener(this);
        wedButton.setOnClickListener(this);
        thuButton.setOnClickListener(this);
        friButton.setOnClickListener(this);
        satButton.setOnClickListener(this);
        sunButton.setOnClickListener(this);
    }

    public final void updateFrequency(final RecurrenceFrequency frequency) {
        final View contentView = getView();
        // Without a view nothing changes, not even the rule's frequency.
        if(contentView == null) return;

        recurrenceRule.setFrequency(frequency);
        if(frequency == RecurrenceFrequency.WEEKLY) {
            // Index 0 drives the Monday button through index 6 for Sunday. Selected days get the
            // accent tint and white text; the others get the overlay tint and primary text.
            final boolean days[] = recurrenceRule.getWeekDays();
            final Resources resources = activityContext.getResources();
            contentView.findViewById(R.id.lbl_frequency_def).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.layout_frequency_def).setVisibility(View.VISIBLE);
            monButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[0] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            monButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[0] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            tueButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[1] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            tueButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[1] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            wedButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[2] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            wedButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[2] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            thuButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[3] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            thuButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[3] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            friButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[4] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            friButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[4] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            satButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[5] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            satButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[5] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
            sunButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[6] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            sunButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[6] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else {
            contentView.findViewById(R.id.lbl_frequency_def).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_frequency_def).setVisibility(View.GONE);
            // Leaving weekly clears every day, so switching back to weekly starts with no days
            // selected.
            recurrenceRule.setWeekDays(new boolean[7]);
        }
    }


    public void setListener(RecurrenceListener recurrenceListener) {
        this.listener = recurrenceListener;
    }

    public void loadTask() {
        // A positive id fetches the task and binds it asynchronously through taskListener;
        // otherwise a default rule is bound at once.
        if(taskId > 0) {
            getTaskLoader().setSyncTimestamp(System.currentTimeMillis());
            getTaskLoader().openTaskDetails(false, calendarId, taskId, null);
        }
        else {
            bindTask(null);
        }
    }

    @Override
    public void hideKeyboard() {
        final InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final View view = getActivity().getCurrentFocus();
        // Nothing is done without a focused view. Any exception from hiding the keyboard is
        // printed and not rethrown.
        if((inputManager != null) && (view != null)) {
            try {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The array is changed in place and then written back with setWeekDays, so a toggle takes
        // effect whether getWeekDays returns the rule's own array or a copy.
        boolean days[] = recurrenceRule.getWeekDays();
        final Resources resources = activityContext.getResources();

        // Only the tapped button's day flips and only that button is recolored. A view with any
        // other id changes nothing.
        if(v.getId() == R.id.btn_mon) {
            days[0] = !days[0];
            recurrenceRule.setWeekDays(days);
            monButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[0] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            monButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[0] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_tue) {
            days[1] = !days[1];
            recurrenceRule.setWeekDays(days);
            tueButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[1] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            tueButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[1] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_wed) {
            days[2] = !days[2];
            recurrenceRule.setWeekDays(days);
            wedButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[2] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            wedButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[2] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_thu) {
            days[3] = !days[3];
            recurrenceRule.setWeekDays(days);
            thuButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[3] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            thuButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[3] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_fri) {
            days[4] = !days[4];
            recurrenceRule.setWeekDays(days);
            friButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[4] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            friButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[4] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_sat) {
            days[5] = !days[5];
            recurrenceRule.setWeekDays(days);
            satButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[5] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            satButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[5] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
        else if(v.getId() == R.id.btn_sun) {
            days[6] = !days[6];
            recurrenceRule.setWeekDays(days);
            sunButton.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(days[6] ? R.color.colorAccent : R.color.colorOverlayAlpha90, activityContext.getTheme())));
            sunButton.setTextColor(ColorStateList.valueOf(resources.getColor(days[6] ? R.color.colorWhite : R.color.colorTextPrimary, activityContext.getTheme())));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions map to values from 4 upward: position 0 gives fromValue(4) and position 3
        // gives fromValue(7), matching the label order built in bindTask.
        recurrenceFrequency = RecurrenceFrequency.fromValue(position + 4);
        updateFrequency(recurrenceFrequency);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field, such as while the user clears it to type a new number, leaves the rule's
        // interval unchanged.
        if (s.length() == 0) return;

        // Non-numeric input, or a number outside the int range, makes parseInt throw. The error is
        // printed and the previous interval is kept.
        try {
            recurrenceRule.setInterval(Integer.parseInt(s.toString()));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
