/*
 * Declares a single method, count, that reports an int value.
 */
package unnamed;

public interface Countable {
    int count();
}
