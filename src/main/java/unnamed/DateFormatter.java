package unnamed;

import android.content.res.Resources;

import de.jalrinex.komfortcloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the dates shown in lists and details. Patterns come from the format string resources;
 * dates of today show only their time, and the year is left out for dates of the current year
 * unless asked for.
 */
public class DateFormatter {

    private static final String TIME_PATTERN = "HH:mm";
    private static final String DATE_PATTERN = "dd.MM.";
    private static final String WEEKDAY_PATTERN = "EEEE";

    private static String pattern(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    private static Calendar calendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    private static boolean sameDay(long a, long b) {
        Calendar first = calendar(a);
        Calendar second = calendar(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean sameYear(long a, long b) {
        return calendar(a).get(Calendar.YEAR) == calendar(b).get(Calendar.YEAR);
    }

    /** Date and time with the long date pattern. */
    public String format(Resources resources, Date date) {
        return format(resources, date.getTime(), true);
    }

    /** A date of today shows its time only; any other date its date, with the time if asked. */
    public String format(Resources resources, long timestamp, boolean withTime) {
        if (sameDay(timestamp, System.currentTimeMillis())) {
            return formatTime(resources, timestamp);
        }
        return formatDate(resources, timestamp, withTime);
    }

    public String format(Resources resources, Date date, boolean withTime) {
        return format(resources, date.getTime(), withTime);
    }

    public String format(Resources resources, Date date, int patternRes) {
        return formatDate(resources, date, patternRes);
    }

    public String format(Resources resources, long timestamp, int patternRes) {
        return formatDate(resources, timestamp, patternRes);
    }

    public String formatDate(Resources resources, Date date, int patternRes) {
        return formatDate(resources, date.getTime(), patternRes);
    }

    public String formatDate(Resources resources, long timestamp, int patternRes) {
        return pattern(resources.getString(patternRes), timestamp);
    }

    public String formatDate(Resources resources, long timestamp, boolean withTime) {
        return formatDate(resources, timestamp, withTime, !sameYear(timestamp, System.currentTimeMillis()));
    }

    /** withYear picks the long pattern; without it the short day and month pattern is used. */
    public String formatDate(Resources resources, long timestamp, boolean withTime, boolean withYear) {
        if (withYear) {
            return pattern(resources.getString(withTime ? R.string.formatDateTime : R.string.formatDateLong), timestamp);
        }
        return pattern(withTime ? DATE_PATTERN + " " + TIME_PATTERN : DATE_PATTERN, timestamp);
    }

    /**
     * Dates of the current year use the first pattern, older ones the second. withTime adds the
     * time to the date pattern that has none; todayAsTime shows today's dates as time only.
     */
    public String formatDate(Resources resources, int patternRes, int longPatternRes, long timestamp, boolean todayAsTime, boolean withTime) {
        long now = System.currentTimeMillis();
        if (todayAsTime && sameDay(timestamp, now)) {
            return formatTime(resources, timestamp);
        }
        String text = pattern(resources.getString(sameYear(timestamp, now) ? patternRes : longPatternRes), timestamp);
        if (withTime && !sameYear(timestamp, now)) {
            text = text + " " + formatTime(resources, timestamp);
        }
        return text;
    }

    public String formatTime(Resources resources, long timestamp) {
        return pattern(TIME_PATTERN, timestamp);
    }

    public String formatTime(Resources resources, Date date) {
        return formatTime(resources, date.getTime());
    }

    /** Like format, but a timestamp of 0 (never set) gives an empty text. */
    public String formatTimestamp(Resources resources, long timestamp, boolean withTime) {
        if (timestamp <= 0L) {
            return "";
        }
        return format(resources, timestamp, withTime);
    }

    public String formatToday(Resources resources, long timestamp) {
        return formatTime(resources, timestamp);
    }

    /** Dates of the last week show their weekday, older ones their date. */
    public String formatRecent(Resources resources, long timestamp, boolean withTime) {
        long now = System.currentTimeMillis();
        if (now - timestamp < 6L * 24 * 60 * 60 * 1000 && timestamp <= now) {
            String day = pattern(WEEKDAY_PATTERN, timestamp);
            return withTime ? day + " " + formatTime(resources, timestamp) : day;
        }
        return formatDate(resources, timestamp, withTime);
    }

    /** Start and end with the given pattern; an end on the start's day shows only its time. */
    public String formatRange(Resources resources, int patternRes, long start, long end) {
        String first = formatDate(resources, start, patternRes);
        String last = sameDay(start, end) ? formatTime(resources, end) : formatDate(resources, end, patternRes);
        return first + " – " + last;
    }

    public String formatDateTimeRange(Resources resources, int patternRes, long start, long end) {
        return formatRange(resources, patternRes, start, end);
    }

    public String formatTimeRange(Resources resources, long start, long end) {
        return formatTime(resources, start) + " – " + formatTime(resources, end);
    }
}
