package de.almelor.project.android.xworks.components.calendarevent.master.agenda;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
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
import unnamed.CurrentTimeIndicator;
import unnamed.DateFormatter;

/**
 * View holder for a day entry in the agenda list.
 */
public class AgendaDayViewHolder extends BaseViewHolder implements
		View.OnClickListener {
	/**
	 * Only the context's theme is used here, to resolve the highlight color for today.
	 */
	public final Context context;
	public final AgendaCallbacks callbacks;
	public final CloudFileIcons fileIcons;
	public XwCalendarModel.Day day;

	public TextView dayOfWeekLabel;
	public TextView dayLabel;
	public LinearLayout badgeContainer;
	public LinearLayout eventContainer;

	/**
	 * For view type 16 only dayLabel is looked up; dayOfWeekLabel, badgeContainer and
	 * eventContainer stay null, so bindDay must return before it touches them for that type.
	 */
	public AgendaDayViewHolder(Context context, int viewType, View itemView,
			AgendaCallbacks callbacks, CloudFileIcons fileIcons) {
		super(itemView);
		this.context = context;
		this.callbacks = callbacks;
		this.fileIcons = fileIcons;

		// View type 16 is a month header row
		if (viewType == 16) {
			dayLabel = itemView.findViewById(R.id.lbl_day);
		} else {
			// Day Label
			dayOfWeekLabel = itemView.findViewById(R.id.lbl_day_of_week);
			dayLabel = itemView.findViewById(R.id.lbl_day);

			// Badge Container
			badgeContainer = itemView.findViewById(R.id.calendar_day_badge);

			// Event Container
			eventContainer = itemView.findViewById(R.id.calendar_day_frame);
		}
	}

	/**
	 * Binds the current day and its properties to the UI
	 *
	 * @param day     current day
	 * @param dayNum  current day number
	 * @param pageNum current page number
	 * @param today   current time
	 */
	public void bindDay(final XwCalendarModel.Day day, final int dayNum,
						final int pageNum,
						final DateFormatter dateFormatter,
						final Resources resources,
						final Calendar today) {

		// Bind the XwDay to this holder
		this.day = day;

		// this.day is already set to null, so later callbacks see an unbound slot; the views keep
		// whatever they showed before.
		if (day == null) {
			// Slot is not ready
			return;
		}

		// Check view type (16 is a month header row)
		if (getItemViewType() == 16) {
			// getMonth() is used directly as an index into this array, so it has to be zero-based
			// and within the array's length.
			final String[] months = resources
					.getStringArray(R.array.listMonths);

			// Set the month and year
			dayLabel.setText(String.format(Locale.getDefault(),
					"%s %d", months[day.getMonth()], day.getYear()));
			// Header rows stop here because they have no event container or badge.
			return;
		}

		// Get all day of week names
		final String[] daysOfWeek = resources
				.getStringArray(R.array.listWeekDays);

		// Set the day of week name
		// getDayOfWeek() counts from the locale's first weekday, listWeekDays from Monday
		dayOfWeekLabel.setText(daysOfWeek[(day.getDayOfWeek() + Calendar.getInstance().getFirstDayOfWeek() + 5) % 7].substring(0, 2));

		// Set the day number
		dayLabel.setText(String.valueOf(day.getDayOfMonth()));

		// Set the day label to primary color if this is today
		if (day.isSameDay(today)) {
			// The shape is set first and then tinted, so the tint colors the label background.
			dayLabel.setBackgroundResource(R.drawable.bg_label);
			dayLabel.setBackgroundTintList(ColorStateList.valueOf(resources
					.getColor(R.color.colorBackgroundSelected,
							context.getTheme())));
		} else {
			// Holders are recycled, so the highlight from a previous today row has to be removed.
			dayLabel.setBackground(null);
		}

		// Show badge for day object
		badgeContainer.setVisibility(View.VISIBLE);

		// Populate events to this particular day
		bindEvents(day, dateFormatter, resources, today);
	}

	/**
	 * Rebuilds the event rows from callbacks.getEvents() for this.day, which bindDay has just set
	 * to the same day as the parameter. If the day is today, the current-time indicator is
	 * inserted among the rows.
	 */
	public void bindEvents(
			final XwCalendarModel.Day day,
			final DateFormatter dateFormatter,
			final Resources resources,
			final Calendar today) {

		// Get the current user (owner)
		final XwUser owner = BaseApplication.getCurrentUser();

		// Returning before removeAllViews leaves the previously rendered rows in place.
		if (callbacks == null || owner == null) {
			// Nothing to do here
			return;
		}

		// Eliminate existing views
		eventContainer.removeAllViews();

		// Get our events
		final List<XwCalendarEvent> events = callbacks.getEvents(itemView, this.day, getAdapterPosition());

		// Get the default padding
		final int defaultPadding =
				(int) resources.getDimension(R.dimen.defaultElementSpacing);

		// Counts the events that ended before today's time and becomes the child index of the time
		// indicator. This matches the clock only if ended events come first in the list. Example:
		// events ending 9:00 and 10:00, then one at 14:00, with now 11:00, give index 2, between
		// the second and third rows.
		int todaysIndex = 0;

		// With a null or empty list no rows are drawn, but today still gets the time indicator.
		if (events != null && !events.isEmpty()) {
			// Number of this events
			final int numberOfEments = events.size();

			// Loop over all visible events an render the layout
			for (int i = 0; i < numberOfEments; i++) {
				// Get the current event
				final XwCalendarEvent event = events.get(i);

				// Current event is before today
				if (event.getEndCalendar().before(today)) {
					// Increase the index which well serve as position for our event timer
					todaysIndex++;
				}

				// Inflate our view
				final View render = LayoutInflater.from(context)
						.inflate(R.layout.fragment_calendar_agenda_item_event, null);

				// Get the event indicator
				final View indicator = render.findViewById(R.id.indicator);

				// Prepare all event text views
				final TextView title = render.findViewById(R.id.lbl_title);
				final TextView subTitle = render.findViewById(R.id.lbl_subtitle);

				// Prepare list layout params
				final LinearLayout.LayoutParams params =
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

				// Only the gaps between rows get spacing; the first row sits flush at the top.
				if (i > 0) {
					// Add a top margin
					params.topMargin = defaultPadding;
				}

				// Add our render to our event container
				eventContainer.addView(render, params);

				// Set up the color indicator
				indicator.setBackgroundTintList(ColorStateList
						.valueOf(event.resolveColor(context)));

				// Set transition name
				indicator.setTransitionName(event.getUniqueKey());

				// Set up the title
				title.setText(event.getSummary());

				// Start placing the rest according to event properties
				if (event.isAllDay()) {
					// Render "all day"
					subTitle.setText(R.string.lblCalendarAllDay);
				} else {
					// A timed multi-day event shows "from" its start time on the first day and
					// "to" its end time on the last day. Days in between show it as all day.
					if (event.spansMultipleDays()) {
						// Render the current day
						if (day.isSameDay(event.getStartCalendar())) {
							// The format string must take exactly one argument, the formatted
							// time.
							subTitle.setText(String.format(Locale.getDefault(),
									resources.getString(R.string.lblCalendarFromTimeF),
									dateFormatter
											.formatTime(resources, event.getStartTime())));
						} else if (day.isSameDay(event.getEndCalendar())) {
							subTitle.setText(String
									.format(Locale.getDefault(),
											resources
													.getString(R.string.lblCalendarToTimeF),
											dateFormatter
													.formatTime(resources,
															event.getEndTime())));
						} else {
							subTitle.setText(R.string.lblCalendarAllDay);
						}
					} else {
						// Single-day events show their start and end as a range.
						subTitle.setText(dateFormatter
								.formatTimeRange(resources,
										event.getStartTime(),
										event.getEndTime()));
					}
				}

				// Add the event tag
				render.setTag(event);

				// Add ourselves as on click listener
				render.setOnClickListener(this);
			}
		}

		// Check if current day is today
		if (day.isSameDay(today)) {
			// We have to place a view which indicates the current time
			// Prepare our view params
			final LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, (int)
							resources.getDimension(R.dimen.smallElementSpacing));

			if (todaysIndex == 0) {
				// We have no elements before - keep the bottom margin
				params.bottomMargin = defaultPadding;
			} else {
				// Add a top margin
				params.topMargin = defaultPadding;
			}

			// Get the circle and transform it
			final View flash = new CurrentTimeIndicator(context);

			// Add the flash view
			eventContainer.addView(flash, todaysIndex, params);
		}
	}

	/**
	 * Callback methods for our view holder.
	 */
	public interface AgendaCallbacks {
		/**
		 * bindEvents passes the holder's itemView as the first argument, not a clicked view.
		 */
		List<XwCalendarEvent> getEvents(final View clicked, final XwCalendarModel.Day day, final int position);
		void onEventClicked(final View clicked, final XwCalendarEvent event, final int position);
	}

	/**
	 * Trigger the "on event clicked" callback when user clicks on a listed event.
	 */
	@Override
	public void onClick(final View clicked) {
		// Exit if callbacks are null
		if (callbacks == null) {
			return;
		}

		// Try to get the event from our clicked object
		final Object tag = clicked.getTag();

		// Trigger callback
		if (tag != null && tag instanceof XwCalendarEvent) {
			// Only the event rows carry an XwCalendarEvent tag, so clicks on other views are
			// ignored.
			callbacks.onEventClicked(clicked, (XwCalendarEvent) tag, getAdapterPosition());
		}
	}
}
