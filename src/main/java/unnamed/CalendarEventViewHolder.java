package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.view.text.XwHyperlinkTextView;

import java.util.List;
import java.util.Locale;

/**
 * implementation of a {@link BaseViewHolder} showing a single property of a calendar event
 *
 */
public class CalendarEventViewHolder extends BaseViewHolder implements View.OnClickListener, AttachmentAdapter.AttachmentListener {

    /**
     * holds the icon view
     */
    public final View iconView;

    /**
     * holds the leading title view
     */
    public final TextView titleView;

    /**
     * holds the leading subtitle view
     */
    public final TextView subtitleView;

    /**
     * holds the Recycler view for inline attachment placement
     */
    public final XwRecyclerView inlineRecycler;

    /**
     * holds the stacked listener
     */
    public final Listener listener;

    /**
     * holds the associated event
     */
    public XwCalendarEvent event;

    /**
     * holds the context
     */
    public final Context context;

    /**
     * holds the date formatter
     */
    public final DateFormatter dateFormatter;

    /**
     * holds the cloud file icons
     */
    public final CloudFileIcons cloudFileIcons;

    /**
     * creates a new instance
     *
     * @param context        the context
     * @param viewType       the view type
     * @param view           the view reference
     * @param event          the associated event to show
     * @param listener       the listener to attach
     * @param cloudFileIcons the cloud file icons resolver
     * @param dateFormatter  the date formatter
     */
    public CalendarEventViewHolder(Context context, int viewType, View view, XwCalendarEvent event, Listener listener, CloudFileIcons cloudFileIcons, DateFormatter dateFormatter) {
        super(view);

        // reference the dependencies
        this.cloudFileIcons = cloudFileIcons;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.listener = listener;
        this.event = event;

        // references the shown views
        titleView = view.findViewById(R.id.lbl_title);
        subtitleView = view.findViewById(R.id.lbl_subtitle);
        iconView = view.findViewById(R.id.icon_leading);

        // references the inline attachment recycler
        inlineRecycler = view.findViewById(R.id.inline_recycler_view);
    }

    /**
     * Attachment clicks reach the listener with view and item swapped into its (view, item, index)
     * order; with no listener they are dropped.
     */
    @Override
    public void onItemClick(JsonAttachment item, View view, int index) {
        if (this.listener != null) {
            this.listener.onItemClick(view, item, index);
        }
    }

    @Override
    public void bind(Parcelable item, int position, int viewType, Resources resources) {
        // A non-property item fails this cast with ClassCastException; a null item passes the cast
        // and leaves the views untouched.
        this.bindProperty((XwCalendarEventProperty) item, position, viewType, resources);
    }

    /**
     * binds the given item to this holder
     *
     * @param item      the item to bind
     * @param position  the items position
     * @param viewType  the associated view type
     * @param resources the resources object
     */
    public void bindProperty(XwCalendarEventProperty item, int position, int viewType, Resources resources) {
        super.bind(item, position, viewType, resources);

        // validate the item
        if (item == null || this.event == null) { return; }

        // clear the transition name
        this.iconView.setTransitionName(null);

        // and bind to views
        switch (item.getType()) {
            // Only types 1 to 7, 9 and 10 are handled. Any other type leaves the views as a
            // recycled holder last bound them.
            case 1:
                // bind the calendar
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_event_black_32dp); }
                this.titleView.setText(this.event.getFolderName());
                this.subtitleView.setText(R.string.lblCalendar);
                break;
            case 2:
                // bind the schedule
                this.iconView.setTransitionName(this.event.getUniqueKey());
                // The transition name cleared above is set only here, from the event's unique key,
                // so just the schedule row's icon can match a shared-element transition for this
                // event.
                this.iconView.setBackgroundTintList(ColorStateList.valueOf(this.event.resolveColor(this.context)));
                this.titleView.setText(this.event.getSummary());

                // All-day events show only the start date and the all-day label; the end time is
                // left out.
                if (this.event.isAllDay()) {
                    this.subtitleView.setText(String.format(Locale.getDefault(),"%s, %s", this.dateFormatter.formatDate(resources, this.event.getStartTime(), false), resources.getString(R.string.lblCalendarAllDay)));

                } else if (this.event.spansMultipleDays()) {
                    // Events over several days show one range in the short date-time format
                    // instead of date plus times.
                    this.subtitleView.setText(String.format(Locale.getDefault(), "%s", this.dateFormatter.formatRange(resources, R.string.formatDateTimeShort, this.event.getStartTime(), this.event.getEndTime())));

                } else {
                    // Single-day events show the start date, then a start to end time range.
                    this.subtitleView.setText(String.format(Locale.getDefault(),"%s, %s", this.dateFormatter.formatDate(resources, this.event.getStartTime(), false), this.dateFormatter.formatTimeRange(resources, this.event.getStartTime(), this.event.getEndTime())));
                }
                break;
            case 3:
                // bind the timezone
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_public_black_32dp); }
                this.titleView.setText(this.event.getTzId());
                this.subtitleView.setText(R.string.lblCalendarAppointmentTimezone);
                break;
            case 4:
                // bind the category set
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_label_black_32dp); }
                this.titleView.setText(this.event.getCategoriesProperty().getLocalizedName(resources));
                this.subtitleView.setText(R.string.lblCalendarAppointmentCategories);
                break;
            case 5:
                // bind the event organizer
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_person_black_32dp); }
                this.titleView.setText(this.event.getOrganizer());
                this.subtitleView.setText(R.string.lblCalendarAppointmentOrganizer);
                break;
            case 6:
                // bind the elaboration
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_info_black_32dp); }
                // Hyperlinks in the description become clickable only when the layout uses the
                // hyperlink text view.
                if (this.titleView instanceof XwHyperlinkTextView) {
                    ((XwHyperlinkTextView) this.titleView).setTextWithHyperlink(this.event.getDescription());

                } else {
                    this.titleView.setText(this.event.getDescription());
                }
                this.subtitleView.setText(R.string.lblCalendarAppointmentDescription);
                break;
            case 7:
                // bind the location
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_location_black_32dp); }
                this.titleView.setText(this.event.getLocation());
                this.subtitleView.setText(R.string.lblCalendarAppointmentLocation);
                break;
            case 9:
                // bind the recurring set
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_refresh_black_32dp); }
                this.titleView.setText(this.event.buildRecurrenceSet().toDisplayString(resources));
                this.subtitleView.setText(R.string.lblCalendarRecurrenceEnabled);
                break;
            case 10:
                // bind the attachment set
                if (this.iconView instanceof ImageView) { ((ImageView) this.iconView).setImageResource(R.drawable.va_ic_attachment_hor_black_32dp); }
                this.subtitleView.setText(R.string.lblCalendarAttachmentsAdd);
                // The subtitle doubles as the add-attachment button; its click reaches onClick and
                // then the property listener.
                this.subtitleView.setOnClickListener(this);

                // build the inline set
                if (this.inlineRecycler != null) {
                    final List attachments = this.event.buildAttachments(this.context);
                    RecyclerView.Adapter adapter = this.inlineRecycler.getAdapter();
                    AttachmentAdapter create;

                    // check the adapter
                    if (adapter instanceof AttachmentAdapter) {
                        create = (AttachmentAdapter) adapter;

                    } else {
                        create = new AttachmentAdapter(this.context, this);
                        this.inlineRecycler.setLayoutManager(new LinearLayoutManager(this.context));
                        this.inlineRecycler.setHasFixedSize(true);
                        this.inlineRecycler.setAdapter(create);
                    }

                    // and feed the adapter
                    create.setItems(attachments);
                }
                break;
        }
    }

    /**
     * changes the associated event of the underlying view holder
     *
     * @param event the event to set
     */
    public void setEvent(XwCalendarEvent event) {
        // Views are not refreshed here; the holder must be bound again to show the new event.
        this.event = event;
    }

    /**
     * Context menu events are forwarded unchanged; without a listener the menu gets no entries
     * from here.
     */
    @Override
    public void onContextMenu(JsonAttachment item, View view, int index, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo, View vview) {
        if (this.listener != null) {
            this.listener.onContextMenuCreated(item, view, index, menu, menuInfo, vview);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored before the position is read.
        if (this.listener == null) { return; }
        final int position = getBindingAdapterPosition();

        // handle by view type and view id
        switch (getItemViewType()) {
            // Every branch reports the same property click, passing the holder's item view rather
            // than the clicked view.
            case 18:
                switch (view.getId()) {
                    case R.id.lbl_subtitle:
                        this.listener.onPropertyClick(this.itemView, (XwCalendarEventProperty) this.item, position);
                        return;
                }

                // emulate the default property click listener on any unhandled clicks
                this.listener.onPropertyClick(this.itemView, (XwCalendarEventProperty) this.item, position);
                break;

            default:
                this.listener.onPropertyClick(this.itemView, (XwCalendarEventProperty) this.item, position);
                break;
        }
    }

    /**
     * describes a stacked item listener with events
     *
     */
    public interface Listener {

        /**
         * is invoked, if the user selects a list item.
         *
         * @param v   the pressed view instance
         * @param o   the associated object
         * @param pos the object's position within list
         */
        void onItemClick(View v, JsonAttachment o, int pos);

        /**
         * is invoked, if a context menu has been created
         *
         * @param o        the associated object
         * @param v        the pressed view instance
         * @param pos      the object's position within list
         * @param menu     the context menu instance
         * @param menuInfo the context menu info instance
         * @param vview    the native view instance
         */
        void onContextMenuCreated(JsonAttachment o, View v, int pos, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo, View vview);

        /**
         * is invoked with an underlying property is selected
         *
         * @param v   the pressed view instance
         * @param o   the associated object
         * @param pos the object's position within list
         */
        void onPropertyClick(View v, XwCalendarEventProperty o, int pos);
    }
}
