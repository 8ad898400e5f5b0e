/*
 * Shows one property of a task in a list row with a title, a subtitle, a leading icon and a
 * trailing icon, and forwards clicks to a listener. The property's type code picks the content.
 * Type 2 shows the task itself with completion and priority toggles. Codes 1 and 3 to 10 show one
 * detail: calendar name, time zone, first category, organizer, description, location, due date,
 * recurrence or visibility. The views are filled only when both the property and a task are
 * present; the task comes from the constructor or from setTask.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;
import de.almelor.project.android.xworks.view.text.XwHyperlinkTextView;

import java.util.Locale;

public class TaskViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View leadingIconView;
    public final View trailingIconView;
    /**
     * Not final, so setTask can swap it when the row shows another task; bind and onClick both
     * read it, and icon clicks need it to be non-null.
     */
    public XwTask task;
    /**
     * May be null, in which case onClick ignores every click.
     */
    public final TaskActionListener listener;
    public final Context context;
    public final CloudFileIcons fileIcons;
    public final DateFormatter dateFormatter;

    /**
     * Looks up the four child views once so each bind reuses them. The item layout must contain
     * all four ids, because binding calls methods on the leading icon and on the text views
     * without null checks.
     */
    public TaskViewHolder(Context context, int position, View itemView, XwTask task, TaskActionListener listener, CloudFileIcons fileIcons, DateFormatter dateFormatter) {
        super(itemView);

        this.fileIcons = fileIcons;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.listener = listener;
        this.task = task;

        this.titleView = itemView.findViewById(R.id.lbl_title);
        this.subtitleView = itemView.findViewById(R.id.lbl_subtitle);
        this.leadingIconView = itemView.findViewById(R.id.icon_leading);
        this.trailingIconView = itemView.findViewById(R.id.icon_trailing);
    }

    public void bindTaskProperty(XwTaskProperty taskProperty, int count, int total, Resources resources) {
        super.bind(taskProperty, count, total, resources);

        if (taskProperty != null && this.task != null) {
            // Cleared on every bind, so a transition name left by a type 2 bind on a recycled row
            // does not stay on rows of other types.
            this.leadingIconView.setTransitionName(null);

            long updated;
            // Codes 1 to 10 each set an icon, title and subtitle; any other code changes nothing,
            // so the row keeps what the previous bind left.
            switch (taskProperty.getType()) {
                case 1:
                    // The instanceof checks let layouts whose leading view is not an image reuse
                    // this holder; in that case only the texts change.
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_list_black_32dp);
                    }
                    this.titleView.setText(this.task.getCalendarName());
                    this.subtitleView.setText(R.string.lblTasksList);
                    break;

                case 2:
                    // Only the task row itself gives the leading icon a transition name, and that
                    // name is taken from the task.
                    this.leadingIconView.setTransitionName(this.task.getTransitionName());
                    this.titleView.setText(this.task.getSummary());

                    // Both branches require an ImageButton leading view; with any other view
                    // neither runs, so the strike-through flag and the subtitle stay as the last
                    // bind left them.
                    if (this.task.isCompleted() && this.leadingIconView instanceof ImageButton) {
                        this.titleView.setPaintFlags(this.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // With a done label L and a formatted completion date D, the subtitle
                        // reads "L: D", formatted in the default locale.
                        this.subtitleView.setText(String.format(Locale.getDefault(), "%s: %s", resources.getString(R.string.lblStateDone), this.dateFormatter.format(resources, this.task.getCompleted(), false)));
                        ((ImageButton) this.leadingIconView).setImageResource(R.drawable.va_ic_check_circle_black_32dp);
                        // The holder itself is the icon listener, and onClick tells the icons
                        // apart by view id.
                        this.leadingIconView.setOnClickListener(this);
                    } else if (this.leadingIconView instanceof ImageButton) {
                        // Clearing the strike-through flag removes one left by a done task
                        // bound earlier to this row; the other flags stay.
                        this.titleView.setPaintFlags(this.titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        // A modified date of zero or less counts as never modified, so the
                        // creation date is shown with the created label instead.
                        updated = this.task.getModifiedDate();
                        if (updated > 0) {
                            this.subtitleView.setText(String.format(Locale.getDefault(), "%s: %s", resources.getString(R.string.lblStateModified), this.dateFormatter.format(resources, this.task.getModifiedDate(), false)));
                        } else {
                            this.subtitleView.setText(String.format(Locale.getDefault(), "%s: %s", resources.getString(R.string.lblStateCreated), this.dateFormatter.format(resources, this.task.getCreationDate(), false)));
                        }
                        ((ImageButton) this.leadingIconView).setImageResource(R.drawable.va_ic_check_circle_black_outlines_32dp);
                        this.leadingIconView.setOnClickListener(this);
                    }

                    // Filled and tinted with the yellow color for high priority, outlined and
                    // tinted with the light text color otherwise; the tint is set in both cases
                    // because a recycled button may still carry the other one.
                    if (this.task.isHighPriority() && this.trailingIconView instanceof ImageButton) {
                        ((ImageButton) this.trailingIconView).setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                        ((ImageButton) this.trailingIconView).setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorYellow, context.getTheme())));
                        this.trailingIconView.setOnClickListener(this);
                    } else if (this.trailingIconView instanceof ImageButton) {
                        ((ImageButton) this.trailingIconView).setImageResource(R.drawable.va_ic_star_black_32dp);
                        ((ImageButton) this.trailingIconView).setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorTextLight, context.getTheme())));
                        this.trailingIconView.setOnClickListener(this);
                    }
                    break;

                case 3:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_public_black_32dp);
                    }
                    this.titleView.setText(this.task.getTimeZoneId());
                    this.subtitleView.setText(R.string.lblCalendarAppointmentTimezone);
                    break;

                case 4:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_label_black_32dp);
                    }
                    this.titleView.setText(this.task.firstCategory().getLabel(resources));
                    this.subtitleView.setText(R.string.lblCalendarAppointmentCategories);
                    break;

                case 5:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_person_black_32dp);
                    }
                    this.titleView.setText(this.task.getOrganizer());
                    this.subtitleView.setText(R.string.lblCalendarAppointmentOrganizer);
                    break;

                case 6:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_info_black_32dp);
                    }
                    // A hyperlink text view takes the description through setTextWithHyperlink;
                    // any other TextView gets it as plain text.
                    if (this.titleView instanceof XwHyperlinkTextView) {
                        ((XwHyperlinkTextView) this.titleView).setTextWithHyperlink(this.task.getDescription());
                    } else {
                        this.titleView.setText(this.task.getDescription());
                    }
                    this.subtitleView.setText(R.string.lblCalendarAppointmentDescription);
                    break;

                case 7:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_location_black_32dp);
                    }
                    this.titleView.setText(this.task.getLocationValue());
                    this.subtitleView.setText(R.string.lblCalendarAppointmentLocation);
                    break;

                case 8:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_time_black_32dp);
                    }
                    // Passes true as the formatter's last argument, where the completed, modified
                    // and created subtitles pass false.
                    this.titleView.setText(this.dateFormatter.format(resources, this.task.getDue(), true));
                    this.subtitleView.setText(R.string.lblTaskDeadline);
                    break;

                case 9:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_refresh_black_32dp);
                    }
                    this.titleView.setText(this.task.toRecurrenceRule().toDisplayText(resources));
                    this.subtitleView.setText(R.string.lblTaskRecurrenceEnabled);
                    break;

                case 10:
                    if (this.leadingIconView instanceof ImageView) {
                        ((ImageView) this.leadingIconView).setImageResource(R.drawable.va_ic_lock_black_32dp);
                    }
                    // Shows fixed texts only; this type reads nothing from the task.
                    this.titleView.setText(R.string.lblTaskPrivate);
                    this.subtitleView.setText(R.string.lblTaskVisibility);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Casts to a task property, so any other Parcelable type throws ClassCastException.
     */
    @Override
    public void bind(Parcelable property, int count, int total, Resources resources) {
        bindTaskProperty((XwTaskProperty) property, count, total, resources);
    }

    public void setTask(XwTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (this.listener == null) {
            return;
        }

        // Read at click time from the base holder and handed to the listener together with the
        // bound item.
        int position = getBoundPosition();

        // Icon clicks pass the state being asked for, which is the opposite of the current one.
        // For a completed task the leading icon reports false, and for a task that is not high
        // priority the trailing icon reports true. Any other id, such as the row itself, reports a
        // plain item click.
        switch (v.getId()) {
            case R.id.icon_leading:
                listener.onLeadingIconClick(itemView, (XwTaskProperty) boundItem, position, !task.isCompleted());
                break;

            case R.id.icon_trailing:
                listener.onTrailingIconClick(itemView, (XwTaskProperty) boundItem, position, !task.isHighPriority());
                break;

            default:
                listener.onItemClick(itemView, (XwTaskProperty) boundItem, position);
                break;
        }
    }

    /**
     * Each callback gets the row view, the bound property and its position; the icon callbacks
     * also get the requested state.
     */
    public interface TaskActionListener {
        void onItemClick(View view, XwTaskProperty taskProperty, int position);
        void onLeadingIconClick(View view, XwTaskProperty taskProperty, int position, boolean active);
        void onTrailingIconClick(View view, XwTaskProperty taskProperty, int position, boolean active);
    }
}
