/*
 * Presents one day in a page header: a left column with the weekday abbreviation and the day
 * number, and a right column listing that day's all-day events. onViewCreated builds these views
 * and passes the row to the base page through setCalendarView. updateHeader fills the labels and
 * highlights today, and populateDay rebuilds the event list from loaded days. laneFor maps the
 * page's own date to lane 0, which both this class and DayTimelineFragment use to decide which
 * days to draw. getDaysPerPage returns 1, so the timeline gets a single lane.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseApplication;
import unnamed.BaseCalendarFragment;

public class SingleDayAgendaFragment extends BaseDaysFragment {
    /**
     * Header views created in onViewCreated. They are null until then, which updateHeader and
     * populateDay check before drawing.
     */
    public TextView dayNumberView;
    public TextView weekdayView;
    public LinearLayout eventContainer;

    public static SingleDayAgendaFragment newInstance(boolean isTablet, XwCalendarModel.Day day) {
        SingleDayAgendaFragment fragment = new SingleDayAgendaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BaseCalendarFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BaseCalendarFragment.TARGET_DAY_KEY, day);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public long getPageItemId() {
        // Fixed id for the one-day page, distinct from the three-day page's Long.MAX_VALUE - 3.
        return Long.MAX_VALUE - 2;
    }

    @Override
    public void updateHeader(Calendar startCalendar, Calendar currentCalendar) {
        if (weekdayView == null || dayNumberView == null) {
            return;
        }

        // Offset from Monday, as listWeekDays starts; Sunday (1) gives (1+5)%7 = 6. Unlike the
        // three-day header, startCalendar is not modified.
        int dayIndex = (startCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String[] names = context.getResources().getStringArray(R.array.listWeekDays);
        dayNumberView.setText(String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)));
        // Takes the first two characters of the localized name and uppercases them. Every
        // listWeekDays entry therefore needs at least two characters, and the array needs at least
        // seven entries for dayIndex 0 to 6.
        weekdayView.setText(names[dayIndex].substring(0, 2).toUpperCase());

        // Today is decided by the day, month and year fields alone, ignoring the time of day.
        // Today's number gets the label background tinted with the secondary background colour, at
        // alpha 128 when the host asks for translucent highlights and 255 otherwise.
        if (startCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) &&
                startCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                startCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
            dayNumberView.setBackgroundResource(R.drawable.bg_label);
            ColorStateList color = ColorStateList.valueOf(context.getResources().getColor(R.color.colorBackgroundSecondary, context.getTheme()));
            dayNumberView.setBackgroundTintList(color.withAlpha((host.isHighlightTranslucent()) ? 128 : 255));
        } else {
            // Removes a highlight left over from an earlier call for a different date.
            dayNumberView.setBackground(null);
        }
    }

    @Override
    public void populateDay(List days, XwCalendarModel.Day day, int position, boolean keepScroll) {
        // There is nothing to fill before onViewCreated has built the container.
        if (eventContainer == null) {
            return;
        }
        // Every timeline page forwards its days here, but only the page the pager currently shows
        // may rewrite the header list. Calls from other pages return early.
        if (position != viewPager.getCurrentItem()) {
            return;
        }
        // Cleared first so repeated calls replace the list rather than append to it.
        eventContainer.removeAllViews();

        // The build-flavor check is read once per call and picks the tint variant below.
        boolean vodafone = BaseApplication.isFlavor("vodafone");

        for (Iterator<XwCalendarModel.Day> iterator = days.iterator(); iterator.hasNext(); ) {
            XwCalendarModel.Day current = iterator.next();
            int index = laneFor(current, day);
            if (current.hasEvents() && index >= 0) {
                for (Iterator<XwCalendarEvent> eventsIterator = current.getEvents().iterator(); eventsIterator.hasNext(); ) {
                    XwCalendarEvent event = eventsIterator.next();
                    // Timed events are skipped; only all-day events are listed in the header.
                    if (!event.isAllDay()) {
                        continue;
                    }

                    TextView view = new TextView(getContext());
                    view.setBackgroundResource(R.drawable.bg_calendar_agenda);
                    view.setPadding(8, 2, 8, 2);
                    // In this flavor the event colour is tinted at alpha 30 when past days are
                    // faded and 128 otherwise, with primary-colour text. Other builds use the full
                    // event colour with white text.
                    if (vodafone) {
                        if (isPastDaysFaded()) {
                            view.setBackgroundTintList(ColorStateList.valueOf(event.resolveColor(context)).withAlpha(30));
                        } else {
                            view.setBackgroundTintList(ColorStateList.valueOf(event.resolveColor(context)).withAlpha(128));
                        }
                        view.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorTextPrimary, context.getTheme())));
                    } else {
                        view.setBackgroundTintList(ColorStateList.valueOf(event.resolveColor(context)));
                        view.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite, context.getTheme())));
                    }
                    view.setTextSize(14);
                    view.setLines(1);
                    view.setText(event.getSummary());
                    // The view carries the event's unique key as its transition name and the event
                    // itself as its tag, and clicks are routed to this fragment.
                    view.setTransitionName(event.getUniqueKey());
                    view.setTag(event);
                    view.setOnClickListener(this);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 2;
                    eventContainer.addView(view, layoutParams);
                }
            }
        }
    }

    @Override
    public int getDaysPerPage() {
        return 1;
    }

    @Override
    public int laneFor(XwCalendarModel.Day day, XwCalendarModel.Day startDay) {
        // The same calendar date, compared field by field, is lane 0. Any other day is left to the
        // base class rule.
        if (day.getDayOfMonth() == startDay.getDayOfMonth() &&
                day.getMonth() == startDay.getMonth() &&
                day.getYear() == startDay.getYear()) {
            return 0;
        }

        return super.laneFor(day, startDay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // With a weight sum of 1, the weights 0.2 and 0.8 below split the row into one fifth for
        // the date column and four fifths for the events.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setWeightSum(1);

        // Vertical padding and the square size of the day number come from shared dimension
        // resources, so they match the three-day header.
        int defaultPadding = (int) context.getResources().getDimension(R.dimen.defaultElementSpacing);
        int iconSize = (int) context.getResources().getDimension(R.dimen.defaultIconSize);
        LinearLayout.LayoutParams weekdayWrapperParameters = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.2f);
        LinearLayout weekdayWrapper = new LinearLayout(context);
        weekdayWrapper.setOrientation(LinearLayout.VERTICAL);
        weekdayWrapper.setPadding(0, defaultPadding, 0, defaultPadding);

        LinearLayout.LayoutParams weekdayViewParameters = new LinearLayout.LayoutParams(iconSize, LayoutParams.WRAP_CONTENT);
        weekdayViewParameters.gravity = Gravity.CENTER_HORIZONTAL;
        weekdayView = new TextView(context);
        weekdayView.setTextAppearance(R.style.XwTheme_Subtitle);
        weekdayView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
        weekdayView.setTextSize(11);
        weekdayView.setGravity(Gravity.CENTER);
        weekdayWrapper.addView(weekdayView, weekdayViewParameters);

        LinearLayout.LayoutParams monthViewParameters = new LinearLayout.LayoutParams(iconSize, iconSize);
        monthViewParameters.gravity = Gravity.CENTER_HORIZONTAL;
        dayNumberView = new TextView(context);
        dayNumberView.setTextAppearance(R.style.XwTheme_Title);
        dayNumberView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
        dayNumberView.setGravity(Gravity.CENTER);
        weekdayWrapper.addView(dayNumberView, monthViewParameters);
        layout.addView(weekdayWrapper, weekdayWrapperParameters);

        LinearLayout.LayoutParams eventsParameters = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.8f);
        eventsParameters.setMargins(0, defaultPadding, 0, defaultPadding);
        // Bottom gravity places the all-day list against the bottom of its share of the row.
        eventsParameters.gravity = Gravity.BOTTOM;
        eventContainer = new LinearLayout(context);
        eventContainer.setOrientation(LinearLayout.VERTICAL);
        layout.addView(eventContainer, eventsParameters);

        this.setCalendarView(layout);
    }
}
