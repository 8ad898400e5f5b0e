/*
 * RecyclerView adapter for the agenda, in which each row is one XwCalendarModel.Day and month
 * title rows are mixed in with regular day rows. New day lists are applied through a DiffUtil
 * diff, so rows animate instead of being rebound wholesale. The adapter also passes event lookups
 * and event clicks from its view holders to an AgendaAdapterListener, which is the hosting
 * fragment. scrollToDay moves the list to a chosen position, and it also records the calendar and
 * that focus position.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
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

public class AgendaAdapter extends RecyclerView.Adapter<AgendaDayViewHolder> implements AgendaDayViewHolder.AgendaCallbacks, AgendaItemDecoration.DecorationListener {

    public final Context context;
    public final AgendaAdapterListener listener;
    public final DateFormatter dateFormatter;
    public final CloudFileIcons fileIcons;
    /**
     * Holds XwCalendarModel.Day objects. It is null until the first updateDays call, and
     * getDayCount treats that as zero rows.
     */
    public List days;
    /**
     * Starts at -1 and is passed to every bound holder; nothing here changes it.
     */
    public int selectedPosition;
    public Calendar calendar;
    public int focusPosition;

    public interface AgendaAdapterListener {
        void onEventClicked(View view, XwCalendarEvent event, int position);

        List getDayEvents(View view, XwCalendarModel.Day day, int position);
    }

    public int getDayCount() {
        return days == null ? 0 : days.size();
    }

    public AgendaAdapter(final Context context, final AgendaAdapterListener listener) {
        this.context = context;
        this.selectedPosition = -1;
        this.dateFormatter = new DateFormatter();
        this.fileIcons = new CloudFileIcons();
        this.calendar = Calendar.getInstance(Locale.getDefault());
        this.listener = listener;
        // Stable ids require getItemId to return the same id for the same day. Day ids provide
        // that, and the random fallback applies only when no day exists at the position.
        setHasStableIds(true);
    }

    // View type 16 is a month title row, 22 a regular day row
    @Override
    public AgendaDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        View view = (LayoutInflater.from(context).inflate(viewType != 16 ? R.layout.fragment_calendar_agenda_item : R.layout.fragment_calendar_agenda_item_month, parent, false));
        return new AgendaDayViewHolder(context, viewType, view, this, fileIcons);
    }

    @Override
    public void onBindViewHolder(AgendaDayViewHolder holder, int position) {
        bindDayHolder(holder, position);
    }

    public void bindDayHolder(AgendaDayViewHolder holder, int position) {
        // Resources and the current calendar are passed at each bind, so a calendar swapped in by
        // updateDays or scrollToDay reaches rows bound after the swap.
        holder.bindDay(getDay(position), position, selectedPosition, dateFormatter, context.getResources(), calendar);
    }

    /**
     * Computes the diff against the old list before replacing it, then dispatches. days must
     * already hold the new list when the dispatch runs, because rebinding during the dispatch
     * reads from days.
     */
    public void updateDays(Calendar calendar, List items, XwCalendarModel model, boolean refresh) {
        this.calendar = calendar;
        if (days == null) {
            days = new ArrayList<>();
        }
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(days, items));
        days = items;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Days whose day of week is -1 are the month title rows, which get view type 16.
        return getDay(position).getDayOfWeek() == -1 ? 16 : 22;
    }

    @Override
    public long getItemId(int position) {
        XwCalendarModel.Day day = getDay(position);
        return day == null ? newStableId() : day.getId();
    }

    public XwCalendarModel.Day getDay(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        return (position < 0 || (position >= getItemCount())) ? null : (XwCalendarModel.Day) days.get(position);
    }

    @Override
    public int getItemCount() {
        return getDayCount();
    }

    public final long newStableId() {
        UUID guid = UUID.randomUUID();
        // Clears the sign bit so the id is never negative. For example, most significant bits of
        // 0x8000000000000005 give 5.
        return guid.getMostSignificantBits() & Long.MAX_VALUE;
    }

    public void scrollToDay(Calendar date, int selected, XwRecyclerView recyclerView, boolean animate) {
        // Does nothing when there are no days, when the position is negative, or when the layout
        // manager is not linear.
        if (days != null && !days.isEmpty() && selected >= 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            this.calendar = date;
            this.focusPosition = selected;
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(Math.max(selected - 1, 0), 0);
        }
    }

    @Override
    public List getEvents(View view, final XwCalendarModel.Day day, final int position) {
        // Returns null when no listener is set.
        return listener != null ? listener.getDayEvents(view, day, position) : null;
    }

    @Override
    public void onEventClicked(View view, final XwCalendarEvent event, final int position) {
        if (listener != null) {
            listener.onEventClicked(view, event, position);
        }
    }
}
