/*
 * Shows the calendar as a seven-column month grid and keeps it filled with data. Each
 * setSelectedDate call starts a LoadMonthTask, which builds the day grid from the events off the
 * main thread. The task then hands the days to the adapter and stores today and its position in
 * inherited fields. Only the first result scrolls the grid by itself; later jumps go through
 * onCalendarReady. Scrolling near either end asks the host to widen the range, and a progress bar
 * stays visible until a refreshing setSelectedDate arrives. The fragment also builds the weekday
 * header and passes day clicks on to the host.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.month;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseCalendarFragment;

public class CalendarMonthFragment extends BaseCalendarFragment
        implements XwCalendarMonthRecyclerView.PaginationDelegate,
       CalendarMonthAdapter.DayListener {

    /**
     * This fixed timestamp is passed to buildGrid and also returned by getDayTimestamp, so both
     * places use the same value.
     */
    private static final long LOAD_TIME = Long.MAX_VALUE - 5;

    private XwCalendarMonthRecyclerView monthRecyclerView;
    private CalendarMonthAdapter dayAdapter;
    private ProgressBar progressBar;
    /**
     * Set once the first grid has been applied, so that only the first result scrolls the grid
     * automatically.
     */
    private boolean dataApplied;

    /**
     * Every position takes one of the seven spans, which gives one day per column.
     */
    private final XwCalendarMonthLayoutManager.SpanSizeProvider spanSizeProvider = (p) -> 1;

    /**
     * Builds the grid on a background thread and applies it on the main thread. The fragment is
     * held only weakly, so a pending task does not keep a destroyed fragment alive.
     */
    private static class LoadMonthTask extends AsyncTask<Void, Void, XwCalendarModel.Grid> {

        private final WeakReference<CalendarMonthFragment> fragmentRef;
        private final XwCalendarModel model;
        private final List days;
        private final XwCalendarModel.Day selectedDay;
        private final boolean refresh;

        public LoadMonthTask(CalendarMonthFragment fragment, List days, XwCalendarModel model, boolean refresh, XwCalendarModel.Day selectedDay) {

            this.days = days;
            this.model= model;
            this.refresh = refresh;
            this.selectedDay = selectedDay;

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected XwCalendarModel.Grid doInBackground(Void...params) {

            return model.buildGrid(days, selectedDay, LOAD_TIME);
        }

        @Override
        protected void onPostExecute(XwCalendarModel.Grid grid) {
            super.onPostExecute(grid);

            CalendarMonthFragment fragment = fragmentRef.get();

            // Drops the result if the fragment is gone or its view has been destroyed, because the
            // adapter and recycler view belong to that view.
            if(fragment == null || fragment.getView() == null) return;

            // The days reach the adapter before selectedDate and pendingCount are updated.
            // showMonth below then reads the new values.
            fragment.dayAdapter.setDays(grid.getDays(), model, refresh);
            fragment.selectedDate = grid.getToday();
            fragment.pendingCount = grid.getTodayPos();

            if(! fragment.dataApplied) {
                fragment.dataApplied = true;
                fragment.dayAdapter.showMonth(fragment.selectedDate, fragment.pendingCount, fragment.monthRecyclerView,false);
            }
        }
    }

    /**
     * The tablet flag goes into the arguments bundle so it survives when the fragment is
     * recreated.
     */
    static public CalendarMonthFragment newInstance(boolean tablet) {

        CalendarMonthFragment fragment = new CalendarMonthFragment();
        Bundle args = new Bundle();

        args.putBoolean(IS_TABLET_KEY, tablet);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setSelectedDate(List events, XwCalendarModel model, boolean refresh, Calendar targetCalendar, XwApiError error) {
        // The base implementation runs first, before the inherited targetDay is read below.
        super.setSelectedDate(events, model, refresh, targetCalendar, error);

        // A fragment that is not attached has no views to update.
        if(! isAdded()) return;

        // A refresh reopens pagination, so the next scroll near an edge can request more data. It
        // also hides the progress bar that onLoadNext or onLoadPrevious showed.
        if(refresh) {
            monthRecyclerView.resetPagination();
            hideProgress();
        }

        // The serial executor runs load tasks one at a time, so grids are applied in the order the
        // data arrived.
        new CalendarMonthFragment.LoadMonthTask(CalendarMonthFragment.this, events, model, refresh, targetDay).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public long getDayTimestamp() {
        return LOAD_TIME;
    }

    @Override
    public void onCalendarUpdated() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCalendarReady() {

        if(! isAdded()) return;

        // Scrolls to the position stored by the most recently applied grid.
        dayAdapter.showMonth(selectedDate, pendingCount, monthRecyclerView,true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Get view
        View view = inflater.inflate(R.layout.fragment_calendar_month, null);

        // Setup views
        progressBar = view.findViewById(R.id.progress_bar);
        monthRecyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before the decoration, which takes it as its host, and before
        // setAdapter.
        dayAdapter = new CalendarMonthAdapter(context, this);
        monthRecyclerView.setPaginationDelegate(this);
        // Adds a two-pixel inset on every side of each cell.
        monthRecyclerView.addItemDecoration(new XwCalendarMonthLayoutManager.DividerDecoration(context, dayAdapter,2,2,2,2));
        monthRecyclerView.setHasFixedSize(true);
        monthRecyclerView.setLayoutManager(createLayoutManager());
        monthRecyclerView.setAdapter(dayAdapter);
        monthRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down collapses the host's floating button and scrolling up extends it.
                // A dy of 0 changes nothing.
                if (dy > 0) {
                    host.setFabExtended(false);
                } else if (dy < 0) {
                    host.setFabExtended(true);
                }
            }
        });

        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setWeightSum(1.0f);

        // A weight of 1/7 against a weight sum of 1 gives seven equal columns that line up with
        // the grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 / 7f);
        int padding = (int) context.getResources().getDimension(R.dimen.defaultElementSpacing);
        String[] weekDays = context.getResources().getStringArray(R.array.listWeekDays);

        // The grid starts on the locale's first weekday, listWeekDays on Monday.
        for(int column = 0; column < 7; column++) {
            // With Sunday first (1), column 0 reads index (0+1+5)%7 = 6, the last entry. With
            // Monday first (2), it reads index 0.
            String weekDay = weekDays[(column + Calendar.getInstance().getFirstDayOfWeek() + 5) % 7];

            TextView textView = new TextView(context);
            textView.setTextAppearance(R.style.XwTheme_Title);
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            // Keeps only the first two characters, so every entry must be at least two characters
            // long.
            textView.setText(weekDay.substring(0, 2));
            headerView.addView(textView, params);
        }

        // The header is handed to the base class before the first refresh starts loading data.
        setCalendarView(headerView);
        refreshCalendar();
    }

    @Override
    public void onDayPreview(View view, XwCalendarModel.Day day, int position) {
        host.onDayClicked(day, position, view);
    }

    @Override
    public void onDayOpen(View view, XwCalendarModel.Day day, int position) {
        showDay(day, -1, -1, -1);
    }

    @Override
    public List getEvents(View view, XwCalendarModel.Day day, int position) {
        // Returns the events that the built grid attached to this day.
        return day.getEvents();
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onMonthChanged(XwCalendarModel.Day day) {
        // The title is the month name that day.getMonth() picks from listMonths, followed by the
        // year. A month index of 0 selects the first entry.
        setHostTitle(String.format(Locale.getDefault(), "%s %d", context.getResources().getStringArray(R.array.listMonths)[day.getMonth()], day.getYear()));
    }

    @Override
    public void onLoadNext(XwCalendarMonthRecyclerView paginatedRecyclerView) {
        // Each request shows the progress bar and moves the host's range by 3 in the given
        // direction. The recycler view blocks further requests until a refreshing setSelectedDate
        // resets pagination.
        onCalendarUpdated();
        host.changeRange(+3);
    }

    @Override
    public void onLoadPrevious(XwCalendarMonthRecyclerView paginatedRecyclerView) {
        onCalendarUpdated();
        host.changeRange(-3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The cast relies on the layout manager that onViewCreated set.
        if (monthRecyclerView != null && monthRecyclerView.getLayoutManager() != null) {
            ((XwCalendarMonthLayoutManager) monthRecyclerView.getLayoutManager()).refreshLayout();
        }
    }

    public void hideProgress() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public final XwCalendarMonthLayoutManager createLayoutManager()
    {
        return new XwCalendarMonthLayoutManager(context, spanSizeProvider);
    }
}
