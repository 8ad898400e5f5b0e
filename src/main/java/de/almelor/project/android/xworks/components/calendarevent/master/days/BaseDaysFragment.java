package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseCalendarFragment;

/**
 * Base of the day views (one day, three days, a week): a pager of DayTimelineFragment pages, each
 * showing getDaysPerPage() days as lanes of the hour timeline, with a header that the subclass
 * builds (updateHeader for the dates, populateDay for the all-day events of the page in view).
 * Page PAGE_CENTER starts at the page that holds the target day (today without one); the pages
 * before and after it go back and forward by getDaysPerPage() days. Events reach the pages through
 * setSelectedDate; a long press on a free slot opens a new event at that day and time, a tap on an
 * event opens its details.
 */
public abstract class BaseDaysFragment extends BaseCalendarFragment implements XwCalendarTimelineLayout.TimelineDragListener, View.OnClickListener {
    public static final int PAGE_COUNT = 2001;
    public static final int PAGE_CENTER = PAGE_COUNT / 2;

    public XwCalendarViewPager viewPager;
    public DaysPagerAdapter pagerAdapter;
    /**
     * First day of the page at PAGE_CENTER.
     */
    public Calendar centerStart;
    public List events;
    public XwCalendarModel model;
    public Calendar currentDate;
    public boolean keepScroll;

    /**
     * Page id handed to buildGrid; also the view timestamp the host focuses the model with.
     */
    public abstract long getPageItemId();

    public abstract void updateHeader(Calendar startCalendar, Calendar currentCalendar);

    public abstract void populateDay(List days, XwCalendarModel.Day day, int position, boolean keepScroll);

    public abstract int getDaysPerPage();

    /**
     * Column of day on the page that starts at startDay, or -1 when the day is not on that page.
     */
    public int laneFor(XwCalendarModel.Day day, XwCalendarModel.Day startDay) {
        long diff = dayDifference(startDay, day);
        return diff >= 0 && diff < getDaysPerPage() ? (int) diff : -1;
    }

    /**
     * Whole days from start to day, counted on calendar dates (daylight-saving safe).
     */
    public static long dayDifference(XwCalendarModel.Day start, XwCalendarModel.Day day) {
        Calendar from = start.toCalendar();
        Calendar to = day.toCalendar();
        long offset = to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET) - from.get(Calendar.ZONE_OFFSET) - from.get(Calendar.DST_OFFSET);
        return Math.floorDiv(to.getTimeInMillis() - from.getTimeInMillis() + offset, 86400000L);
    }

    @Override
    public long getDayTimestamp() {
        return getPageItemId();
    }

    /**
     * First day of the page that holds the given day; pages of a whole week start on the locale's
     * first weekday, others on the day itself.
     */
    public Calendar pageStartFor(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (getDaysPerPage() == 7) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 7 - start.getFirstDayOfWeek()) % 7));
        }
        return start;
    }

    public Calendar getPageStart(int position) {
        Calendar start = (Calendar) centerStart.clone();
        start.add(Calendar.DAY_OF_MONTH, (position - PAGE_CENTER) * getDaysPerPage());
        return start;
    }

    public XwCalendarModel.Day getPageDay(int position) {
        Calendar start = getPageStart(position);
        return new XwCalendarModel.Day(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (start.get(Calendar.DAY_OF_WEEK) + 7 - start.getFirstDayOfWeek()) % 7, start.get(Calendar.WEEK_OF_YEAR));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        centerStart = pageStartFor(targetDay != null ? targetDay.toCalendar() : Calendar.getInstance(Locale.getDefault()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_days, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter = new DaysPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(PAGE_CENTER, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        refreshCalendar();
    }

    /**
     * The header follows the page in view: its dates, the month in the title, and the all-day
     * events the page has already loaded.
     */
    public void onPageShown(int position) {
        if (!isAdded()) {
            return;
        }
        Calendar start = getPageStart(position);
        updateHeader((Calendar) start.clone(), Calendar.getInstance(Locale.getDefault()));
        setHostTitle(context.getResources().getStringArray(R.array.listMonths)[start.get(Calendar.MONTH)]);
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof DayTimelineFragment) {
                DayTimelineFragment page = (DayTimelineFragment) child;
                if (page.getIndex() == position && page.days != null) {
                    populateDay(page.days, page.getDay(), position, true);
                }
            }
        }
    }

    /**
     * Called by a page once its view exists: it gets the events loaded so far, and the header is
     * set when it is the page in view.
     */
    public void onDaySelected(XwCalendarModel.Day day) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof DayTimelineFragment && day != null && day.equals(((DayTimelineFragment) child).getDay())) {
                DayTimelineFragment page = (DayTimelineFragment) child;
                if (page.getIndex() == viewPager.getCurrentItem()) {
                    onPageShown(page.getIndex());
                }
                if (events != null && model != null) {
                    page.loadDaysAsync(events, model, false, currentDate, 0);
                }
            }
        }
    }

    @Override
    public void setSelectedDate(List events, XwCalendarModel calendar, boolean isPast, Calendar day, XwApiError error) {
        super.setSelectedDate(events, calendar, isPast, day, error);
        this.events = events;
        this.model = calendar;
        this.currentDate = Calendar.getInstance(Locale.getDefault());
        if (!isAdded()) {
            return;
        }
        // Pages already shown keep their scroll position.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof DayTimelineFragment && child.getView() != null) {
                ((DayTimelineFragment) child).loadDaysAsync(events, calendar, true, currentDate, 0);
            }
        }
    }

    @Override
    public void onCalendarReady() {
        // Back to today.
        if (viewPager == null) {
            return;
        }
        Calendar today = pageStartFor(Calendar.getInstance(Locale.getDefault()));
        long pages = Math.floorDiv(daysBetween(centerStart, today), getDaysPerPage());
        viewPager.setCurrentItem((int) Math.max(0, Math.min(PAGE_COUNT - 1, PAGE_CENTER + pages)), true);
    }

    private static long daysBetween(Calendar from, Calendar to) {
        long offset = to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET) - from.get(Calendar.ZONE_OFFSET) - from.get(Calendar.DST_OFFSET);
        return Math.floorDiv(to.getTimeInMillis() - from.getTimeInMillis() + offset, 86400000L);
    }

    @Override
    public XwCalendarModel.Day getTargetDay() {
        // The page in view is the day the host reloads around.
        return viewPager != null ? getPageDay(viewPager.getCurrentItem()) : targetDay;
    }

    @Override
    public void onPositionChanged(int offset) {
        if (viewPager != null) {
            viewPager.setPadding(offset, 0, offset, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof XwCalendarEvent && host != null) {
            host.openEventDetail((XwCalendarEvent) view.getTag(), 0, view);
        }
    }

    /**
     * A long press on a free slot: a new event on that day, starting at the pressed time.
     */
    @Override
    public void onDragReleased(XwCalendarTimelineLayout layout, int position, int hour, int minute) {
        if (!isAdded() || viewPager == null) {
            return;
        }
        Calendar day = getPageStart(viewPager.getCurrentItem());
        day.add(Calendar.DAY_OF_MONTH, position);
        XwCalendarModel.Day selected = new XwCalendarModel.Day(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
                (day.get(Calendar.DAY_OF_WEEK) + 7 - day.getFirstDayOfWeek()) % 7, day.get(Calendar.WEEK_OF_YEAR));
        showDay(selected, hour, minute, 60);
    }

    /**
     * Pages are created on demand; each knows its index, so populateDay can tell the page in view.
     */
    public class DaysPagerAdapter extends FragmentStatePagerAdapter {
        public DaysPagerAdapter() {
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return DayTimelineFragment.newInstance(isTablet, position, position - PAGE_CENTER, getPageDay(position));
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
