/*
 * Presents a three-day page header: a leading column with a week number, plus three day columns,
 * each holding a weekday abbreviation, a day number and a list of that day's all-day events.
 * onViewCreated builds the columns into parallel arrays indexed by lane. updateHeader walks a
 * calendar across them to set the labels and mark today. populateDay clears the containers and
 * places each all-day event in the container whose index laneFor returns. DayTimelineFragment uses
 * the same laneFor to place days into timeline lanes, so its result decides both the header column
 * and the timeline column for a day.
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

public class ThreeDayAgendaFragment extends BaseDaysFragment {
    /**
     * All these views and arrays are built together in onViewCreated with one entry per day
     * column. Index i in each array refers to the same column. They are null before then.
     */
    public TextView weekNumberView;
    public TextView[] weekdayViews;
    public TextView[] dayNumberViews;
    public LinearLayout[] eventContainers;

    public static ThreeDayAgendaFragment newInstance(boolean isTablet, XwCalendarModel.Day day) {
        ThreeDayAgendaFragment fragment = new ThreeDayAgendaFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BaseCalendarFragment.IS_TABLET_KEY, isTablet);
        bundle.putParcelable(BaseCalendarFragment.TARGET_DAY_KEY, day);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public long getPageItemId() {
        // Fixed id for the three-day page, distinct from the one-day page's Long.MAX_VALUE - 2.
        return Long.MAX_VALUE - 3;
    }

    @Override
    public void updateHeader(Calendar startCalendar, Calendar currentCalendar) {
        // Checked alone, because all header views and arrays are created together in
        // onViewCreated.
        if (weekNumberView != null) {
            // Uses WEEK_OF_YEAR of the first column's day, so a page spanning a week boundary
            // shows the week of its first day.
            weekNumberView.setText(String.valueOf(startCalendar.get(Calendar.WEEK_OF_YEAR)));

            // Walks the given calendar forward one day per column
            Calendar date = startCalendar;
            String[] names = context.getResources().getStringArray(R.array.listWeekDays);
            for (int index = 0; index < dayNumberViews.length; index++) {
                // Offset from Monday, as listWeekDays starts: Wednesday (4) gives (4+5)%7 = 2,
                // Sunday (1) gives 6, whatever the locale's first weekday.
                int dayIndex = (date.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                TextView dayNumberView = dayNumberViews[index];
                // Unlike the initial labels set in onViewCreated, these two-letter names are not
                // uppercased.
                weekdayViews[index].setText(names[dayIndex].substring(0, 2));
                dayNumberView.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                // Today means equal day, month and year fields. Today's number gets the tinted
                // label background at alpha 128 for translucent highlights or 255 otherwise. Other
                // columns have any earlier highlight cleared.
                if (date.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH) &&
                        date.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                        date.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
                    dayNumberView.setBackgroundResource(R.drawable.bg_label);
                    ColorStateList color = ColorStateList.valueOf(context.getResources().getColor(R.color.colorBackgroundSecondary, context.getTheme()));
                    dayNumberView.setBackgroundTintList(color.withAlpha((host.isHighlightTranslucent()) ? 128 : 255));
                } else {
                    dayNumberView.setBackground(null);
                }
                // This advances the caller's calendar, not a copy: after the loop it points three
                // days past where it started.
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public void populateDay(List days, XwCalendarModel.Day day, int position, boolean keepScroll) {
        if (eventContainers == null) {
            return;
        }
        // Only the page the pager currently shows writes into the header. Other timeline pages
        // that forward their days return here.
        if (position != viewPager.getCurrentItem()) {
            return;
        }

        // All three containers are emptied first so a refill replaces the previous events.
        for (int index = 0; index < eventContainers.length; index++) {
            eventContainers[index].removeAllViews();
        }

        boolean vodafone = BaseApplication.isFlavor("vodafone");

        for (Iterator<XwCalendarModel.Day> iterator = days.iterator(); iterator.hasNext(); ) {
            XwCalendarModel.Day current = iterator.next();
            int index = laneFor(current, day);
            // index selects an entry of eventContainers, so for any day with events, laneFor must
            // return 0 to 2 or a negative value. Negative lanes are skipped.
            if (current.hasEvents() && index >= 0) {
                for (Iterator<XwCalendarEvent> eventsIterator = current.getEvents().iterator(); eventsIterator.hasNext(); ) {
                    XwCalendarEvent event = eventsIterator.next();
                    if (!event.isAllDay()) {
                        continue;
                    }

                    TextView view = new TextView(getContext());
                    view.setBackgroundResource(R.drawable.bg_calendar_agenda);
                    view.setPadding(8, 2, 8, 2);
                    // Build-flavor tint: alpha 30 when past days are faded and 128 otherwise, with
                    // primary-colour text. Other builds use the full event colour with white text.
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
                    view.setTransitionName(event.getUniqueKey());
                    view.setTag(event);
                    view.setOnClickListener(this);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 2;
                    eventContainers[index].addView(view, layoutParams);
                }
            }
        }
    }

    @Override
    public int getDaysPerPage() {
        return 3;
    }

    // Column of the day within the page that starts at startDay
    @Override
    public int laneFor(XwCalendarModel.Day day, XwCalendarModel.Day startDay) {
        Calendar current = day.toCalendar();
        Calendar start = startDay.toCalendar();
        // Counts whole days between the two dates, truncated by integer division. It is only used
        // below to tell a wrapped day-of-week value from the start day's own value.
        long diff = (current.getTimeInMillis() - start.getTimeInMillis()) / (1000 * 60 * 60 * 24);

        // Moving start back 1 ms makes the after() test include the start instant itself, so the
        // accepted range is startDay inclusive up to startDay plus three days exclusive.
        start.add(Calendar.MILLISECOND, -1);

        Calendar endDay = startDay.toCalendar();
        endDay.add(Calendar.DATE, this.getDaysPerPage());

        if (current.after(start) && current.before(endDay)) {
            // For start values that are multiples of 3, the lane follows value % 3, but wrapped
            // values need correcting. After a start of 6, the day with value 0 and diff 1 returns
            // 1 instead of 0, and the day with value 1 and diff 2 returns 2 instead of 1. A start
            // of 0 still yields 0, 1, 2, because there diff is 0 and 1.
            if (startDay.getDayOfWeek() % 3 == 0) {
                int position = day.getDayOfWeek() % 3;
                if (day.getDayOfWeek() == 0 && diff > 0) {
                    return 1;
                }
                if (day.getDayOfWeek() == 1 && diff > 1) {
                    return 2;
                }

                return position;
            } else if (startDay.getDayOfWeek() % 3 == 2) {
                int position = (day.getDayOfWeek() + 1) % 3;
                if (day.getDayOfWeek() == 0 && diff > 1) {
                    return 2;
                }

                return position;
            } else if (startDay.getDayOfWeek() % 3 == 1) {
                // For start values 1 or 4, (value + 2) % 3 maps 1, 2, 3 and 4, 5, 6 to lanes 0, 1,
                // 2, with no wrapped value to correct.
                return (day.getDayOfWeek() + 2) % 3;
            }
        }

        // Days outside the three-day range fall to the base class rule.
        return super.laneFor(day, startDay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setWeightSum(1);
        int defaultPadding = (int) context.getResources().getDimension(R.dimen.defaultElementSpacing);
        int iconSize = (int) context.getResources().getDimension(R.dimen.defaultIconSize);
        // The week column takes 0.2 of a row whose weight sum is 1.
        LinearLayout.LayoutParams weekWrapperParameters = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.2f);
        LinearLayout weekWrapper = new LinearLayout(context);
        weekWrapper.setOrientation(LinearLayout.VERTICAL);
        weekWrapper.setPadding(0, defaultPadding, 0, defaultPadding);
        LinearLayout.LayoutParams weekLabelParameters = new LinearLayout.LayoutParams(iconSize, LayoutParams.WRAP_CONTENT);
        weekLabelParameters.gravity = Gravity.CENTER_HORIZONTAL;
        TextView weekLabelView = new TextView(context);
        weekLabelView.setTextAppearance(R.style.XwTheme_Subtitle);
        weekLabelView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
        weekLabelView.setTextSize(11);
        weekLabelView.setGravity(Gravity.CENTER);
        weekLabelView.setText("KW");
        weekWrapper.addView(weekLabelView, weekLabelParameters);

        LinearLayout.LayoutParams weekNumberParameters = new LinearLayout.LayoutParams(iconSize, iconSize);
        weekNumberParameters.gravity = Gravity.CENTER_HORIZONTAL;
        weekNumberView = new TextView(context);
        weekNumberView.setTextAppearance(R.style.XwTheme_Title);
        weekNumberView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
        weekNumberView.setGravity(Gravity.CENTER);
        weekWrapper.addView(weekNumberView, weekNumberParameters);
        layout.addView(weekWrapper, weekWrapperParameters);

        // Each day column gets 0.8 / 3 (about 0.267), so the three columns share the remaining
        // four fifths equally. This one LayoutParams object is reused for all three.
        LinearLayout.LayoutParams weekdayWrapperParameters = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.8f / this.getDaysPerPage());
        weekdayWrapperParameters.gravity = Gravity.CENTER_HORIZONTAL;
        String[] names = context.getResources().getStringArray(R.array.listWeekDays);

        // The arrays are sized by getDaysPerPage, and each loop pass fills index dayIndex of all
        // three arrays, keeping them aligned.
        dayNumberViews = new TextView[this.getDaysPerPage()];
        weekdayViews = new TextView[this.getDaysPerPage()];
        eventContainers = new LinearLayout[this.getDaysPerPage()];
        for (int dayIndex = 0; dayIndex < this.getDaysPerPage(); dayIndex++) {
            LinearLayout weekdayWrapper = new LinearLayout(context);
            weekdayWrapper.setOrientation(LinearLayout.VERTICAL);
            weekdayWrapper.setPadding(0, defaultPadding, 0, defaultPadding);
            LinearLayout.LayoutParams weekdayTextParameters = new LinearLayout.LayoutParams(iconSize, LayoutParams.WRAP_CONTENT);
            weekdayTextParameters.gravity = Gravity.CENTER_HORIZONTAL;
            TextView weekdayView = new TextView(context);
            weekdayView.setTextAppearance(R.style.XwTheme_Subtitle);
            weekdayView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
            weekdayView.setTextSize(11);
            weekdayView.setGravity(Gravity.CENTER);
            // The initial weekday labels come from the first three array entries regardless of
            // date, until updateHeader replaces them.
            weekdayView.setText(names[dayIndex].substring(0, 2).toUpperCase());
            weekdayViews[dayIndex] = weekdayView;
            weekdayWrapper.addView(weekdayView, weekdayTextParameters);

            LinearLayout.LayoutParams dayNumberParameters = new LinearLayout.LayoutParams(iconSize, iconSize);
            dayNumberParameters.gravity = Gravity.CENTER_HORIZONTAL;
            TextView dayNumberView = new TextView(context);
            dayNumberView.setTextAppearance(R.style.XwTheme_Title);
            dayNumberView.setTextColor(context.getResources().getColor(R.color.colorPrimaryContrast, context.getTheme()));
            dayNumberView.setGravity(Gravity.CENTER);
            dayNumberView.setText(String.valueOf(dayIndex));
            dayNumberViews[dayIndex] = dayNumberView;
            weekdayWrapper.addView(dayNumberView, dayNumberParameters);
            LinearLayout.LayoutParams eventParameters = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Each day's all-day list sits below its day number, separated by the default spacing.
            eventParameters.topMargin = defaultPadding;
            eventContainers[dayIndex] = new LinearLayout(context);
            eventContainers[dayIndex].setOrientation(LinearLayout.VERTICAL);
            weekdayWrapper.addView(eventContainers[dayIndex], eventParameters);

            layout.addView(weekdayWrapper, weekdayWrapperParameters);
        }

        this.setCalendarView(layout);
    }
}
