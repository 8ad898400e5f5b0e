package unnamed;

import java.util.Comparator;

public abstract class Comparators {
    public static final int compareUsing(CalendarData[] calendarDataArr, Object obj, Object obj2) {
        return compareValuesByImpl(obj, obj2, calendarDataArr);
    }

    // null sorts before any non-null value
    public static int compareValues(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static Comparator comparatorBy(final CalendarData... calendarDataArr) {
        // At least one selector is required. With none, Logger6.fail is called, and null is
        // returned only if fail returns.
        if (calendarDataArr.length > 0) {
            return (obj, obj2) -> compareUsing(calendarDataArr, obj, obj2);
        }
        Logger6.fail("Failed requirement.");
        return null;
    }

    /**
     * Selectors are tried in order, and the first non-zero result decides. 0 means equal under all
     * of them. Each selected value must be a Comparable, or the cast throws.
     */
    public static final int compareValuesByImpl(Object obj, Object obj2, CalendarData[] calendarDataArr) {
        for (CalendarData calendarData : calendarDataArr) {
            Comparable comparable = (Comparable) calendarData.invoke(obj);
            Comparable comparable2 = (Comparable) calendarData.invoke(obj2);
            int result = compareValues(comparable, comparable2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static int compareValuesBy(Object obj, Object obj2, CalendarData... calendarDataArr) {
        // Same requirement; 0 is returned only if fail returns.
        if (calendarDataArr.length > 0) {
            return compareValuesByImpl(obj, obj2, calendarDataArr);
        }
        Logger6.fail("Failed requirement.");
        return 0;
    }
}
