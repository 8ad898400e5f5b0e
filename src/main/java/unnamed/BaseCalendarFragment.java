package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Calendar;
import java.util.List;

/**
 * An abstract fragment to be used in the {@link CalendarFragment}, defining all the necessary
 * methods and basic requirements for calendar fragments.
 */
public abstract class BaseCalendarFragment extends Fragment {
    /**
     * Keys carry the simple class name as prefix, e.g. "BaseCalendarFragment.is_tablet", so they
     * stay the same for every subclass.
     */
    public static final String IS_TABLET_KEY = BaseCalendarFragment.class.getSimpleName().concat(".is_tablet");
    public static final String TARGET_DAY_KEY = BaseCalendarFragment.class.getSimpleName().concat(".target_day");

    public Calendar selectedDate;
    public Context context;
    public CalendarFragment host;
    public XwCalendarModel.Day targetDay;
    public boolean isTablet;

    public int dirtyState;
    /**
     * Position the list scrolls to once days have loaded (the grid's month-end position).
     */
    public int pendingCount;

    public boolean resumed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the context and the parent calendar fragment once attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Context and host are kept only when both checks pass; otherwise the problem is only
        // logged and host stays null, so showDay, resetDay, refreshCalendar and the host setters
        // throw NullPointerException.
        if (context instanceof BaseXwActivity) {
            if (getParentFragment() instanceof CalendarFragment) {
                this.context = context;
                this.host = (CalendarFragment) getParentFragment();
            } else {
                AppLog.log(String.format("Fragment needs to be child of a fragment implementing %s",
                        CalendarFragment.class.getName()));
            }
        } else {
            AppLog.log(String.format("Fragment needs to be attached to an activity implementing %s",
                    BaseXwActivity.class.getName()));
        }
    }

    /**
     * Applies the same checks as the Context overload, so running both gives the same result.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof BaseXwActivity) {
            if (getParentFragment() instanceof CalendarFragment) {
                this.context = activity;
                this.host = (CalendarFragment) getParentFragment();
            } else {
                AppLog.log(String.format("Fragment needs to be child of a fragment implementing %s",
                        CalendarFragment.class.getName()));
            }
        } else {
            AppLog.log(String.format("Fragment needs to be attached to an activity implementing %s",
                    BaseXwActivity.class.getName()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // Without arguments, isTablet stays false and targetDay null.
        if (args != null) {
            isTablet = args.getBoolean(IS_TABLET_KEY, false);
            targetDay = args.getParcelable(TARGET_DAY_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only between onResume and onPause.
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * The saved state is deliberately discarded; an empty bundle is handed on instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Whatever super writes goes into a throwaway bundle, so outState receives nothing from
        // this class.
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

    public abstract long getDayTimestamp();

    /**
     * Asks the host to show the given day.
     */
    public void showDay(final XwCalendarModel.Day _day,
                        final int year, final int month, final int day) {
        host.showDayDialog(_day, year, month, day);
    }

    /**
     * Asks the host to show no day.
     */
    public void resetDay() {
        // A null day with -1 for year, month and day means nothing is selected.
        host.showDayDialog(null, -1, -1, -1);
    }

    /**
     * @return the target day handed in through the arguments
     */
    public XwCalendarModel.Day getTargetDay() {
        return targetDay;
    }

    public void refreshCalendar() {
        host.reloadMaster();
    }

    public abstract void onPositionChanged(int newPosition);

    /**
     * @return flag reported by the hosting activity
     */
    public boolean isPastDaysFaded() {
        // Throws NullPointerException if onAttach did not accept the activity.
        return ((BaseXwActivity) context).isDarkMode();
    }

    public void onCalendarReady() {
    }

    public void onCalendarUpdated() {
    }

    /**
     * Stores the selected date; sub classes may handle the other values.
     *
     * @param day the day currently selected
     */
    public void setSelectedDate(List events, XwCalendarModel calendar,
                                boolean isPast, Calendar day, XwApiError error) {
        // Only the day is kept here; events, calendar, isPast and error are ignored.
        this.selectedDate = day;
    }

    /**
     * Sets the title of the host's toolbar, if there is one.
     */
    public void setHostTitle(String title) {
        if (host.getToolbarView() == null) return;
        host.getToolbarView().setTitle(title);
    }

    public void setCalendarView(View view) {
        ViewGroup calendarFrame = host.getToolbarFrame();

        if (calendarFrame != null) {
            // The frame is cleared first, so it holds at most one calendar view; a null view only
            // clears it.
            calendarFrame.removeAllViews();

            if (view != null) {

                if (host.shouldTintToolbar()) {
                    // This getColor overload with a theme needs API level 23 or later.
                    view.setBackgroundColor(context.getResources().getColor(
                            de.jalrinex.komfortcloud.R.color.colorCalendar,
                            context.getTheme()));
                }

                // -1 is MATCH_PARENT for the width and -2 WRAP_CONTENT for the height.
                calendarFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
