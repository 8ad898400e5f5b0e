package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseApplication;
import unnamed.CurrentTimeIndicator;

/**
 * Timeline view which renders hour/day/event lanes including the callback
 * methods to be implemented by a presenter.
 */
public class XwCalendarTimelineLayout extends ScrollView implements HourGridView.SlotLongClickListener, DraggableEventView.DragListener, View.OnTouchListener {
	/**
	 * Stays null until setup() has run; clearAllLanes and layoutEvents need it set.
	 */
	public HourGridView[] lanes;
	/**
	 * Pixels per hour, set in initLanes; each lane is 24 times this tall.
	 */
	public int hourHeight;
	public TimelineDragListener listener;
	public DraggableEventView dragView;
	/**
	 * Returned from onTouch, so true consumes every touch and the timeline does not scroll.
	 */
	public boolean touchDisabled;

	public XwCalendarTimelineLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 0);
	}

	public XwCalendarTimelineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Get the current height for one hour.
	 *
	 * @return height in pixels
	 */
	public int getHourHeight() {
		return hourHeight;
	}

	/**
	 * Removes the event views from all our lanes.
	 */
	public void clearAllLanes() {
		for (int i = 0; i < lanes.length; i++) {
			clearLane(i);
		}
	}

	/**
	 * Removes only the event views from the lane with the given index.
	 *
	 * @param n lane number
	 */
	public void clearLane(final int n) {
		// Remove all views except the drag view, going backwards so no child is skipped
		for (int i = lanes[n].getChildCount() - 1; i >= 0; i--) {
			// Don't remove our dragger
			if (!(lanes[n].getChildAt(i) instanceof DraggableEventView)) {
				// The current-time indicator is not a DraggableEventView, so it is removed too.
				lanes[n].removeViewAt(i);
			}
		}
	}

	/**
	 * Setup this timeline canvass and binds a callback to it.
	 *
	 * @param numberOfLanes number of lanes
	 * @param listener      callback
	 */
	public void setup(final int numberOfLanes, final TimelineDragListener listener) {
		// Remember our callback
		this.listener = listener;

		// Remove all views
		removeAllViews();
		// The listener is stored before the lanes are built, so long clicks on new lanes already
		// reach it.
		invalidate();

		// Set this view as on touch listener
		setOnTouchListener(this);

		// Init the lanes
		initLanes(getContext(), numberOfLanes);
	}

	/**
	 * Lays out all events to the lane with the given number.
	 *
	 * @param events         events which must be arranged
	 * @param laneNumber     lane number
	 * @param day            current day
	 * @param today          current time (null for future/past days)
	 * @param eventClick     callback method on click
	 * @param fadeEvents     whether the flavor styled event backgrounds are drawn more transparent
	 */
	public void layoutEvents(List<XwCalendarEvent> events, final int laneNumber, final XwCalendarModel.Day day, final Calendar today, final View.OnClickListener eventClick, final boolean fadeEvents) {
		// Get our context
		final Context context = getContext();

		// Compute all event occupancy in forward direction
		if (events != null) {
			// Maps a slot key to the ids of events occupying it, in list order; that order decides
			// each event's column. Example: an event at 10:45 lasting 90 minutes gets the keys 21,
			// 22, 23 and 24.
			final Map<Integer, List<Long>> compute = new HashMap<>();

			for (final XwCalendarEvent event : events) {
				// Ignore all-day events
				if (event.isAllDay()) {
					// All-day events take no slot and are never drawn in a lane.
					continue;
				}

				// Get the start calendar
				final Calendar start = event.getStartCalendar();

				// If the duration spans multiple days, we have to calculate the correct slot
				int index;

				// The half-hour bump below uses the start minute on every day. The layout pass
				// repeats the same rule, so both passes agree on the first key.
				if (event.spansMultipleDays()) {
					if (day.isSameDay(event.getStartCalendar())) {
						// Render the current day
						index = start.get(Calendar.HOUR_OF_DAY) * 2;
					} else if (day.isSameDay(event.getEndCalendar())) {
						// Render the end day
						index = 0;
					} else {
						// we have to start right from the beginning
						index = 0;
					}
				} else {
					// Calculate the occupancy slot
					index = start.get(Calendar.HOUR_OF_DAY) * 2;
				}

				// Add a full slot if the minute is after 30
				if (start.get(Calendar.MINUTE) >= 30) {
					// The highest possible first key is 47, from 23:30 or later.
					index++;
				}

				// Initialize the index (if not jet set)
				List<Long> occupancy;

				if (compute.get(index) == null) {
					occupancy = new ArrayList<>();
				} else {
					occupancy = compute.get(index);
				}

				// Add the current position with the event id
				occupancy.add(event.getId());

				// Place it in our occupancy array
				compute.put(index, occupancy);

				// Get the duration of this event in minutes
				int halfHours = (int) (event.getDuration() / 60000) + start.get(Calendar.MINUTE) % 30;

				// Occupy one more slot for every further 30 minutes
				while (halfHours > 30) {
					// Move on to the next slot
					index++;

					// Try to get the current occupancy array
					if (compute.get(index) == null) {
						occupancy = new ArrayList<>();
					} else {
						occupancy = compute.get(index);
					}

					// Add the current position with the event id
					occupancy.add(event.getId());

					// Place it in our occupancy array
					compute.put(index, occupancy);

					// Subtract 30 minutes from remaining number of minutes
					halfHours -= 30;
				}
			}

			// Get the flavor styling
			boolean brandedFlavor = BaseApplication.isFlavor("vodafone");

			// Loop over the events and layout them
			for (final XwCalendarEvent event : events) {
				// Ignore all-day events
				if (event.isAllDay()) {
					continue;
				}

				// Create the agenda event view (custom TextView)
				final TextView agendaEvent = new TextView(getContext());

				// Set up the background and bind a callback
				agendaEvent.setBackgroundResource(R.drawable.bg_calendar_agenda);
				// These values are raw pixels.
				agendaEvent.setPadding(8, 2, 8, 2);

				// Add background styling
				if (brandedFlavor) {
					// Alpha is out of 255: 30 when faded, 128 otherwise.
					final ColorStateList color = ColorStateList.valueOf(event.resolveColor(context));

					// Tint the background with a translucent event color
					agendaEvent.setBackgroundTintList(fadeEvents
							? color.withAlpha(30) : color.withAlpha(128));

					// Set text color to our primaryText color
					agendaEvent.setTextColor(ColorStateList.valueOf(context
							.getResources().getColor(R.color.colorTextPrimary,
									context.getTheme())));
				} else {
					// Prepare the standard style
					agendaEvent.setBackgroundTintList(ColorStateList
							.valueOf(event.resolveColor(context)));

					// Set text color to white
					agendaEvent.setTextColor(ColorStateList.valueOf(context
							.getResources().getColor(R.color.colorWhite,
									context.getTheme())));
				}

				// Add styling
				agendaEvent.setTextSize(14);
				// The size set above is in sp.
				agendaEvent.setText(event.getSummary());

				// Set the transition name
				agendaEvent.setTransitionName(event.getUniqueKey());

				// Bind event to it
				agendaEvent.setTag(event);

				// We have to add a listener now
				if (eventClick != null) {
					agendaEvent.setOnClickListener(eventClick);
				}

				// Set the initial mergin for our event
				int marginTop = 0;

				// Calculate how much occupancy to jump
				int starting = 0;

				// Get the start date
				final Calendar start = event.getStartCalendar();

				// If this event spans multiple days, we have to calculate
				// the overlapping (left/right) manually from the current day
				if (event.spansMultipleDays()) {
					// Example: with hourHeight 48 and a start at 9:30, the top is 9*48 + 30*0.8 =
					// 456 px. On later days of a multi-day event it stays 0.
					if (day.isSameDay(event.getStartCalendar())) {
						// Render the current day
						marginTop = (start.get(Calendar.HOUR_OF_DAY) * hourHeight) +
								(int) (start.get(Calendar.MINUTE) * (hourHeight / 60f));
						starting = start.get(Calendar.HOUR_OF_DAY) * 2;
					} else if (day.isSameDay(event.getEndCalendar())) {
						// Render the end day
						starting = 0;
					} else {
						// Render all day
						starting = 0;
					}
				} else {
					// Calculate the start index
					marginTop = (start.get(Calendar.HOUR_OF_DAY) * hourHeight) +
							(int) (start.get(Calendar.MINUTE) * (hourHeight / 60f));
					starting = start.get(Calendar.HOUR_OF_DAY) * 2;
				}

				// Add 30 minutes
				if (start.get(Calendar.MINUTE) >= 30) {
					// starting must equal the first key the occupancy pass put this id under. That
					// key always exists, so parts below is at least 1.
					starting++;
				}

				// Calculate how much width we need and where to place it inside the container
				final int[] pos = computeColumnSlot(event.getId(), starting, compute);

				// Width divisor
				final int parts = pos[0];
				// parts is the largest number of events sharing any of this event's slots. pos_inc
				// is the highest column the event held among them.
				final int pos_inc = pos[1];

				// Calculate the width ceil
				int width = lanes[laneNumber].getWidth() / parts;
				// Example: a 300 px lane with 3 parts gives a width of 100 and a left margin of
				// 200 for column 2. getWidth() is 0 until the lane has been laid out.
				int marginLeft = (int) ((pos_inc * 1.0f) * (width));

				// Create the layout parameters
				// Get the duration and multiply it by the hourHeight

				int h = (int) ((event.getDayDuration(day)
						/ (1000 * 60 * 60f)) * hourHeight);

				// Example: with hourHeight 48, a 10-minute event would be 8 px and is raised to 24
				// px (half an hour).
				if (h < (hourHeight / 2)) {
					// Use at least the height of 30 minutes
					h = hourHeight / 2;
				}

				// The height comes from the event's duration on this day, in milliseconds
				// converted to hours. Example: 90 minutes gives 1.5 * 48 = 72 px.
				final FrameLayout.LayoutParams params =
						new FrameLayout.LayoutParams(width, h);
				params.topMargin = marginTop;
				params.leftMargin = marginLeft;

				// Add it to the canvas
				lanes[laneNumber].addView(agendaEvent, params);
			}
		}

		// Check if we have the current time
		if (today != null) {
			// Calculate the top margin
			final int margin = (today.get(Calendar.HOUR_OF_DAY) * hourHeight) +
					(int) (today.get(Calendar.MINUTE) * (hourHeight / 60f));

			final FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							(int) getContext().getResources()
									.getDimension(R.dimen.smallElementSpacing));
			params.topMargin = margin;

			// Add the event timer
			final View flash = new CurrentTimeIndicator(context);
			// It is added after the events, so the frame draws it above them.
			lanes[laneNumber].addView(flash, params);
		}
	}

	/**
	 * Calculates the correct occupancy slot from the given occupancy
	 * event map by moving from the starting occupancy slot.
	 *
	 * @param eventId event id used to retrieve the occupancy
	 * @param starting starting slot
	 * @param computation computation map
	 * @return occupancy info array [x/parts info]
	 */
	public final int[] computeColumnSlot(final long eventId,
									final int starting,
									final Map<Integer, List<Long>> computation) {
		// Result array
		final int[] results = new int[2];

		// Start from the passed position to the end (half-hours * 2)
		for (int i = starting; i < 48; i++) {
			// Get occupancy array if existing
			final List<Long> events = computation.get(i);

			// Example: A and B share slot 20, and B shares slot 21 with C. For B, parts is 2 and
			// the column is max(1, 0) = 1.
			if (events != null && events.contains(eventId)) {
				// Determine if we have to adjust our parts
				results[0] = Math.max(results[0], events.size());

				// Set the current position from our events array
				results[1] = Math.max(results[1],
						events.indexOf(eventId));
			}
		}

		// Both values stay 0 if the id is found in no slot from starting up to key 47.
		return results;
	}

	/**
	 * Inflate the timeline canvas with multiple day lanes.
	 *
	 * @param context context
	 * @param lanes number of lanes
	 */
	public final void initLanes(final Context context, final int lanes) {
		// Determine the exact hour height in pixels
		hourHeight = (int) context.getResources()
				.getDimension(R.dimen.iconSizeDefault);

		// Initialize the lane holder
		this.lanes = new HourGridView[lanes];

		// Create the main container holde
		final LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// The hour column and the lanes together use weight 1: 0.2 + 0.8, or 0.1 + 0.9 for more
		// than three lanes. Example: 7 lanes get 0.9 / 7 ≈ 0.129 each.
		container.setWeightSum(1.0f);

		// Create the layout parameters for our canvases
		float hourSpan;

		if (lanes > 3) {
			hourSpan = 0.1f;
		} else {
			hourSpan = 0.2f;
		}

		float dayWeight;

		if (lanes > 3) {
			dayWeight = 0.9f;
		} else {
			dayWeight = 0.8f;
		}

		// A width of 0 lets the weight alone decide the column width.
		final LinearLayout.LayoutParams hours =
				new LinearLayout.LayoutParams(0, hourHeight * 24, hourSpan);
		// The hour column is not stored in lanes and gets no click listener.
		container.addView(new HourGridView(context, -1, hourHeight, true), hours);

		// Create the layout parameters for our lanes
		final LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(0, hourHeight * 24,
						(dayWeight / lanes));

		for (int i = 0; i < lanes; i++) {
			final HourGridView lane = new HourGridView(context, i, hourHeight, false);

			// Add the canvas
			container.addView(lane, params);

			// Set click listener
			lane.setClickListener(this);

			// Remember the lane
			this.lanes[i] = lane;
		}

		// Add the container
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows a drag view at the pressed time, then after 500 ms reports that same hour and minute
	 * through onDragFinished. The drag callbacks below do not change the reported time.
	 */
	@Override
	public void onSlotLongClick(HourGridView layout, final int hour, final int minute) {
		// Remove any floating view from old canvas
		if (dragView != null) {
			// Drag views are only ever added to lanes, so the parent is an HourGridView.
			if (dragView.getParent() != null) {
				((HourGridView) dragView.getParent()).removeView(dragView);
			}
		}

		// Create layout parameters for our dragger view
		final FrameLayout.LayoutParams params =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hourHeight);
		// Uses the same pixel formula as the event top margin in layoutEvents.
		params.topMargin = (hour * hourHeight) + (int) (minute * (hourHeight / 60f));

		// Create a drag view
		dragView = new DraggableEventView(getContext(), layout.getLane(), hourHeight);
		dragView.setDragListener(this);

		// Add putted our dragger view to our timeline
		layout.addView(dragView, params);

		// Tell our listener that event has changed
		new Handler(Looper.getMainLooper()).postDelayed(() ->
				onDragFinished(layout, hour, minute), 500);
	}

	@Override
	public void onDragStart(DraggableEventView draggableEventView, float x, float y) {
		// Nothing to do here
	}

	@Override
	public void onDragMove(DraggableEventView draggableEventView, float x, float y) {
		// Nothing to do here
	}

	@Override
	public void onDragEnd(DraggableEventView draggableEventView, float x, float y) {
		// Nothing to do here
	}

	/**
	 * Trigger listener method and remove the drag view from the parent container.
	 *
	 * @param layout hour grid view
	 * @param hour   hour
	 * @param minute minute
	 */
	public final void onDragFinished(final HourGridView layout, final int hour, final int minute) {
		// Tell our listener than event dragging has finished
		if (listener != null) {
			// Without a listener, only the drag view is removed.
			listener.onDragReleased(this, layout.getLane(), hour, minute);
		}

		// Remove view
		layout.removeView(dragView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// True consumes the touch, so the ScrollView does not scroll.
		return touchDisabled;
	}

	/**
	 * Callback interface for a timeline layout.
	 */
	public interface TimelineDragListener {
		/**
		 * Tells a timeline presenter that some drag action has released on a given hour and minute.
		 *
		 * @param layout timeline layout
		 * @param position day position
		 * @param hour selected hour
		 * @param minute selected minute
		 */
		void onDragReleased(final XwCalendarTimelineLayout layout, final int position, final int hour,
							final int minute);
	}
}
