/*
 * A checked exception built from a message and a cause, both passed to Exception.
 */
package unnamed;

public final class CodedException extends Exception {

   public CodedException(int code, String message, Throwable cause) {
      super(message, cause);
   }
}
