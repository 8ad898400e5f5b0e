/*
 * Declares a single accessor returning a value as a plain Object.
 */
package unnamed;

public interface ValueHolder5 {
    Object getValue();
}
