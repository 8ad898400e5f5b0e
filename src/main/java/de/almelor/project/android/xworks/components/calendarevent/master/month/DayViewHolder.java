/*
 * Holds one cell of the month grid: a label with the day number and a frame of one-line event
 * chips. bind first picks the label text and style for the day. It then calls bindEvents, which
 * rebuilds the chips from the events the listener returns for this day. Taps and long presses go
 * back to the listener, and a tap on a day without events is treated like a long press.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.month;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseApplication;
import unnamed.BaseViewHolder;
import unnamed.CloudFileIcons;
import unnamed.DateFormatter;

public class DayViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected final Context context;
    private final DayClickListener listener;
    private final DateFormatter dateFormatter;
    private final CloudFileIcons fileIcons;
    private LinearLayout eventFrame;
    private TextView dayLabel;
    /**
     * The day from the last bind. The click handlers and bindEvents read it, so bind sets it
     * before anything else.
     */
    private XwCalendarModel.Day day;

    /**
     * The label and event frame are looked up once here and reused on every bind.
     */
    public DayViewHolder(Context context, int resId, View view, DayClickListener listener, CloudFileIcons fileIcons, DateFormatter dateFormatter) {
        super(view);

        this.context = context;
        this.listener = listener;
        this.dateFormatter = dateFormatter;
        this.fileIcons = fileIcons;
        this.dayLabel = view.findViewById(R.id.lbl_day);
        this.eventFrame = view.findViewById(R.id.calendar_day_frame);
    }

    public void bind(XwCalendarModel.Day day, int position, int selectedPosition, DateFormatter dateFormatter, Calendar selectedDate, Resources resources, String flavor, boolean isDarkMode) {

        this.day = day;

        // With a null day, the label and chips stay as any earlier binding left them, and the
        // click listeners are removed.
        if(day == null) {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            return;
        }

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        // The first of a month takes precedence over the selected date. Both show the number plus
        // a three-letter month name in bold, but only the selected date turns red.
        if(day.getDayOfMonth() == 1) {
            dayLabel.setText(String.format(Locale.getDefault(), "%d %s", day.getDayOfMonth(), resources.getStringArray(R.array.listMonths)[day.getMonth()].substring(0, 3)));
            dayLabel.setTypeface(null, Typeface.BOLD);
            dayLabel.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorTextPrimary, context.getTheme())));
        } else if(day.isSameDay(selectedDate)) {
            dayLabel.setText(String.format(Locale.getDefault(), "%d %s", day.getDayOfMonth(), resources.getStringArray(R.array.listMonths)[day.getMonth()].substring(0, 3)));
            dayLabel.setTypeface(null, Typeface.BOLD);
            dayLabel.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorRed, context.getTheme())));
        } else {
            // Other days show just the number. The typeface and color are reset because a recycled
            // holder may still carry bold or red from another day.
            dayLabel.setText(String.valueOf(day.getDayOfMonth()));
            dayLabel.setTypeface(null, Typeface.NORMAL);
            dayLabel.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorTextPrimary, context.getTheme())));
        }

        // The name is unique per position, for example item-12, for use in shared-element
        // transitions.
        itemView.setTransitionName("item-" + position);
        bindEvents(day, resources, flavor, isDarkMode);
    }

    public void bindEvents(XwCalendarModel.Day day, Resources resources, String flavor, boolean isDarkMode) {
        // With no listener or no current user, the old chips stay in place, because this return
        // comes before removeAllViews.
        XwUser user = BaseApplication.getCurrentUser();

        if(listener == null || user == null) return;

        // Clearing first stops chips left from a recycled holder's earlier day from adding to this
        // day's chips.
        this.eventFrame.removeAllViews();

        // Every entry is cast to XwCalendarEvent below, so the listener must return only those.
        List dayEvents = listener.getEvents(itemView, this.day, getBindingAdapterPosition());

        if(dayEvents == null) return;

        for(Object object : dayEvents) {

            XwCalendarEvent event = (XwCalendarEvent) object;
            TextView eventView = new TextView(context);

            eventView.setBackgroundResource(R.drawable.bg_calendar_agenda);
            // This padding is in pixels, not dp.
            eventView.setPadding(8, 2, 8, 2);

            // When the flavor matches this name, ignoring case, the tint is translucent: alpha 30
            // when the flag is set and 128 otherwise, with primary-colored text. Any other flavor
            // gets the full event color with white text.
            if("acmetel".equalsIgnoreCase(flavor)) {
                eventView.setBackgroundTintList(ColorStateList.valueOf(event.resolveColor(context)).withAlpha(isDarkMode ? 30 : 128));
                eventView.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorTextPrimary, context.getTheme())));
            } else {
                eventView.setBackgroundTintList(ColorStateList.valueOf(event.resolveColor(context)));
                eventView.setTextColor(ColorStateList.valueOf(context.getResources().getColor(R.color.colorWhite, context.getTheme())));
            }

            // The size is 14 scaled pixels, and the chip is a single line, so a long summary does
            // not make the cell taller.
            eventView.setTextSize(14);
            eventView.setLines(1);
            eventFrame.addView(eventView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            eventView.setText(event.getSummary());
        }
    }

    @Override
    public void onClick(View v) {

        if(listener == null) return;

        int position = getBindingAdapterPosition();

        // A tap on a day with events previews it. On an empty day, a tap does the same as a long
        // press and opens the day.
        if(day.hasEvents()) {
            listener.onDayClick(itemView, day, position);
        } else {
            listener.onDayLongClick(itemView, day, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        if(listener == null) return false;

        int position = getBindingAdapterPosition();

        // Returning true consumes the long press, so no click follows it.
        listener.onDayLongClick(itemView, day, position);

        return true;
    }

    public interface DayClickListener {

        void onDayClick(View sourceView, XwCalendarModel.Day day, int position);

        void onDayLongClick(View sourceView, XwCalendarModel.Day day, int position);

        List getEvents(View sourceView, XwCalendarModel.Day day, int position);
    }
}
