/*
 * Wraps a String in a new StringSource and returns it typed as TextSource2.
 */
package unnamed;

public abstract class StringSourceFactory {
   public static final TextSource2 fromString(String string) {
      return new StringSource(string);
   }
}
