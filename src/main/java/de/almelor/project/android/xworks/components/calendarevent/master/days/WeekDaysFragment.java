package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.os.Bundle;

import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import unnamed.BaseCalendarFragment;

/**
 * The week view: the three-day layout (week number plus one column per day) over seven days,
 * each page starting on the locale's first weekday.
 */
public class WeekDaysFragment extends ThreeDayAgendaFragment {

    public static WeekDaysFragment newInstance(boolean isTablet, XwCalendarModel.Day day) {
        WeekDaysFragment fragment = new WeekDaysFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BaseCalendarFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BaseCalendarFragment.TARGET_DAY_KEY, day);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public long getPageItemId() {
        // Kept apart from the single-day (Long.MAX_VALUE - 2) and three-day (- 3) pages.
        return Long.MAX_VALUE - 4;
    }

    @Override
    public int getDaysPerPage() {
        return 7;
    }

    @Override
    public int laneFor(XwCalendarModel.Day day, XwCalendarModel.Day startDay) {
        long diff = dayDifference(startDay, day);
        return diff >= 0 && diff < getDaysPerPage() ? (int) diff : -1;
    }
}
