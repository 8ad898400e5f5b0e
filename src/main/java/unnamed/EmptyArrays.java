/*
 * Provides one shared zero-length ValueHolder4 array.
 */
package unnamed;

public abstract class EmptyArrays {
    public static final ValueHolder4[] EMPTY = new ValueHolder4[0];
}
