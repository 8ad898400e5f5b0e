/*
 * A Placeholder that takes a CalendarBodyState and keeps nothing from it.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {
    public PlaceholderImpl(CalendarBodyState state) {
    }
}
