package unnamed;

/**
 * One direction of a two-way conversion between a value and its animation vector.
 */
public interface Core<P, R> extends CalendarData<P, R> {
}
