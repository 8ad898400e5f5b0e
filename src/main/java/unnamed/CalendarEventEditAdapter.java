/*
 * Turns one calendar event into a list of property rows for a RecyclerView and picks a layout for
 * each row from the property type. setCalendarEvent rebuilds the rows from the event's
 * buildProperties(true) and reports the size change. Every row uses a CalendarEventPropertyHolder,
 * which gets the current event again on each bind. Taps and property changes from the holders come
 * back through this adapter and go on to the EventListener. A fragment manager is offered to the
 * holders only when that listener is a DayDialog.
 */
package unnamed;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;

import java.util.ArrayList;

public class CalendarEventEditAdapter extends BaseAdapter2 implements CalendarEventPropertyHolder.EventPropertyListener,
        AttachmentAdapter.PropertyClickCallback {

    /**
     * Receives the forwarded callbacks; it may be null, and then taps and property changes are
     * dropped.
     */
    public final EventListener listener;
    /**
     * Shared with every holder: it is passed in when a holder is created and pushed again on each
     * bind.
     */
    public XwCalendarEvent calendarEvent;
    public final CloudFileIcons fileIcons;
    public final DateFormatter dateFormatter;

    public CalendarEventEditAdapter(Context context, EventListener listener) {
        super(context);
        this.listener = listener;
        this.fileIcons = new CloudFileIcons();
        this.dateFormatter = new DateFormatter();
        setHasStableIds(false);
    }

    @Override
    public long getItemId(int position) {
        final XwCalendarEventProperty item = (XwCalendarEventProperty) getItem(position);
        // A null row falls back to the base class id; any other row uses the property's own id.
        return item == null ? super.getItemId(position) : item.getId();
    }

    // View types: 33 loader, 18 select item, 19 date item, 17 default item.
    @Override
    public int getItemViewType(int position) {
        // An empty list maps to the loader type, so this works before setCalendarEvent has filled
        // the list.
        if (getItems().isEmpty()) {
            return 33;
        }
        final XwCalendarEventProperty property = (XwCalendarEventProperty) getItem(position);
        if (property == null) {
            return 33;
        }
        // Property types 1 and 4 share the select layout. For example, a type 8 property gets view
        // type 19 and the date layout.
        switch (property.getType()) {
            case 1:
            case 4: {
                return 18;
            }
            case 8: {
                return 19;
            }
            default: {
                return 17;
            }
        }
    }

    @Override
    public FragmentManager getFragmentManager(View view, XwCalendarEventProperty property, int position) {
        // Only a DayDialog listener can supply a fragment manager; for any other listener, or
        // none, holders receive null.
        if (listener instanceof DayDialog) {
            return ((DayDialog) listener).getFragmentManager();
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        switch (viewType) {
            case 33: {
                root = this.inflater.inflate(R.layout.list_item_loader, parent, false);
                break;
            }
            case 19: {
                root = this.inflater.inflate(R.layout.fragment_calendar_edit_item_date, parent, false);
                break;
            }
            case 18: {
                root = this.inflater.inflate(R.layout.fragment_calendar_edit_item_select, parent, false);
                break;
            }
            default: {
                root = this.inflater.inflate(R.layout.fragment_calendar_edit_item, parent, false);
                break;
            }
        }
        // Every view type builds the same holder class, and viewType tells it which layout it got.
        // The event passed here is the one current when the holder is created.
        return new CalendarEventPropertyHolder(context, viewType, root, calendarEvent, this, fileIcons, dateFormatter);
    }

    public void setCalendarEvent(XwCalendarEvent calendarEvent) {
        this.calendarEvent = calendarEvent;

        // The count is read before clear() so the rows both events have are reported as changed
        // and the rest as removed or inserted at the end.
        int previousCount = getItemCount();
        clear();
        // A null event leaves the list empty. The rows go straight into the list; the
        // notifications below report the whole change once.
        items.addAll(calendarEvent == null ? new ArrayList<>() : calendarEvent.buildProperties(true));

        // For example, 5 old rows and 3 new rows report positions 0 to 2 as changed and 2 rows
        // removed from position 3. 3 old rows and 5 new rows report 3 changed and 2 inserted at
        // position 3. Equal counts insert a range of size 0.
        notifyItemRangeChanged(0, Math.min(previousCount, getItemCount()));
        if (previousCount > getItemCount()) {
            notifyItemRangeRemoved(getItemCount(), previousCount - getItemCount());
        } else {
            notifyItemRangeInserted(previousCount, getItemCount() - previousCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemSpacing(int position) {
        // The first row gets no gap, and every later row gets the defaultBorder dimension; the
        // cast truncates its float pixel value.
        return position == 0 ? 0 : (int) context.getResources().getDimension(R.dimen.defaultBorder);
    }

    @Override
    public void onItemTap(View view, JsonAttachment record, int position) {
        if (listener != null) {
            listener.onItemAction(view, record, position);
        }
    }

    @Override
    public void onContextMenu(JsonAttachment record, View view, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo, View v) {

    }

    @Override
    public void onPropertyChanged(View view, XwCalendarEventProperty property, int position) {
        if (listener != null) {
            listener.onPropertyClick(view, property, position);
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ((CalendarEventPropertyHolder) holder).setCalendarEvent(calendarEvent);
        // The event is pushed before the base binding because a recycled holder may still carry
        // the event from an earlier setCalendarEvent call.
        super.bindItem(holder, position);
    }

    /**
     * Callbacks for property changes and attachment taps. A DayDialog that implements it also
     * lends its fragment manager to the rows.
     */
    public interface EventListener {

        void onPropertyClick(View view, XwCalendarEventProperty item, int position);

        void onItemAction(View view, JsonAttachment item, int position);
    }
}
