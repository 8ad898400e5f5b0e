/*
 * Keeps a date range in three Calendar fields and turns it into a flat list of Day entries for a
 * calendar grid, attaching to each Day the events that overlap it. The range is set by resetRange
 * (called from the constructor), forRange or focusDay, and shiftMonths only widens it. buildGrid
 * walks the range day by day from the start of the first week, optionally inserting month header
 * entries, and records list positions for today, the month end and a focused day in a Grid. Day
 * doubles as a diffable list item whose content check compares the concatenated hashes of its
 * events.
 */
package de.almelor.project.android.xworks.components.calendarevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * start is always a midnight and end the last millisecond of a day, so buildGrid's loop over
 * midnights still includes end's day. current is set to the moment of creation or reset and is
 * read only by toString.
 */
public class XwCalendarModel {

  public Calendar start;
  public Calendar current;
  public Calendar end;

  public XwCalendarModel() {
    resetRange();
  }

  /**
   * Normalises s to its midnight and e to the last millisecond of its day, so passing the same day
   * for both gives a range from 00:00:00.000 to 23:59:59.999 of that day. The constructor's
   * default range is computed first and then overwritten.
   */
  public static XwCalendarModel forRange(final Calendar s, final Calendar e) {
    final XwCalendarModel r = new XwCalendarModel();
    r.start = Calendar.getInstance(Locale.getDefault());
    r.start.setTime(s.getTime());
    r.start.set(Calendar.HOUR_OF_DAY, 0);
    r.start.set(Calendar.MINUTE, 0);
    r.start.set(Calendar.SECOND, 0);
    r.start.set(Calendar.MILLISECOND, 0);
    r.current = Calendar.getInstance(Locale.getDefault());
    r.end = Calendar.getInstance(Locale.getDefault());
    r.end.setTime(e.getTime());
    r.end.set(Calendar.HOUR_OF_DAY, 0);
    r.end.set(Calendar.MINUTE, 0);
    r.end.set(Calendar.SECOND, 0);
    r.end.set(Calendar.MILLISECOND, 0);
    r.end.add(Calendar.DAY_OF_MONTH, 1);
    r.end.add(Calendar.MILLISECOND, -1);
    return r;
  }

  /**
   * The default window runs from about two weeks before the current month to about two weeks after
   * it. start goes to the first of the current month and then back 15 days, and end is two months
   * after start minus one millisecond. Example: if the previous month has 30 days, start falls on
   * its 16th and end on the last millisecond of the 15th of the next month.
   */
  public final void resetRange() {
    start = Calendar.getInstance(Locale.getDefault());
    start.set(Calendar.DAY_OF_MONTH, 1);
    start.set(Calendar.HOUR_OF_DAY, 0);
    start.set(Calendar.MINUTE, 0);
    start.set(Calendar.SECOND, 0);
    start.set(Calendar.MILLISECOND, 0);
    start.add(Calendar.DAY_OF_MONTH, -15);
    current = Calendar.getInstance(Locale.getDefault());
    end = Calendar.getInstance(Locale.getDefault());
    end.setTime(start.getTime());
    end.add(Calendar.MONTH, 2);
    end.add(Calendar.MILLISECOND, -1);
  }

  /**
   * Produces one Day per calendar day from the start of the week containing start up to end, and
   * checks every event in items against each day, so the cost grows with days times events. The
   * positions stored in the Grid are indexes into the returned list and count any header entries;
   * each stays -1 when its condition is never met within the range.
   */
  public final Grid buildGrid(List<XwCalendarEvent> items, Day focusDay, long view) {
    final List<Day> out = new ArrayList<>();
    final Calendar cal = Calendar.getInstance(Locale.getDefault());
    cal.setTime(start.getTime());

    final Calendar today = Calendar.getInstance(Locale.getDefault());

    Calendar focus = null;
    if (focusDay != null) {
      focus = Calendar.getInstance(Locale.getDefault());
      focus.set(Calendar.YEAR, Day.yearOf(focusDay));
      focus.set(Calendar.MONTH, Day.monthOf(focusDay));
      focus.set(Calendar.DAY_OF_MONTH, Day.dayOfMonthOf(focusDay));
      focus.set(Calendar.HOUR_OF_DAY, 0);
      focus.set(Calendar.MINUTE, 0);
      focus.set(Calendar.SECOND, 0);
      focus.set(Calendar.MILLISECOND, 0);
    }

    int lastMonth = -1;

    int todayPos = -1;
    int monthEndPos = -1;
    int selectedToday = -1;

    // Steps back to the locale's first day of the week so the first row is complete; e.g. with
    // Sunday first (1) and start on a Wednesday (4), (4 + 7 - 1) % 7 = 3 days back. The + 7 keeps
    // the operand non-negative when the week starts later than the current weekday.
    cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 7 - cal.getFirstDayOfWeek()) % 7));
    while (!cal.after(end)) {

      // Month header entries for this view mode
      if (view == 9223372036854775806L) {
        // For this view value, a header Day with -1 in dayOfMonth, dayOfWeek and weekOfYear is
        // inserted before the first day of each new month, including the month of the partial
        // leading week.
        if (lastMonth < 0 || lastMonth != cal.get(Calendar.MONTH)) {
          lastMonth = cal.get(Calendar.MONTH);
          out.add(new Day(cal.get(Calendar.YEAR), lastMonth, -1, -1, -1));
        }
      }

      // today holds the current instant, not a midnight, while cal is always a midnight, so the
      // first cal after it is tomorrow and todayPos becomes the index tomorrow's Day takes. If now
      // lies before the first grid day, it becomes the first day's index; if now is after end, it
      // stays -1.
      if (todayPos < 0) {
        if (cal.after(today)) {
          todayPos = out.size();
        }
      }

      // Set at the same step as todayPos. On the last day of a month it takes the index of the
      // entry just before tomorrow, otherwise tomorrow's index; e.g. with tomorrow at index 40 it
      // is 39 on a month's last day and 40 otherwise. Math.max only keeps it from dropping below
      // -1 while the list is empty.
      if (monthEndPos < 0) {
        if (cal.after(today)) {
          if (today.get(Calendar.DAY_OF_MONTH) == today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            monthEndPos = Math.max(-1, out.size() - 1);
          }
          else {
            monthEndPos = Math.max(-1, out.size());
          }
        }
      }

      // focus is also a midnight, so this matches the day after focusDay and stores the index that
      // day takes, in the same way as todayPos.
      if (focus != null && selectedToday < 0) {
        if (cal.after(focus)) {
          selectedToday = out.size();
        }
      }

      // dayOfWeek is the 0-based column relative to the locale's first day of the week, computed
      // with the same formula as the initial step back.
      final Day day = new Day(
              cal.get(Calendar.YEAR),
              cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH),
              (cal.get(Calendar.DAY_OF_WEEK) + 7 - cal.getFirstDayOfWeek()) % 7,
              cal.get(Calendar.WEEK_OF_YEAR));

      // Append events
      for (final XwCalendarEvent item : items) {
        // An event spanning several days is added to every Day it touches.
        if (day.overlaps(item)) {
          day.addEvent(item);
        }
      }

      out.add(day);
      cal.add(Calendar.DAY_OF_MONTH, 1);
    }

    // Fill (complete)
    int added = (cal.get(Calendar.DAY_OF_WEEK) + 7 - cal.getFirstDayOfWeek()) % 7;
    cal.add(Calendar.DAY_OF_MONTH, added);
    return new Grid(today, out, todayPos, monthEndPos, selectedToday);
  }

  public Date getEndDate() {
    return end.getTime();
  }

  public Date getStartDate() {
    return start.getTime();
  }

  /**
   * Only widens the range: a negative count moves start earlier, a positive one moves end later,
   * and zero changes nothing; e.g. shiftMonths(-2) leaves end in place.
   */
  public void shiftMonths(int months) {
    if (months < 0) {
      start.add(Calendar.MONTH, months);
    }
    else if (months > 0) {
      end.add(Calendar.MONTH, months);
    }
  }

  /**
   * Always starts from the default window. For one view value the window is widened by two months
   * on each side. For the other, when day lies outside the window, one side is extended by (whole
   * days apart × 2) / 31 months, truncated toward zero. Example: a day 40 days before start gives
   * -80 / 31 = -2, so start moves back two months; 10 days gives 0 and no shift.
   */
  public void focusDay(Day day, long view) {
    resetRange();

    if (view == 9223372036854775802L) {
      start.add(Calendar.MONTH, -2);
      end.add(Calendar.MONTH, 2);
    }

    if (view == 9223372036854775806L && day != null) {
      final Calendar dateBegin = day.toCalendar();
      if (dateBegin.before(start)) {
        long diff = start.getTimeInMillis() - dateBegin.getTimeInMillis();
        int days = (int) (diff / 86400000L);
        shiftMonths(-days * 2 / 31);
        return;
      }
      else if (dateBegin.after(end)) {
        long diff = dateBegin.getTimeInMillis() - end.getTimeInMillis();
        int days = (int) (diff / 86400000L);
        shiftMonths(days * 2 / 31);
        return;
      }
    }
  }

  @Override
  public String toString() {
    final DateFormat sdf = new SimpleDateFormat("yyy-MM-dd", Locale.getDefault());
    return "XwCalendarModel {\n s: " + sdf.format(start.getTime()) + "\n c: " + sdf.format(current.getTime()) + "\n e: " + sdf.format(end.getTime()) + "\n}";
  }

  /**
   * Result of buildGrid: today is the Calendar taken at build time, days is the built list itself,
   * and the three positions are list indexes or -1.
   */
  public static class Grid {
    public final Calendar today;
    public final List<Day> days;
    public final int todayPos;
    public final int monthEnd;
    public final int selectedPos;

    public Grid(Calendar t, List<Day> d, int todayPosition, int monthEndPos, int selectedPosition) {
      today = t;
      days = d;
      todayPos = todayPosition;
      monthEnd = monthEndPos;
      selectedPos = selectedPosition;
    }

    public int getMonthEnd() {
      return monthEnd;
    }

    public List<Day> getDays() {
      return days;
    }

    public int getTodayPos() {
      return todayPos;
    }

    public Calendar getToday() {
      return today;
    }

    public int getSelectedPos() {
      return selectedPos;
    }
  }

  /**
   * One grid cell or month header. month is 0-based as in Calendar.MONTH, and header entries carry
   * -1 in dayOfMonth, dayOfWeek and weekOfYear. events and summary stay null until addEvent is
   * called.
   */
  public static class Day implements IXwDiffableItem {

    public int dayOfMonth;
    public int month;
    public int year;
    public int dayOfWeek;

    public List<XwCalendarEvent> events;
    public int weekOfYear;
    public String summary;

    public int getDayOfWeek() {
      return dayOfWeek;
    }

    /**
     * Reads the four ints in the order writeToParcel writes them. weekOfYear, events and summary
     * are not parcelled, so a restored Day has 0, null and null.
     */
    public Day(final Parcel in) {
      dayOfMonth = in.readInt();
      month = in.readInt();
      year = in.readInt();
      dayOfWeek = in.readInt();
    }

    public static int yearOf(Day day) {
      return day.year;
    }

    public static int monthOf(Day day) {
      return day.month;
    }

    public static int dayOfMonthOf(Day day) {
      return day.dayOfMonth;
    }

    public Day(Calendar cal) {
      this(
              cal.get(Calendar.YEAR),
              cal.get(Calendar.MONTH),
              cal.get(Calendar.DAY_OF_MONTH),
              (cal.get(Calendar.DAY_OF_WEEK) + 7 - cal.getFirstDayOfWeek()) % 7,
              cal.get(Calendar.WEEK_OF_YEAR));
    }

    public Day(int y, int m, int d, int dow, int woy) {
      year = y;
      month = m;
      dayOfMonth = d;
      dayOfWeek = dow;
      weekOfYear = woy;
    }

    /**
     * The id is the hashCode, so two Days with the same date and column share an id.
     */
    public long getId() {
      return hashCode();
    }

    public int getDayOfMonth() {
      return dayOfMonth;
    }

    public int getMonth() {
      return month;
    }

    public int getYear() {
      return year;
    }

    public boolean hasEvents() {
      return events != null && !events.isEmpty();
    }

    public List<XwCalendarEvent> getEvents() {
      return events;
    }

    @Override
    public String toString() {
      return String.format(Locale.getDefault(), "%d-%02d-%02d (%d)", year, month, dayOfMonth, dayOfWeek);
    }

    /**
     * Identity is the toString text, which is built from year, month, dayOfMonth and dayOfWeek.
     * Events and summary are ignored, so a Day equals a copy that has different events. hashCode
     * uses the same text, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Day day = (Day) o;
      return Objects.equals(toString(), day.toString());
    }

    @Override
    public int hashCode() {
      return Objects.hash(toString());
    }

    /**
     * summary concatenates the content hashes of the events in the order they were added;
     * areContentsTheSame compares this text.
     */
    public void addEvent(XwCalendarEvent item) {
      if (events == null) {
        events = new ArrayList<>();
      }
      events.add(item);
      if (summary == null) {
        summary = item.getContentHash();
      }
      else {
        summary += item.getContentHash();
      }
    }

    public boolean isSameDay(final Calendar cal) {
      return cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) == month && cal.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
    }

    public Calendar toCalendar() {
      final Calendar cal1 = Calendar.getInstance(Locale.getDefault());
      cal1.set(Calendar.YEAR, year);
      cal1.set(Calendar.MONTH, month);
      cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      cal1.set(Calendar.HOUR_OF_DAY, 0);
      cal1.set(Calendar.MINUTE, 0);
      cal1.set(Calendar.SECOND, 0);
      cal1.set(Calendar.MILLISECOND, 0);
      return cal1;
    }

    /**
     * True when the event touches the span from this day's midnight t1 up to, but excluding, the
     * next midnight t2. That holds if it starts at or before t1 and ends after it, lies inside the
     * day, or starts before t2 and ends at or after it. Example: an event from 22:00 to 01:00
     * matches both days, by the third rule on the first and the first rule on the second. An event
     * ending exactly at t1 does not match.
     */
    public boolean overlaps(final XwCalendarEvent item) {
      final long d1 = item.getStartCalendar().getTimeInMillis();
      final long d2 = item.getEndCalendar().getTimeInMillis();

      final long t1 = toCalendar().getTimeInMillis();
      final Calendar cal2 = toCalendar();
      cal2.add(Calendar.DAY_OF_MONTH, 1);
      final long t2 = cal2.getTimeInMillis();

      if (d1 <= t1 && d2 > t1) {
        return true;
      }
      if (d1 >= t1 && d2 < t2) {
        return true;
      }
      if (d1 < t2 && d2 >= t2) {
        return true;
      }
      return false;
    }

    public static final Parcelable.Creator<Day> CREATOR = new Parcelable.Creator<Day>() {

      @Override
      public Day createFromParcel(Parcel in) {
        return new Day(in);
      }

      @Override
      public Day[] newArray(int size) {
        return new Day[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeInt(dayOfMonth);
      parcel.writeInt(month);
      parcel.writeInt(year);
      parcel.writeInt(dayOfWeek);
    }

    /**
     * Assumes item is a Day. The summary text is compared only when this Day has one, and then
     * both event counts must match, so two Days without events always count as the same.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem item) {
      final Day s = (Day) item;
      if (summary != null) {
        if (!summary.equals(s.summary)) {
          return false;
        }
      }
      final int otherCount = s.events == null ? 0 : s.events.size();
      final int count = events == null ? 0 : events.size();
      return otherCount == count;
    }
  }
}
