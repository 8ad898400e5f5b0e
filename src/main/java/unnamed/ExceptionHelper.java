/*
 * Builds a message from a prefix, three values and a final character, then always throws it as an
 * IllegalArgumentException.
 */
package unnamed;

public final class ExceptionHelper {
   public static void failWithMessage(String prefix, Object first, Object second, Object third, int lastChar) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append((char)lastChar);
      throw new IllegalArgumentException(builder.toString());
   }
}
