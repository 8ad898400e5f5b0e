package unnamed;

import android.content.res.Resources;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.jalrinex.komfortcloud.R;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;

/**
 * The recurrence of a calendar event, read from and written back to its three JSON arrays:
 * recurrenceRules (iCalendar RRULE values), recurrenceDates (RDATE) and exceptionDates (EXDATE).
 * The first rule is parsed into a RecurrenceRule, which can be changed; the other rules and both
 * date lists are kept as they came.
 */
public class RecurrenceBuilder {
    public final RecurrenceRule rule = new RecurrenceRule();
    public JSONArray rules = new JSONArray();
    public String recurrenceDates;
    public String exceptionDates;

    /**
     * Reads the event's arrays. A weekly rule without weekdays repeats on the weekday of the
     * event's start, as iCalendar defines it. Text that does not parse counts as no rule.
     */
    public void load(XwCalendarEvent event, String recurrenceRules, String recurrenceDates, String exceptionDates) {
        this.recurrenceDates = recurrenceDates;
        this.exceptionDates = exceptionDates;
        rule.setFrequency(RecurrenceFrequency.NONE);
        rule.setInterval(0);
        rule.setWeekDays(new boolean[7]);
        rule.otherParts.clear();
        try {
            rules = recurrenceRules != null ? new JSONArray(recurrenceRules) : new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
            rules = new JSONArray();
        }
        if (rules.length() > 0) {
            rule.parse(rules.optString(0, ""));
        }
        if (rule.getFrequency() == RecurrenceFrequency.WEEKLY && !rule.hasWeekDays()) {
            setStartWeekDay(event);
        }
    }

    private void setStartWeekDay(XwCalendarEvent event) {
        if (event == null || event.getStartTime() <= 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(event.getStartTime());
        boolean[] days = new boolean[7];
        // Calendar counts Sunday as 1; index 0 of the rule is Monday.
        days[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
        rule.setWeekDays(days);
    }

    /**
     * Writes the (possibly changed) first rule back in front of the other rules, so the getters
     * below give the arrays to store on the event.
     */
    public void build(XwCalendarEvent event) {
        if (rule.getFrequency() == RecurrenceFrequency.WEEKLY && !rule.hasWeekDays()) {
            setStartWeekDay(event);
        }
        JSONArray built = new JSONArray();
        String first = rule.toRuleString();
        if (first != null) {
            built.put(first);
        }
        for (int i = 1; i < rules.length(); i++) {
            built.put(rules.opt(i));
        }
        rules = built;
    }

    public RecurrenceRule getRule() {
        return rule;
    }

    public String getRecurrenceRules() {
        return rules.toString();
    }

    public String getRecurrenceDates() {
        return recurrenceDates;
    }

    public String getExceptionDates() {
        return exceptionDates;
    }

    /**
     * True for a rule with a frequency or any extra date of recurrence.
     */
    public boolean isRecurring() {
        if (rule.isRecurring()) {
            return true;
        }
        try {
            return recurrenceDates != null && new JSONArray(recurrenceDates).length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Text for the event screens, e.g. "Weekly (Mon, Thu)"; dates without a rule read as custom.
     */
    public String toDisplayString(Resources resources) {
        if (!rule.isRecurring() && isRecurring()) {
            return resources.getString(R.string.lblRecurrenceCustom);
        }
        return rule.toDisplayText(resources);
    }
}
