/*
 * Declares a single method, get, that returns a CalendarEntryModel.
 */
package unnamed;

public interface Provider5 {
    CalendarEntryModel get();
}
