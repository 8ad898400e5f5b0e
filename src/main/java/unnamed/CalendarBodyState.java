package unnamed;

/**
 * State a placeholder is made from.
 */
public interface CalendarBodyState {
}
