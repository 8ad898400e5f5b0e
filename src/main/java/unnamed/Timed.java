/*
 * Adds a long timestamp getter to ValueHolder5.
 */
package unnamed;

public interface Timed extends ValueHolder5{
    long getTimestamp();
}
