/*
 * Supplies the month grid's day cells to a RecyclerView and binds each one through DayViewHolder.
 * Each new list of days is diffed against the old one, so changes are dispatched as item updates
 * rather than a full reload. Clicks, long clicks and event lookups coming back from the cells are
 * forwarded to a DayListener. showMonth records the month used to highlight a date and scrolls a
 * grid layout to a given position.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.month;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.CloudFileIcons;
import unnamed.DateFormatter;
import unnamed.DiffableItemCallback;

public class CalendarMonthAdapter extends RecyclerView.Adapter<DayViewHolder> implements DayViewHolder.DayClickListener, XwCalendarMonthLayoutManager.DividerDecoration.DecorationHost {

    protected final Context context;
    private final CloudFileIcons fileIcons;
    /**
     * Raw list of XwCalendarModel.Day. It is null until the first setDays, and while null the
     * adapter reports zero items.
     */
    protected List days;
    /**
     * Passed to every cell as the date to draw in red. showMonth replaces it.
     */
    protected Calendar currentMonth;
    protected int targetPosition;
    private final DateFormatter dateFormatter;
    /**
     * Passed to every bind as the selected position. It starts at -1, which means no selection.
     */
    int selectedDayIndex;
    protected final DayListener listener;

    public CalendarMonthAdapter(Context context, DayListener listener) {

        this.context = context;
        this.listener = listener;
        this.selectedDayIndex = -1;
        this.dateFormatter = new DateFormatter();
        this.fileIcons = new CloudFileIcons();
        this.currentMonth = Calendar.getInstance(Locale.getDefault());

        // Stable ids let RecyclerView keep item views across diffs. getItemId supplies them from
        // each day's id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return countDays();
    }

    public int countDays() {

        if(days == null) return 0;

        return days.size();
    }

    /**
     * Returns null for any position outside the list, including -1, so callers must handle null.
     */
    public XwCalendarModel.Day getDay(int position) {

        if(position >= 0 && position < getItemCount()) {
            return (XwCalendarModel.Day) days.get(position);
        }

        return null;
    }

    public void setDays(List days, XwCalendarModel model, boolean refresh) {

        // Starting from an empty list makes the first diff report every new day as an insert.
        if(this.days == null) this.days = new ArrayList();

        // The diff is computed before this.days is replaced and dispatched after it. This way the
        // notifications describe old to new, and the binds they trigger read the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffableItemCallback(this.days, days));

        this.days = days;

        diffResult.dispatchUpdatesTo(this);
    }

    public void showMonth(Calendar calendar, int pendingCount, XwRecyclerView recyclerView, boolean shouldSmoothScroll) {

        // The month is stored even when no scroll follows, so later binds still use it.
        currentMonth = calendar;

        // There is nothing to scroll to before any days arrive or when the position is negative.
        if(days == null || days.isEmpty() || pendingCount < 0) return;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if(lm instanceof GridLayoutManager) {
            // Scrolls one cell before the target, clamped at 0, to the top with no offset. A
            // target of 0 gives 0, and a target of 35 gives 34.
            targetPosition = pendingCount;
            ((GridLayoutManager) lm).scrollToPositionWithOffset(Math.max(pendingCount - 1, 0), 0);
        }
    }

    @Override
    public long getItemId(int i) {

        XwCalendarModel.Day day = getDay(i);

        // A position without a day gets a fresh random id.
        if(day == null) return randomStableId();

        return day.getId();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_calendar_month_item, viewGroup, false);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        // Each cell is one sixth of the parent's measured height, so six rows fill the view. A
        // 720-pixel parent gives 120-pixel cells.
        layoutParams.height = viewGroup.getMeasuredHeight() / 6;
        view.setLayoutParams(layoutParams);

        return new DayViewHolder(context, i, view, this, fileIcons, dateFormatter);
    }

    @Override
    public void onBindViewHolder(DayViewHolder dayViewHolder, int position) {
        bindDay(dayViewHolder, position);
    }

    public void bindDay(DayViewHolder dayViewHolder, int position) {
        // The listener's past-days flag fills the isDarkMode slot, which DayViewHolder uses to
        // pick the chip alpha. Unlike the callbacks below, the listener is not null-checked here.
        dayViewHolder.bind(getDay(position), position, selectedDayIndex, dateFormatter, currentMonth, context.getResources(), "acmetel", listener.isPastDaysFaded());
    }

    @Override
    public List getEvents(View view, XwCalendarModel.Day day, int position) {
        if(listener != null) {
            return listener.getEvents(view, day, position);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every cell uses the same layout and onCreateViewHolder
        // always receives 1.
        return 1;
    }

    /**
     * A tap asks the listener for a preview, while a long press asks it to open the day.
     */
    @Override
    public void onDayClick(View view, XwCalendarModel.Day day, int position) {

        if(listener != null) {
            listener.onDayPreview(view, day, position);
        }
    }

    @Override
    public void onDayLongClick(View view, XwCalendarModel.Day day, int position) {

        if(listener != null) {
            listener.onDayOpen(view, day, position);
        }
    }

    public final long randomStableId() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the id is never negative and never
        // equals RecyclerView.NO_ID (-1).
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    public interface DayListener {

        void onDayPreview(View view, XwCalendarModel.Day day, int position);

        void onDayOpen(View view, XwCalendarModel.Day day, int position);

        List getEvents(View view, XwCalendarModel.Day day, int position);

        boolean isPastDaysFaded();
    }
}
