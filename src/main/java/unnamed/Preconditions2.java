/*
 * Throws NullObjectException with a fixed message when checkNotNull receives null.
 */
package unnamed;

/** Null check helper. */
public abstract class Preconditions2 {

  public static void checkNotNull(Object object) {
    if (object == null) throw new NullObjectException("Object must not be null");
  }
}
