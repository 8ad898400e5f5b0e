/*
 * Exposes a primary value, a secondary value and the next node of the same type.
 */
package unnamed;

public interface LinkedNode2 {
    PrimaryValue getPrimary();

    SecondaryValue getSecondary();

    LinkedNode2 next();
}
