/*
 * Fragment showing the calendar as a continuous agenda list of days, backed by AgendaAdapter
 * inside an XwCalendarAgendaRecyclerView. When the base fragment delivers events through
 * setSelectedDate, LoadDaysTask builds the day grid off the main thread and hands it to the
 * adapter. Scrolling near either end asks the host to shift the loaded range by one step. A
 * progress bar and the recycler's loading flag stay set until the next refreshed result arrives.
 * Only the first grid result scrolls the list, so later loads keep the user's position.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.agenda;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseCalendarFragment;

public class AgendaFragment extends BaseCalendarFragment implements XwCalendarAgendaRecyclerView.PaginationDelegate, AgendaAdapter.AgendaAdapterListener {

    public ProgressBar progressBar;
    public XwCalendarAgendaRecyclerView recyclerView;
    public AgendaAdapter adapter;
    public boolean fetching;

    @Override
    public long getDayTimestamp() {
        // Long.MAX_VALUE minus one; LoadDaysTask passes the same constant to buildGrid.
        return 9223372036854775806L;
    }

    /**
     * Stores the tablet flag and the target day in the arguments bundle under the base class keys.
     */
    public static AgendaFragment newInstance(boolean isTablet, XwCalendarModel.Day day) {
        AgendaFragment f = new AgendaFragment();
        Bundle b = new Bundle();
        b.putBoolean(IS_TABLET_KEY, isTablet);
        b.putParcelable(TARGET_DAY_KEY, day);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onPositionChanged(int parentWidth) {
        // Applies the same padding on the left and the right.
        recyclerView.setPadding(parentWidth, 0, parentWidth, 0);
    }

    @Override
    public void onCalendarReady() {
        if (!isAdded()) {
            return;
        }
        // pendingCount is the month-end position that LoadDaysTask stores, so this scrolls to the
        // end of the current month.
        adapter.scrollToDay(selectedDate, pendingCount, recyclerView, true);
    }

    @Override
    public void onCalendarUpdated() {
        // Shown here and hidden again only when setSelectedDate receives a refreshed result.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventClicked(View view, XwCalendarEvent event, int position) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Reads the first visible row, not the last, despite the variable name. That day becomes
        // targetDay, and the next grid is built around it, which keeps the position after
        // returning from the detail view.
        int lastVisible = manager.findFirstVisibleItemPosition();
        this.targetDay = adapter.getDay(lastVisible);
        host.openEventDetail(event, position, view);
    }

    @Override
    public List getDayEvents(View view, final XwCalendarModel.Day day, final int position) {
        return day.getEvents();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_agenda, null);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onDayChanged(final XwCalendarModel.Day day) {
        // day.getMonth() indexes the listMonths array directly.
        setHostTitle(context.getResources().getStringArray(R.array.listMonths)[day.getMonth()]);
    }

    @Override
    public void loadPrevious(XwCalendarAgendaRecyclerView agendaAdapter) {
        onCalendarUpdated();
        // The recycler has already set its loading flag. The flag is cleared by finishLoading once
        // setSelectedDate receives a refreshed result.
        host.changeRange(-1);
    }

    @Override
    public void loadNext(XwCalendarAgendaRecyclerView agendaAdapter) {
        onCalendarUpdated();
        host.changeRange(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the decoration and the recycler receive it.
        // setPaginationDelegate also registers the pagination scroll listener.
        adapter = new AgendaAdapter(context, this);
        recyclerView.setPaginationDelegate(this);
        recyclerView.addItemDecoration(new AgendaItemDecoration(context, adapter));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down collapses the floating button and scrolling up expands it. A zero
                // dy leaves it unchanged.
                if (dy > 0) {
                    host.setFabExtended(false);
                } else if (dy < 0) {
                    host.setFabExtended(true);
                }
            }
        });
        setCalendarView(null);
        refreshCalendar();
    }

    @Override
    public void setSelectedDate(List events, XwCalendarModel model, boolean shouldRefresh, Calendar currentDate, XwApiError error) {
        super.setSelectedDate(events, model, shouldRefresh, currentDate, error);
        // The base class handles the result first. Without this guard, a detached fragment would
        // reach views that may no longer be there.
        if (!isAdded()) {
            return;
        }
        if (shouldRefresh) {
            recyclerView.finishLoading();
            hideProgress();
        }
        // The serial executor runs grids one at a time in submission order, so an older result
        // cannot overwrite a newer one.
        new LoadDaysTask(this, events, model, shouldRefresh, targetDay).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the fragment only weakly, so a pending task does not keep a closed fragment in memory.
     */
    public static class LoadDaysTask extends AsyncTask<Void, Void, XwCalendarModel.Grid> {

        public final List items;
        public final boolean refresh;
        public final XwCalendarModel.Day day;
        public final XwCalendarModel model;
        public final WeakReference<AgendaFragment> fragment;

        public LoadDaysTask(AgendaFragment fragment, List items, XwCalendarModel model, boolean refresh, XwCalendarModel.Day day) {
            this.items = items;
            this.model = model;
            this.refresh = refresh;
            this.day = day;
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public XwCalendarModel.Grid doInBackground(Void... params) {
            return model.buildGrid(items, day, 9223372036854775806L);
        }

        @Override
        public void onPostExecute(final XwCalendarModel.Grid result) {
            super.onPostExecute(result);
            AgendaFragment fragment = this.fragment.get();
            // Skips the update when the fragment has been collected or its view destroyed, since
            // the adapter and views are not usable then.
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            fragment.adapter.updateDays(result.getToday(), result.getDays(), model, refresh);
            fragment.selectedDate = result.getToday();
            fragment.pendingCount = result.getMonthEnd();
            // fetching is never reset here, so only the first completed grid scrolls the list.
            // When no target day was given, it scrolls to the month end; otherwise it scrolls to
            // the grid's selected position.
            if (!fragment.fetching) {
                fragment.fetching = true;
                fragment.adapter.scrollToDay(fragment.selectedDate, day == null ? fragment.pendingCount : result.getSelectedPos(), fragment.recyclerView, false);
            }
        }
    }
}
