/*
 * Date helpers built on Calendar and SimpleDateFormat. They measure calendar periods in
 * milliseconds, format timestamps with the default locale and zone, and parse several
 * ISO-8601-like and dotted layouts back to epoch milliseconds. They also name camera files from
 * the current time. The parsers catch ParseException, log, and return 0, so 0 doubles as
 * "unparseable".
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    /**
     * Length of one unit of calendarField starting now, so it varies with the date: a MONTH is 28
     * to 31 days, and a day can differ from 86400000 across a daylight-saving change.
     */
    public static long periodLength(int calendarField) {
        Calendar now = Calendar.getInstance();
        long start = now.getTimeInMillis();
        now.add(calendarField, 1);
        long end = now.getTimeInMillis();
        return end - start;
    }

    public static long periodsUntil(long timestamp, int calendarField) {
        long period = periodLength(calendarField);
        long today = Calendar.getInstance().getTimeInMillis();
        // Both instants are cut into period-sized buckets counted from the epoch in UTC, not at
        // local midnights. With a period of 86400000, a timestamp 30 hours ahead yields 1 or 2
        // depending on the current time of day.
        long target = timestamp / period;
        long current = today / period;
        return target - current;
    }

    public static String formatRelativeDate(long timestamp, boolean includeTime, boolean withYear) {
        Date date = new Date(timestamp);
        // includeTime yields only the clock time; otherwise withYear picks between the date with
        // time and the date alone.
        if (includeTime) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            fmt.setTimeZone(TimeZone.getDefault());
            return fmt.format(date);
        } else {
            String pattern = withYear ? "dd. MMM yyyy HH:mm" : "dd. MMM yyyy";
            SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
            if (!withYear) fmt.setTimeZone(TimeZone.getDefault());
            return fmt.format(date);
        }
    }

    public static String formatDate(long timestamp, String pattern) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, Locale.getDefault());
        return fmt.format(cal.getTime());
    }

    public static String formatIso8601(long timestamp) {
        // Locale.US keeps the digits Latin; the zone is the default one, and Z prints an offset
        // such as +0100.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(timestamp));
    }

    public static long parseDate(String dateString) {
        String value = dateString;
        long result = 0;

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            // A trailing Z becomes +00:00, and value keeps this change for the retries below.
            value = value.replaceAll("Z$", "+00:00");
            Date d = fmt.parse(value);
            if (d != null) {
                result = d.getTime();
                return result;
            }
            return 0;
        } catch (ParseException ignored) {}

        // Drop fractional seconds, keeping any zone or adding a trailing zone marker, before retrying.
        if (!value.endsWith("Z") && value.lastIndexOf(".") >= 0) {
            // Example: ...T10:20:30.123+01:00 keeps +01:00 once the leading fraction digits are
            // stripped, giving ...T10:20:30+01:00. ...T10:20:30.123 has no zone left, so it gets
            // Z, which is parsed as +00:00.
            String zone = value.substring(value.lastIndexOf(".") + 1).replaceFirst("^\\d*", "");
            value = value.substring(0, value.lastIndexOf("."));
            value += zone.isEmpty() ? "Z" : zone;
        } else if (!value.endsWith("Z")) {
            value += "Z";
        }

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            Date d = fmt.parse(value.replaceAll("Z$", "+00:00"));
            if (d != null) {
                result = d.getTime();
            }
            // Once this parse does not throw, the method returns here, so the dotted layout below
            // is tried only after a ParseException.
            return result;
        } catch (ParseException ignored) {}

        try {
            SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
            // The dotted layout parses the untouched input, not the rewritten value.
            Date d = fmt.parse(dateString);
            if (d != null) {
                result = d.getTime();
                return result;
            }
        } catch (ParseException e) {
            AppLog.log(DateUtils.class, String.format("Could not parse date: %s", value));
        }

        // 0 means every layout failed.
        return 0;
    }

    public static long parseDateTime(String dateTimeString, String timezone) {
        // Tries the layout without fractional seconds first, then the one with milliseconds.
        return parseDateWithFormats(dateTimeString, timezone, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public static long parseDateWithFormats(String input, String timezoneId, String primaryFormat, String alternativeFormat) {
        String ds = input;
        // A null, empty or literal "null" string yields 0 without logging.
        if (ds == null || ds.isEmpty() || ds.equalsIgnoreCase("null")) {
            return 0;
        }

        // Strip fractional seconds, keeping an explicit offset or defaulting to +0100.
        int dotIndex = ds.indexOf(".");
        int plusIndex = ds.indexOf("+");
        // Example with both a dot and a plus: ...T10:20:30.123+0200 becomes ...T10:20:30+0200,
        // since everything from the first dot up to the first plus is dropped.
        if (dotIndex >= 0 && plusIndex >= 0) {
            String datePart = ds.substring(0, dotIndex);
            String zonePart = ds.substring(plusIndex);
            ds = String.format(Locale.getDefault(), "%s%s", datePart, zonePart);
        } else if (dotIndex >= 0) {
            String zonePart = ds.substring(dotIndex + 1).replaceFirst("^\\d*", "");
            // After the fraction digits, nothing left means +0100 is assumed, a literal Z maps to
            // +0000, and any other rest, such as -0500, is kept.
            zonePart = zonePart.isEmpty() ? "+0100" : zonePart.equals("Z") ? "+0000" : zonePart;
            ds = String.format(Locale.getDefault(), "%s%s", ds.substring(0, dotIndex), zonePart);
        }

        try {
            SimpleDateFormat f = new SimpleDateFormat(primaryFormat, Locale.getDefault());
            if (timezoneId != null && !timezoneId.isEmpty()) {
                // Everything from the first "Timezone" on is cut from the id. TimeZone.getTimeZone
                // falls back to GMT for an id it does not know, and an offset parsed from the text
                // overrides this zone.
                int idx = timezoneId.indexOf("Timezone");
                String tz = idx >= 0 ? timezoneId.substring(0, idx) : timezoneId;
                f.setTimeZone(TimeZone.getTimeZone(tz));
            } else {
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            Date result = f.parse(ds);
            return result != null ? result.getTime() : 0;
        } catch (ParseException e) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(alternativeFormat, Locale.getDefault());
                if (timezoneId != null && !timezoneId.isEmpty()) {
                    int idx = timezoneId.indexOf("Timezone");
                    String tz = idx >= 0 ? timezoneId.substring(0, idx) : timezoneId;
                    f.setTimeZone(TimeZone.getTimeZone(tz));
                } else {
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                Date result = f.parse(ds);
                return result != null ? result.getTime() : 0;
            } catch (ParseException e1) {
                AppLog.log(DateUtils.class, String.format("Could not parse date: %s", ds));
                e1.printStackTrace();
            }
        }

        return 0;
    }

    public static long zeroDuration(String value) {
        // Ignores value and always returns 0.
        return 0L;
    }

    public static String imageFileName() {
        Date creationDate = new Date(System.currentTimeMillis());
        // Both parts come from one captured instant, so date and time agree. The name looks like
        // yyyyMMdd-image-HHmmss.jpg, and two calls within one second give the same name.
        String datePart = formatDate(creationDate.getTime(), "yyyyMMdd");
        String timePart = formatDate(creationDate.getTime(), "HHmmss");
        return String.format("%s-image-%s.jpg", datePart, timePart);
    }

    public static String videoFileName() {
        Date creationDate = new Date(System.currentTimeMillis());
        // Same scheme as imageFileName, with -video- and an .mp4 suffix.
        String datePart = formatDate(creationDate.getTime(), "yyyyMMdd");
        String timePart = formatDate(creationDate.getTime(), "HHmmss");
        return String.format("%s-video-%s.mp4", datePart, timePart);
    }
}
