/*
 * Shows the properties of one calendar event as a RecyclerView list. setEvent replaces the list
 * items with the event's properties and refreshes; each property's type picks a view type, which
 * picks a layout in onCreateViewHolder. Holders get the current event both when created and on
 * every bind, and route clicks back through this adapter to the Listener.
 */
package unnamed;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailAdapter extends BaseAdapter2 implements CalendarEventViewHolder.Listener, AttachmentAdapter.PropertyClickCallback {
    public final Listener listener;
    public final CloudFileIcons fileIcons;
    public final DateFormatter dateFormatter;
    public XwCalendarEvent event;

    /**
     * Callbacks to the screen hosting the list; onEventAssigned fires when the first non-null
     * event arrives.
     */
    public interface Listener {
        void onPropertyClicked(View view, XwCalendarEventProperty property, int position);
        void onItemClicked(View view, JsonAttachment jsonAttachment, int position);
        void onEventAssigned();
    }

    public CalendarDetailAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        this.fileIcons = new CloudFileIcons();
        this.dateFormatter = new DateFormatter();
    }

    /**
     * Uses the property id as item id, falling back to the base id where no property sits at that
     * position.
     */
    @Override
    public long getItemId(int i) {
        XwCalendarEventProperty property = (XwCalendarEventProperty)getItem(i);
        if (property == null) {
            return super.getItemId(i);
        }
        return property.getId();
    }

    // View types: 1 header, 17 detail item, 18 attachments, 33 loader
    @Override
    public int getItemViewType(int i) {
        List<?> items = getItems();
        if (items.isEmpty()) {
            return 33;
        }

        XwCalendarEventProperty property = (XwCalendarEventProperty)this.getItem(i);
        if (property == null) {
            return 33;
        }

        // Property types 1 and 3 to 9 use the detail row, 10 the attachments row, and every other
        // type, such as 2 or 0, the header row.
        switch (property.getType()) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 17;
            case 10:
                return 18;
            default:
                return 1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        int layout;

        // 17 and any unlisted view type fall through to the detail item layout.
        switch (viewType) {
            case 1:
                layout = R.layout.fragment_calendar_detail_item_header;
                break;
            case 18:
                layout = R.layout.fragment_calendar_detail_item_attachments;
                break;
            case 33:
                layout = R.layout.list_item_loader;
                break;
            default:
                layout = R.layout.fragment_calendar_detail_item;
                break;
        }

        // The holder receives the event current at creation; bindItem later replaces it, since
        // setEvent may swap the event for existing holders.
        return new CalendarEventViewHolder(this.context, viewType, this.inflater.inflate(layout, view, false), this.event, this, this.fileIcons, this.dateFormatter);
    }

    public void setEvent(XwCalendarEvent event) {
        // Captured before assignment so only a null-to-non-null change notifies: setEvent(a) from
        // null fires, a following setEvent(b) does not, and setEvent(null) then setEvent(c) fires
        // again.
        boolean notifyListener = (this.event == null) && (event != null);

        this.event = event;
        clearItems();
        // A null event leaves the list empty rather than null.
        addItems(event == null ? new ArrayList<>() : event.getProperties());
        notifyDataSetChanged();

        if (notifyListener) {
            this.listener.onEventAssigned();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        this.bindItem((BaseViewHolder) vh, i);
    }

    @Override
    public int getItemSpacing(int i) {
        // The first row gets no spacing; the others get the defaultBorder dimension truncated to
        // whole pixels.
        return i == 0 ? 0 : (int) this.context.getResources().getDimension(R.dimen.defaultBorder);
    }

    @Override
    public void onItemClick(View view, JsonAttachment jsonAttachment, int position) {
        if (this.listener != null) {
            this.listener.onItemClicked(view, jsonAttachment, position);
        }
    }

    @Override
    public void onPropertyClick(View view, XwCalendarEventProperty property, int position) {
        if (this.listener != null) {
            this.listener.onPropertyClicked(view, property, position);
        }
    }

    @Override
    public void onContextMenuCreated(JsonAttachment jsonAttachment, View view, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo, View parent) {
        // Item id 1 with the attachment position as group id, so the selected MenuItem carries
        // which row it belongs to.
        menu.add(position, 1, 0, R.string.actionRemove);
    }

    @Override
    public void bindItem(BaseViewHolder vh, int i) {
        CalendarEventViewHolder cevh = (CalendarEventViewHolder)vh;
        cevh.setEvent(this.event);

        super.bindItem(vh, i);
    }
}
