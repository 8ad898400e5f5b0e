/*
 * Static helpers that always throw IllegalArgumentException, IllegalStateException or
 * IndexOutOfBoundsException with the given message; the Void-returning variants can be used where
 * an expression is required.
 */
package unnamed;

public abstract class PreconditionThrows {
   public static final void throwIllegalArgument(String msg) {
      throw new IllegalArgumentException(msg);
   }

   public static final Void throwIllegalArgumentAsVoid(String msg) {
      throw new IllegalArgumentException(msg);
   }

   public static final void throwIllegalState(String msg) {
      throw new IllegalStateException(msg);
   }

   public static final Void throwIllegalStateAsVoid(String msg) {
      throw new IllegalStateException(msg);
   }

   public static final void throwIndexOutOfBoundsError(String msg) {
      throw new IndexOutOfBoundsException(msg);
   }
}
