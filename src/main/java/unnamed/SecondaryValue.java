package unnamed;

/**
 * Second value of a LinkedNode2.
 */
public interface SecondaryValue {
}
