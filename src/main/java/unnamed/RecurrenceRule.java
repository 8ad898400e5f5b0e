package unnamed;

import android.content.res.Resources;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.jalrinex.komfortcloud.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * The recurrence of a task, read from and written to the task's recurrenceRules: a JSON array
 * holding one iCalendar RRULE value such as "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,TH". The editor
 * changes the frequency, the interval and the weekdays; other parts of the rule (COUNT, UNTIL,
 * BYMONTHDAY …) are kept as they came.
 */
public class RecurrenceRule {
    /**
     * Monday to Sunday, the order of getWeekDays.
     */
    public static final String[] WEEK_DAYS = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    public RecurrenceFrequency frequency = RecurrenceFrequency.NONE;
    /**
     * 0 means not given, which iCalendar reads as 1.
     */
    public int interval;
    public boolean[] weekDays = new boolean[7];
    public final Map<String, String> otherParts = new LinkedHashMap<>();
    private String customRule;

    public RecurrenceRule() {
    }

    public RecurrenceRule(RecurrenceFrequency frequency) {
        this.frequency = frequency == null ? RecurrenceFrequency.NONE : frequency;
    }

    /**
     * Reads the first rule of the JSON array. A weekly rule without weekdays repeats on the weekday
     * of the task's start (or due) date, as iCalendar defines it. Text that does not parse leaves
     * the rule without recurrence.
     */
    public void load(XwTask task, String recurrenceRules) {
        frequency = RecurrenceFrequency.NONE;
        interval = 0;
        weekDays = new boolean[7];
        otherParts.clear();
        customRule = null;
        try {
            JSONArray rules = new JSONArray(recurrenceRules);
            if (rules.length() == 0) {
                return;
            }
            parse(rules.optString(0, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (frequency == RecurrenceFrequency.WEEKLY && !hasWeekDays()) {
            setTaskWeekDay(task);
        }
    }

    public void parse(String rule) {
        String text = rule.startsWith("RRULE:") ? rule.substring(6) : rule;
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = part.substring(0, eq).trim().toUpperCase(Locale.ROOT);
            String value = part.substring(eq + 1).trim();
            if ("FREQ".equals(name)) {
                frequency = RecurrenceFrequency.fromRule(value);
                if (frequency.rule == null && !value.isEmpty()) {
                    frequency = RecurrenceFrequency.CUSTOM;
                    customRule = rule;
                }
            } else if ("INTERVAL".equals(name)) {
                try {
                    interval = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    interval = 0;
                }
            } else if ("BYDAY".equals(name) && isPlainWeekDayList(value)) {
                for (String day : value.split(",")) {
                    for (int i = 0; i < WEEK_DAYS.length; i++) {
                        if (WEEK_DAYS[i].equalsIgnoreCase(day.trim())) {
                            weekDays[i] = true;
                        }
                    }
                }
            } else {
                otherParts.put(name, value);
            }
        }
    }

    /**
     * BYDAY values with an ordinal ("1MO", "-1FR") belong to monthly rules the editor cannot
     * show; they are kept untouched.
     */
    private static boolean isPlainWeekDayList(String value) {
        for (String day : value.split(",")) {
            if (day.trim().length() != 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the rule fit the task before it is stored: a weekly rule with no weekday picked repeats
     * on the weekday of the task's start (or due) date.
     */
    public void applyTo(XwTask task) {
        if (frequency == RecurrenceFrequency.WEEKLY && !hasWeekDays()) {
            setTaskWeekDay(task);
        }
    }

    private void setTaskWeekDay(XwTask task) {
        if (task == null) {
            return;
        }
        long date = task.dtStart > 0 ? task.dtStart : task.due;
        if (date <= 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(date);
        // Calendar counts Sunday as 1 and Saturday as 7; index 0 here is Monday.
        weekDays[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
    }

    /**
     * The JSON array stored in the task: empty without recurrence, else one RRULE value.
     */
    public String toJsonString() {
        JSONArray rules = new JSONArray();
        String rule = toRuleString();
        if (rule != null) {
            rules.put(rule);
        }
        return rules.toString();
    }

    /**
     * The RRULE value, or null for NONE and for a CUSTOM frequency not read from a stored rule.
     */
    public String toRuleString() {
        if (frequency.rule == null) {
            return frequency == RecurrenceFrequency.CUSTOM ? customRule : null;
        }
        StringBuilder rule = new StringBuilder("FREQ=").append(frequency.rule);
        if (interval > 1) {
            rule.append(";INTERVAL=").append(interval);
        }
        if (frequency == RecurrenceFrequency.WEEKLY && hasWeekDays()) {
            rule.append(";BYDAY=");
            boolean first = true;
            for (int i = 0; i < WEEK_DAYS.length; i++) {
                if (weekDays[i]) {
                    if (!first) {
                        rule.append(',');
                    }
                    rule.append(WEEK_DAYS[i]);
                    first = false;
                }
            }
        }
        for (Map.Entry<String, String> part : otherParts.entrySet()) {
            rule.append(';').append(part.getKey()).append('=').append(part.getValue());
        }
        return rule.toString();
    }

    /**
     * True when the quick choice (daily, weekly, monthly, yearly) cannot express the rule: an
     * interval above 1, picked weekdays or other rule parts.
     */
    public boolean isCustom() {
        if (frequency == RecurrenceFrequency.CUSTOM) {
            return true;
        }
        if (frequency == RecurrenceFrequency.NONE) {
            return false;
        }
        return interval > 1 || (frequency == RecurrenceFrequency.WEEKLY && countWeekDays() > 1) || !otherParts.isEmpty();
    }

    public boolean isRecurring() {
        return frequency != RecurrenceFrequency.NONE;
    }

    public RecurrenceFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(RecurrenceFrequency frequency) {
        this.frequency = frequency == null ? RecurrenceFrequency.NONE : frequency;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * A copy, Monday first; write changes back with setWeekDays.
     */
    public boolean[] getWeekDays() {
        return weekDays.clone();
    }

    public void setWeekDays(boolean[] weekDays) {
        this.weekDays = new boolean[7];
        System.arraycopy(weekDays, 0, this.weekDays, 0, Math.min(7, weekDays.length));
    }

    public boolean hasWeekDays() {
        return countWeekDays() > 0;
    }

    private int countWeekDays() {
        int count = 0;
        for (boolean day : weekDays) {
            if (day) {
                count++;
            }
        }
        return count;
    }

    /**
     * Text for lists and cards, e.g. "Weekly" or "Weekly, every 2 (Mon, Thu)".
     */
    public String toDisplayText(Resources resources) {
        int label;
        switch (frequency) {
            case DAILY:
                label = R.string.lblCalendarRecurrenceDaily;
                break;
            case WEEKLY:
                label = R.string.lblCalendarRecurrenceWeekly;
                break;
            case MONTHLY:
                label = R.string.lblCalendarRecurrenceMonthly;
                break;
            case YEARLY:
                label = R.string.lblCalendarRecurrenceAnnual;
                break;
            case NONE:
                return resources.getString(R.string.lblRecurrenceNone);
            default:
                return resources.getString(R.string.lblRecurrenceCustom);
        }
        String text = resources.getString(label);
        if (interval > 1) {
            text = resources.getString(R.string.lblRecurrenceInterval, text, interval);
        }
        if (frequency == RecurrenceFrequency.WEEKLY && hasWeekDays()) {
            // DateFormatSymbols counts Sunday as 1 and Saturday as 7.
            String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                if (weekDays[i]) {
                    if (days.length() > 0) {
                        days.append(", ");
                    }
                    days.append(names[i == 6 ? Calendar.SUNDAY : Calendar.MONDAY + i]);
                }
            }
            text = text + " (" + days + ")";
        }
        return text;
    }
}
