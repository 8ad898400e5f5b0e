/*
 * Always throws IllegalArgumentException with the message; fail never returns normally.
 */
package unnamed;

public abstract class Preconditions3 {
    public static final void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
