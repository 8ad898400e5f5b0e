/*
 * Shows one page of a day timeline nested inside a parent BaseDaysFragment. newInstance packs the
 * tablet flag, page index, offset and starting day into the arguments, and onCreate unpacks them.
 * Attaching links the fragment to its parent page (dayPage), onCreateView finds the timeline
 * layout, and onViewCreated sizes the timeline by the parent's days per page. Loaded days arrive
 * through showDays, which lays each day's events into the lane the parent assigns, keeps the days
 * and the current date, and forwards them to the parent's populateDay. After a configuration
 * change, populateTimeline redraws from those kept values.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseXwActivity;
import unnamed.CalendarDayLoadTask;
import unnamed.AppLog;

public class DayTimelineFragment extends Fragment {
    /**
     * Each argument key is prefixed with the class's simple name, so the keys stay distinct inside
     * the arguments Bundle.
     */
    public static final String IS_TABLET_KEY = DayTimelineFragment.class.getSimpleName() + ".is_tablet";
    public static final String INDEX_KEY = DayTimelineFragment.class.getSimpleName() + ".index";
    public static final String OFFSET_KEY = DayTimelineFragment.class.getSimpleName() + ".offset";
    public static final String DAY_KEY = DayTimelineFragment.class.getSimpleName() + ".day";

    /**
     * Set in onCreateView. Every drawing method below dereferences it, so they can only run once
     * the view exists.
     */
    public XwCalendarTimelineLayout timelineLayout;
    public Context hostContext;
    /**
     * The parent page, set only by onAttach when both host checks pass. It supplies lanes, the
     * page id, fading and the all-day list.
     */
    public BaseDaysFragment dayPage;

    public boolean isTablet = false;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    public int index;
    public int offset;
    public XwCalendarModel.Day day;
    /**
     * The last days and reference time given to showDays. Both stay null until then, and
     * onConfigurationChanged checks this before redrawing.
     */
    public List days;
    public Calendar currentDate;

    public static DayTimelineFragment newInstance(boolean isTablet, int index, int offset, XwCalendarModel.Day day) {
        DayTimelineFragment fragment = new DayTimelineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_TABLET_KEY, isTablet);
        bundle.putInt(INDEX_KEY, index);
        bundle.putInt(OFFSET_KEY, offset);
        bundle.putParcelable(DAY_KEY, day);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Loads the fragment's own day field rather than a caller-supplied one. SERIAL_EXECUTOR runs
     * queued loads one after another in submission order. Nothing is started while the fragment is
     * not added.
     */
    public void loadDaysAsync(List days, XwCalendarModel model, boolean keepScroll, Calendar currentDate, int dayDelta) {
        if (!isAdded()) {
            return;
        }
        new CalendarDayLoadTask(this, days, model, keepScroll, day).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public int getIndex() {
        return index;
    }

    public XwCalendarModel.Day getDay() {
        return day;
    }

    /**
     * Delegates to the parent page, so the id depends on the page kind: the one-day and three-day
     * pages return different constants.
     */
    public long getItemId() {
        return dayPage.getPageItemId();
    }

    /**
     * Redraws from the days and currentDate kept by showDays without touching the scroll position
     * or the parent's all-day list. It needs showDays to have run first.
     */
    public final void populateTimeline() {
        // Cleared first so a redraw replaces the previous layout instead of stacking events on top
        // of it.
        timelineLayout.clearAllLanes();

        for (Iterator<XwCalendarModel.Day> iterator = days.iterator(); iterator.hasNext(); ) {
            XwCalendarModel.Day currentDay = iterator.next();
            // The lane is the column within the page. A negative lane means the day is not part of
            // this page, so it is skipped. Only the day matching currentDate receives it; every
            // other day receives null.
            int currentIndex = dayPage.laneFor(currentDay, this.day);
            if (currentIndex >= 0) {
                timelineLayout.layoutEvents(currentDay.getEvents(), currentIndex, currentDay, (currentDay.isSameDay(currentDate)) ? currentDate : null, dayPage, dayPage.isPastDaysFaded());
            }
        }
    }

    public void showDays(List days, XwCalendarModel model, boolean keepScroll, Calendar currentDate, int dayDelta) {
        timelineLayout.clearAllLanes();

        // Scroll to four hours before the current time on first display
        if (!keepScroll) {
            // A nonzero scroll means the view was already scrolled, so the position is left alone.
            if (timelineLayout.getScrollY() == 0) {
                int hourHeight = timelineLayout.getHourHeight();
                // Example: at 09:30 with an hour height of 60 px the offset is (9-4)*60 = 300.
                // Before 04:00 it stays at 0 rather than going negative.
                int position = hourHeight * ((currentDate.get(Calendar.HOUR_OF_DAY) < 4) ? 0 : currentDate.get(Calendar.HOUR_OF_DAY) - 4);
                timelineLayout.scrollTo(0, position);
            }
        }

        for (Iterator<XwCalendarModel.Day> iterator = days.iterator(); iterator.hasNext(); ) {
            XwCalendarModel.Day currentDay = iterator.next();
            int currentIndex = dayPage.laneFor(currentDay, this.day);
            if (currentIndex >= 0) {
                timelineLayout.layoutEvents(currentDay.getEvents(), currentIndex, currentDay, (currentDay.isSameDay(currentDate)) ? currentDate : null, dayPage, dayPage.isPastDaysFaded());
            }
        }

        // Stored after laying out so that populateTimeline can replay the same input after a
        // configuration change.
        this.days = days;
        this.currentDate = currentDate;

        // Both shown page types ignore this call unless index equals their pager's current item,
        // so only the visible page refreshes the all-day header.
        dayPage.populateDay(days, this.day, index, keepScroll);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dayPage and hostContext are set only when the host is a BaseXwActivity and the parent
        // fragment is a BaseDaysFragment. Otherwise a message is logged and both stay unset, while
        // onViewCreated relies on dayPage.
        if (activity instanceof BaseXwActivity) {
            if (getParentFragment() instanceof BaseDaysFragment) {
                hostContext = activity;
                dayPage = (BaseDaysFragment) getParentFragment();
            } else {
                AppLog.log(String.format("Fragment needs to be child of a fragment implementing %s", new Object[]{BaseDaysFragment.class.getName()}));
            }
        } else {
            AppLog.log(String.format("Fragment needs to be attached to an activity implementing %s", new Object[]{BaseXwActivity.class.getName()}));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same checks and outcome as the Activity overload.
        if (context instanceof BaseXwActivity) {
            if (getParentFragment() instanceof BaseDaysFragment) {
                hostContext = context;
                dayPage = (BaseDaysFragment) getParentFragment();
            } else {
                AppLog.log(String.format("Fragment needs to be child of a fragment implementing %s", new Object[]{BaseDaysFragment.class.getName()}));
            }
        } else {
            AppLog.log(String.format("Fragment needs to be attached to an activity implementing %s", new Object[]{BaseXwActivity.class.getName()}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        // Without arguments, the fields keep their defaults: not tablet, index and offset 0, and
        // day null.
        if (arguments != null) {
            isTablet = arguments.getBoolean(IS_TABLET_KEY);
            index = arguments.getInt(INDEX_KEY);
            offset = arguments.getInt(OFFSET_KEY);
            day = arguments.getParcelable(DAY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        View view = layoutInflater.inflate(R.layout.fragment_calendar_days_item, viewGroup, false);
        timelineLayout = (XwCalendarTimelineLayout) view.findViewById(R.id.timeline_layout);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (days != null && currentDate != null) {
            // Posts the replay to the timeline view's queue with a 100 ms delay, so it runs on the
            // main thread after this callback returns.
            timelineLayout.postDelayed(() -> populateTimeline(), 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // The timeline gets as many lanes as the parent page shows days (1 or 3 for the shown page
        // types). After that, the parent is told which day this page starts at.
        int daysPerPage = dayPage.getDaysPerPage();
        timelineLayout.setup(daysPerPage, dayPage);

        dayPage.onDaySelected(day);
    }
}
