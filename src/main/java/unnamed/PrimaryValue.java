package unnamed;

/**
 * First value of a LinkedNode2.
 */
public interface PrimaryValue {
}
